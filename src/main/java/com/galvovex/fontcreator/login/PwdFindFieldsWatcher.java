/*
 * Keeps ActivityPwdFind's finish button in step with its three inputs. After any edit it rereads
 * the phone, code and password fields, not only the one that changed, and enables finishView and
 * makes it clickable only when all three are non-blank.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PwdFindFieldsWatcher implements TextWatcher {
    final ActivityPwdFind activity;

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String code = activity.codeEdit.getText().toString().trim();
        String pwd = activity.pwdEdit.getText().toString().trim();
        // Values are trimmed first, so whitespace-only input counts as empty; a password of three
        // spaces keeps the button off.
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

    PwdFindFieldsWatcher(ActivityPwdFind activity) {
        this.activity = activity;
    }
}
