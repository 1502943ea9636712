/*
 * Background step of the next-character action. It saves the strokes and resets the count off the
 * UI thread, then posts WritingNextUiRunnable to navigate forward on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

class WritingNextRunnable
  implements Runnable
{
  final ActivityPersonalFontCreateWriting writing;

  WritingNextRunnable(ActivityPersonalFontCreateWriting writing)
  {
    this.writing = writing;
  }

  @Override
  public void run()
  {
    this.writing.saveStrokes(true);
    this.writing.writingPath.resetStrokeCount();
    this.writing.runOnUiThread(new WritingNextUiRunnable(this));
  }
}
