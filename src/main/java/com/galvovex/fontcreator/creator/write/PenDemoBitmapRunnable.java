/*
 * Re-arms the test-pen demo path after its bitmap changes: writing is enabled again, the written
 * stroke is hidden and the stroke count is reset. PenDemoCallback runs it on the shared thread
 * pool.
 */
package com.galvovex.fontcreator.creator.write;

class PenDemoBitmapRunnable
  implements Runnable
{
  final PenDemoCallback outer;

  PenDemoBitmapRunnable(PenDemoCallback callback)
  {
    this.outer = callback;
  }

  @Override
  public void run()
  {
    this.outer.pen.demoPath.setWriteEnable(true);
    this.outer.pen.demoPath.setWritenIsShow(false);
    this.outer.pen.demoPath.resetStrokeCount();
  }
}
