/*
 * Keeps an EditText's weighted length within a cap by hooking a TextWatcher onto it. lengthOf
 * gives the weight, attach installs the watcher, and the four other public methods only forward to
 * attach. The counter, if one is given, is set once at attach and then after each change that fits
 * the cap. The call that trims returns early; each delete re-enters the watcher, and the
 * re-entered call that sees a fitting text refreshes the counter and tells the listener.
 */
package com.galvovex.fontcreator.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * Caps the length of an EditText. Length counts an ASCII character as 1 and any other (e.g. a
 * Chinese character) as 2, so a cap of 20 allows 10 Chinese characters. Text typed past the cap
 * is removed and overLimitToast shown; a counter view, when given, shows what is left.
 */
public class EditTextLimiter {

    /**
     * Told after every change of the text.
     */
    public interface TextChangeListener {
        void onTextChanged();
    }

    /**
     * The counter starts at maxLen minus the current weight; for example, maxLen 20 with "ab中"
     * (1+1+2) shows 16. Each call adds one more watcher, so attaching twice to one EditText runs
     * two of them.
     */
    public void attach(final Activity activity, final EditText editText, final String overLimitToast,
                       final int maxLen, final TextView counter, final TextChangeListener listener) {
        if (counter != null) {
            counter.setText(String.valueOf(maxLen - lengthOf(editText.getText().toString())));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lengthOf(s.toString()) > maxLen) {
                    // Drop characters from the end until the text fits.
                    while (s.length() > 0 && lengthOf(s.toString()) > maxLen) {
                        s.delete(s.length() - 1, s.length());
                    }
                    ToastUtil.showToast(activity, overLimitToast, ToastUtil.LENGTH_SHORT);
                    return;
                }
                if (counter != null) {
                    counter.setText(String.valueOf(maxLen - lengthOf(s.toString())));
                }
                if (listener != null) {
                    listener.onTextChanged();
                }
            }
        });
    }

    /**
     * Alias of attach, as are bindLengthLimit, limitInput and limitInputWithCount.
     */
    public void attachLengthLimit(Activity activity, EditText editText, String overLimitToast, int maxLen,
                                  TextView counter, TextChangeListener listener) {
        attach(activity, editText, overLimitToast, maxLen, counter, listener);
    }

    public void bindLengthLimit(Activity activity, EditText editText, String overLimitToast, int maxLen,
                                TextView counter, TextChangeListener listener) {
        attach(activity, editText, overLimitToast, maxLen, counter, listener);
    }

    public void limitInput(Activity activity, EditText editText, String overLimitToast, int maxLen,
                           TextView counter, TextChangeListener listener) {
        attach(activity, editText, overLimitToast, maxLen, counter, listener);
    }

    public void limitInputWithCount(Activity activity, EditText editText, String overLimitToast, int maxLen,
                                    TextView counter, TextChangeListener listener) {
        attach(activity, editText, overLimitToast, maxLen, counter, listener);
    }

    /**
     * Weight is counted per UTF-16 unit: units below 0x80 count 1 and all others count 2, so a
     * character outside the BMP, which takes two units, counts 4.
     */
    private static int lengthOf(String text) {
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return len;
    }
}
