/*
 * Receives the upload-path reply for the writing screen. While that activity is still in
 * ActivityStack, it runs WritingUploadRunnable on the UI thread with the reply.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.util.ActivityStack;

class WritingUploadCallback extends PersonalFontCreateInfoCallback
{
  final ActivityPersonalFontCreateWriting writing;

  WritingUploadCallback(ActivityPersonalFontCreateWriting writing)
  {
    this.writing = writing;
  }

  @Override
  public void onAliyunUploadPath(boolean success, PersonalFontCreateAliyunUploadPath uploadPath, boolean showError)
  {
    // Late replies for a screen that has left the stack are dropped here.
    if (ActivityStack.containsActivity(this.writing))
      this.writing.runOnUiThread(new WritingUploadRunnable(this, success, uploadPath, showError));
  }
}
