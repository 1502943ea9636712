/*
 * Posted to the UI thread by WritingDemoCallback, so captureWriting runs there when a stroke is
 * committed off that thread.
 */
package com.galvovex.fontcreator.creator.write;

class WritingDemoFinishRunnable
  implements Runnable
{
  final WritingDemoCallback outer;

  WritingDemoFinishRunnable(WritingDemoCallback callback)
  {
    this.outer = callback;
  }

  @Override
  public void run()
  {
    this.outer.writing.captureWriting();
  }
}
