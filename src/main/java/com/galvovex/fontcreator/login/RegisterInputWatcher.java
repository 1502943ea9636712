/*
 * Gates ActivityRegister's next-step button on its two inputs. After any edit it rereads the phone
 * and code fields, and nextStepView becomes enabled and clickable only when both have text left
 * after trimming.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RegisterInputWatcher implements TextWatcher {
    final ActivityRegister activity;

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String fixNum = activity.fixNumEdit.getText().toString().trim();
        // Either blank field turns the button off; e.g. phone "138" with code "  " stays disabled
        // because the trimmed code is empty.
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

    RegisterInputWatcher(ActivityRegister activity) {
        this.activity = activity;
    }
}
