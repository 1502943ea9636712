/*
 * Performs the same three-field check as the other PwdFind watchers. After any edit it rereads
 * phone, code and password, and finishView becomes enabled and clickable only when every one of
 * them has text left after trimming.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PwdFindFieldsWatcherThird implements TextWatcher {
    final ActivityPwdFind activity;

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String code = activity.codeEdit.getText().toString().trim();
        String pwd = activity.pwdEdit.getText().toString().trim();
        // One blank field is enough to turn the button off; e.g. a filled phone and code with an
        // empty password leave it disabled.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            activity.finishView.setEnabled(false);
            activity.finishView.setClickable(false);
            return;
        } else {
            activity.finishView.setEnabled(true);
            activity.finishView.setClickable(true);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    PwdFindFieldsWatcherThird(ActivityPwdFind activity) {
        this.activity = activity;
    }
}
