/*
 * Text watcher for the phone-binding screen that turns the finish view on only when the phone,
 * code and password fields all hold text. It reads every field again on each change.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BindingNonEmptyWatcher implements TextWatcher {
    final ActivityPhoneNumBinding activity;

    BindingNonEmptyWatcher(ActivityPhoneNumBinding activity) {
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
        // Any non-blank password passes here: " a " trims to "a" and enables the view, while a
        // password made only of spaces disables it.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)) {
            this.activity.finishView.setEnabled(true);
            this.activity.finishView.setClickable(true);
        } else {
            this.activity.finishView.setEnabled(false);
            this.activity.finishView.setClickable(false);
        }

    }
}
