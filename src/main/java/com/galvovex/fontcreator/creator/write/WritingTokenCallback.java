/*
 * Receives the upload-token reply for the writing screen and lets the base class handle it first.
 * Then, only while the activity is still in ActivityStack, it runs TokenFetchTask on the shared
 * thread pool with the reply.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.util.ActivityStack;

class WritingTokenCallback extends PersonalFontCreateInfoCallback
{
  final ActivityPersonalFontCreateWriting writing;

  WritingTokenCallback(ActivityPersonalFontCreateWriting writing)
  {
    this.writing = writing;
  }

  @Override
  public void onAliyunTokenReceived(boolean success, PersonalFontCreateGetAliyunTokenResult result)
  {
    // The base handling runs even when the activity is gone; only the follow-up task is skipped.
    super.onAliyunTokenReceived(success, result);
    if (ActivityStack.containsActivity(this.writing))
      ThreadPoolManager.getInstance().execute(new TokenFetchTask(this, success, result));
  }
}
