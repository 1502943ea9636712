/*
 * Posted to the UI thread with the event code and data of a verification attempt. It either
 * submits the phone binding or shows a wrong-code toast, and it reports event 113 or 114.
 */
package com.galvovex.fontcreator.login;

import android.widget.Toast;

import com.galvovex.fontcreator.util.EventTracker;

/**
 * Handles a verification result on the UI thread. -1 submits the binding; any other value reports
 * a wrong code.
 */
class BindingVerifyRunnable implements Runnable {
    final ActivityPhoneNumBinding activity;
    final int event;
    final Object data;

    BindingVerifyRunnable(ActivityPhoneNumBinding activity, int event, Object data) {
        this.activity = activity;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        // For any event other than -1, data must be a Throwable, because the else branch casts it.
        if (this.event == -1) {
            this.activity.submitBinding();
            EventTracker.reportEvent(this.activity, null, 113);
        } else {
            ((Throwable) this.data).printStackTrace();
            // Re-enables the views so the user can correct the code.
            this.activity.setViewsEnabled(true);
            Toast.makeText(this.activity, "验证码不正确", Toast.LENGTH_SHORT).show();
            EventTracker.reportEvent(this.activity, null, 114);
        }

    }
}
