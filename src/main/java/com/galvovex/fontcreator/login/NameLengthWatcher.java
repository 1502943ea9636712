/*
 * Caps the trimmed text of the activity's mailEdit field at 30 characters. After each edit it
 * rereads mailEdit rather than the Editable it is handed, and when the text is too long it shows a
 * toast, writes back the first 30 characters and puts the cursor at the end.
 */
package com.galvovex.fontcreator.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.galvovex.fontcreator.commview.ToastUtil;

class NameLengthWatcher implements TextWatcher {
    final ActivityFullfillPersonInfo activity;

    @Override
    public void afterTextChanged(Editable editable) {
        String text = activity.mailEdit.getText().toString().trim();
        // cut the input down to 30 characters
        if (text.length() > 30) {
            ToastUtil.showToast(activity, "\u5DF2\u5230\u8FBE\u6700\u5927\u4F4D\u6570", 1);
            activity.mailEdit.setText(text.substring(0, 30));
            // Setting the text fires this watcher again, but the 30-character text is no longer
            // over the limit, so the second pass changes nothing.
            activity.mailEdit.setSelection(30);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    NameLengthWatcher(ActivityFullfillPersonInfo activity) {
        this.activity = activity;
    }
}
