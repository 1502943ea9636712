/*
 * Listens to the demo path on the test-pen screen, and only two events do work. A bitmap change
 * schedules PenDemoBitmapRunnable on the shared thread pool. A committed stroke calls
 * captureBitmap directly when already on the UI thread, or posts it through PenDemoFinishRunnable
 * otherwise; the other events are ignored.
 */
package com.galvovex.fontcreator.creator.write;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commview.DemoPath;

class PenDemoCallback
  implements DemoPath.PathShowListener
{
  final ActivityPersonalFontCreateTestPen pen;

  PenDemoCallback(ActivityPersonalFontCreateTestPen pen)
  {
    this.pen = pen;
  }

  @Override
  public void onPathHidden()
  {
  }

  @Override
  public void onWriteStateChanged(boolean writing)
  {
  }

  @Override
  public void onBitmapChanged(Bitmap bitmap)
  {
    ThreadPoolManager.getInstance().execute(new PenDemoBitmapRunnable(this));
  }

  @Override
  public void onStrokeDetected()
  {
  }

  @Override
  public void onStrokeCommitted(boolean onUiThread)
  {
    // Off the UI thread, the capture is posted to it rather than called here.
    if (onUiThread)
      this.pen.captureBitmap();
    else
      this.pen.runOnUiThread(new PenDemoFinishRunnable(this));
  }
}
