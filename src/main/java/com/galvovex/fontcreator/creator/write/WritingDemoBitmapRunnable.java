/*
 * Background step of the automatic advance on the writing screen. It saves the strokes and resets
 * the count off the UI thread, then posts WritingLastCharRunnable to move to the next character.
 */
package com.galvovex.fontcreator.creator.write;

class WritingDemoBitmapRunnable
  implements Runnable
{
  final WritingDemoCallback outer;

  WritingDemoBitmapRunnable(WritingDemoCallback callback)
  {
    this.outer = callback;
  }

  @Override
  public void run()
  {
    this.outer.writing.saveStrokes(true);
    this.outer.writing.writingPath.resetStrokeCount();
    this.outer.writing.runOnUiThread(new WritingLastCharRunnable(this));
  }
}
