/*
 * Background step of the skip action. It saves the strokes, resets the count in some states, then
 * posts WritingSkipUiRunnable to move forward.
 */
package com.galvovex.fontcreator.creator.write;

class WritingSkipRunnable
  implements Runnable
{
  final ActivityPersonalFontCreateWriting writing;

  WritingSkipRunnable(ActivityPersonalFontCreateWriting writing)
  {
    this.writing = writing;
  }

  @Override
  public void run()
  {
    this.writing.saveStrokes(true);
    // This is the same test as the previous action, but against pendingList and altIndex: the
    // count is kept at the last pending entry or when currentState is -1.
    if ((this.writing.currentState != -1) && (this.writing.altIndex + 1 < this.writing.pendingList.size()))
      this.writing.writingPath.resetStrokeCount();
    this.writing.runOnUiThread(new WritingSkipUiRunnable(this));
  }
}
