/*
 * Text watcher for the password field of the register confirm screen. It turns the finish view's
 * enabled and clickable state on or off after each edit.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the finish button only while the trimmed password is non-empty.
 */
class PasswordInputWatcher implements TextWatcher {
    final ActivityRegisterEnsure activity;

    PasswordInputWatcher(ActivityRegisterEnsure activity) {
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
        // Reads the field from the activity rather than the editable passed in; a password of only
        // spaces counts as empty.
        String pwd = activity.pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            activity.finishView.setEnabled(false);
            activity.finishView.setClickable(false);
        } else {
            activity.finishView.setEnabled(true);
            activity.finishView.setClickable(true);
        }
    }
}
