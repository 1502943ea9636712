/*
 * Enables ActivityPwdSetting's finishView only when the code and password fields are both
 * non-blank after trimming, and rereads both fields after every edit. It sets only the enabled
 * state, never clickable.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PwdSettingInputWatcher implements TextWatcher {
    final ActivityPwdSetting activity;

    @Override
    public void afterTextChanged(Editable editable) {
        String code = activity.codeEdit.getText().toString().trim();
        String pwd = activity.pwdEdit.getText().toString().trim();
        // A blank code disables the button whatever the password holds; e.g. code "" with password
        // "abc" leaves it off.
        if (TextUtils.isEmpty(code)) {
            activity.finishView.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(pwd)) {
                activity.finishView.setEnabled(false);
            } else {
                activity.finishView.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    PwdSettingInputWatcher(ActivityPwdSetting activity) {
        this.activity = activity;
    }
}
