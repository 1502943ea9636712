/*
 * Bridges the phone-binding lookup to the UI. After the base class handles the result, it posts a
 * BindStateDialogTask carrying the success flag and the result to the activity's UI thread, but
 * only while that activity is still on the stack.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.UserTelBindStateResult;
import com.galvovex.fontcreator.model.TelBindCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PhoneBindCheckCallback extends TelBindCallback {
    final ActivityAgreementJumpPhoneNumberH5Show activity;

    PhoneBindCheckCallback(ActivityAgreementJumpPhoneNumberH5Show activityAgreementJumpPhoneNumberH5Show) {
        activity = activityAgreementJumpPhoneNumberH5Show;
    }

    @Override
    public void getUserBindedTelFinished(boolean isFinished, UserTelBindStateResult result) {
        super.getUserBindedTelFinished(isFinished, result);
        if (ActivityStack.containsActivity(activity))
            activity.runOnUiThread(new BindStateDialogTask(this, isFinished, result));
    }
}
