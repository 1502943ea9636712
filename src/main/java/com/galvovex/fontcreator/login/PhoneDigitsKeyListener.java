/*
 * Restricts typed input on the login screen to the characters of the login_only_can_input string
 * resource, and reports a password text variation as its input type.
 */
package com.galvovex.fontcreator.login;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

import com.galvovex.fontcreator.R;

/**
 * 输入键盘监听器
 */

class PhoneDigitsKeyListener extends DigitsKeyListener {

    final ActivityLogin activity;

    PhoneDigitsKeyListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    protected char[] getAcceptedChars() {
        char[] arr = activity.getString(R.string.login_only_can_input).toCharArray();
        return arr;
    }
}
