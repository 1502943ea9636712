/*
 * Forwards the result of posting upload info to the UI thread as an UploadResultHandler, passing
 * the success flag, the result and the dialog flag unchanged, and drops it if the activity has
 * left the stack.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.util.ActivityStack;

class UploadInfoCallback2 extends PersonalFontCreateInfoCallback {
  final ActivityPersonalFontCreateGetFont activity;

  @Override
  public void onAliyunUploadInfoPosted(boolean is_success, PersonalFontCreatePostAliyunUploadInfoResult result,
                                       boolean show_upload_dlg) {
    if(ActivityStack.containsActivity(this.activity))
      this.activity.runOnUiThread(new UploadResultHandler(this, is_success, result, show_upload_dlg));
  }

  UploadInfoCallback2(ActivityPersonalFontCreateGetFont getFontActivity) {
    this.activity = getFontActivity;
  }
}
