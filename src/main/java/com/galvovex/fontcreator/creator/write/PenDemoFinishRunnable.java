/*
 * Posted to the UI thread by PenDemoCallback, so captureBitmap runs there when a stroke is
 * committed off that thread.
 */
package com.galvovex.fontcreator.creator.write;

class PenDemoFinishRunnable
  implements Runnable
{
  final PenDemoCallback outer;

  PenDemoFinishRunnable(PenDemoCallback callback)
  {
    this.outer = callback;
  }

  @Override
  public void run()
  {
    this.outer.pen.captureBitmap();
  }
}
