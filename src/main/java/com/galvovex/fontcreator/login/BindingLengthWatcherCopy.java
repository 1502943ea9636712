/*
 * Enables or disables the phone-binding screen's finish view after any watched field changes. It
 * reads phone, code and password afresh each time rather than relying on the edited text passed
 * in.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BindingLengthWatcherCopy implements TextWatcher {
    final ActivityPhoneNumBinding activity;

    BindingLengthWatcherCopy(ActivityPhoneNumBinding activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = this.activity.phoneEdit.getText().toString().trim();
        String code = this.activity.codeEdit.getText().toString().trim();
        String password = this.activity.pwdEdit.getText().toString().trim();
        // The trimmed password length must fall within 5..20. A 21-character password or an empty
        // code both leave the view disabled and unclickable.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && password.length() >= 5 && password.length() <= 20) {
            this.activity.finishView.setEnabled(true);
            this.activity.finishView.setClickable(true);
        } else {
            this.activity.finishView.setEnabled(false);
            this.activity.finishView.setClickable(false);
        }
    }
}
