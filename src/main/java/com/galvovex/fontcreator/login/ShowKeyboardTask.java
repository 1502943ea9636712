/*
 * Timer task that shows the soft keyboard for the phone field of ActivityVerifyPhoneNum.
 */
package com.galvovex.fontcreator.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final ActivityVerifyPhoneNum activity;

    ShowKeyboardTask(ActivityVerifyPhoneNum activity) {
        this.activity = activity;
    }

    public void run() {
        // This runs on the Timer thread, not the UI thread. The input method service is looked up
        // through the phone field's context.
        InputMethodManager inputManager = (InputMethodManager) activity.phoneEdit.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.phoneEdit, 0);
    }
}
