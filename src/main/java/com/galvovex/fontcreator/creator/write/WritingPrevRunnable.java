/*
 * Background step of the previous-character action. It saves the strokes, resets the count only in
 * some states, then posts WritingPrevUiRunnable to navigate back.
 */
package com.galvovex.fontcreator.creator.write;

class WritingPrevRunnable
  implements Runnable
{
  final ActivityPersonalFontCreateWriting writing;

  WritingPrevRunnable(ActivityPersonalFontCreateWriting writing)
  {
    this.writing = writing;
  }

  @Override
  public void run()
  {
    this.writing.saveStrokes(true);
    // The count is kept when currentState is -1 or charIndex is the last entry; e.g. with 10
    // characters, index 9 keeps it.
    if ((this.writing.currentState != -1) && (this.writing.charIndex + 1 < this.writing.charList.size()))
      this.writing.writingPath.resetStrokeCount();
    this.writing.runOnUiThread(new WritingPrevUiRunnable(this));
  }
}
