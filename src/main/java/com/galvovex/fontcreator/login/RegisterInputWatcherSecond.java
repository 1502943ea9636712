/*
 * Runs the same check as RegisterInputWatcher, presumably for the other of the two fields. On any
 * edit it reads phone and code and sets nextStepView's enabled and clickable state on only when
 * neither is blank.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RegisterInputWatcherSecond implements TextWatcher {
    final ActivityRegister activity;

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String fixNum = activity.fixNumEdit.getText().toString().trim();
        // Values are trimmed first, so whitespace alone counts as empty; e.g. an empty phone with
        // a filled code keeps the button disabled.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(fixNum)) {
            activity.nextStepView.setEnabled(false);
            activity.nextStepView.setClickable(false);
            return;
        } else {
            activity.nextStepView.setEnabled(true);
            activity.nextStepView.setClickable(true);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    RegisterInputWatcherSecond(ActivityRegister activity) {
        this.activity = activity;
    }
}
