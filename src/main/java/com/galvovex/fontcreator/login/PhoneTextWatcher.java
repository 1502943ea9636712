/*
 * One text watcher shared by the phone and password fields of the login screen; each change to
 * either field rechecks both.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the login button only while the trimmed phone and password are both non-empty; watches
 * both fields.
 */
class PhoneTextWatcher implements TextWatcher {
    final ActivityLogin activity;

    PhoneTextWatcher(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are read from the activity, not from the editable, so the result is the same
        // whichever field changed; example: a filled phone and a password of spaces keep the
        // button off.
        String phone = activity.phoneEdit.getText().toString().trim();
        String pwd = activity.pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            activity.ensureText.setEnabled(false);
            activity.ensureText.setClickable(false);
        } else {
            activity.ensureText.setEnabled(true);
            activity.ensureText.setClickable(true);
        }
    }
}
