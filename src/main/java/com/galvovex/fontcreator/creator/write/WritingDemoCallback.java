/*
 * Listens to the writing path on the writing screen. Hiding the path or detecting a stroke clears
 * cancelled, sets skipMode and isEditing, and enables save. A detected stroke also enables the
 * rewrite control and sets hasSavedWriting: false when autoTimeEnabled, otherwise true together
 * with setSaving(true). A bitmap change starts the automatic save-and-advance only when
 * autoTimeEnabled, and a committed stroke runs captureWriting on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commview.DemoPath;

class WritingDemoCallback
  implements DemoPath.PathShowListener
{
  final ActivityPersonalFontCreateWriting writing;

  WritingDemoCallback(ActivityPersonalFontCreateWriting writing)
  {
    this.writing = writing;
  }

  @Override
  public void onPathHidden()
  {
    this.writing.skipMode = true;
    this.writing.cancelled = false;
    this.writing.isEditing = true;
    this.writing.enableSaveButton();
  }

  @Override
  public void onWriteStateChanged(boolean isWriting)
  {
  }

  @Override
  public void onBitmapChanged(Bitmap bitmap)
  {
    // Without autoTimeEnabled, bitmap changes do nothing here.
    if (this.writing.autoTimeEnabled)
      ThreadPoolManager.getInstance().execute(new WritingDemoBitmapRunnable(this));
  }

  @Override
  public void onStrokeDetected()
  {
    this.writing.skipMode = true;
    this.writing.cancelled = false;
    this.writing.isEditing = true;
    this.writing.enableSaveButton();
    if (this.writing.autoTimeEnabled)
    {
      this.writing.hasSavedWriting = false;
      if (!this.writing.rewriteLayout.isEnabled())
      {
        this.writing.rewriteLayout.setEnabled(true);
      }
    }
    else
    {
      this.writing.hasSavedWriting = true;
      if (!this.writing.rewriteLayout.isEnabled())
      {
        this.writing.rewriteLayout.setEnabled(true);
      }
      this.writing.setSaving(true);
    }
  }

  @Override
  public void onStrokeCommitted(boolean onUiThread)
  {
    // Off the UI thread, the capture is posted to it rather than called here.
    if (onUiThread)
      this.writing.captureWriting();
    else
      this.writing.runOnUiThread(new WritingDemoFinishRunnable(this));
  }
}
