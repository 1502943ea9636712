/*
 * Runnable that opens the soft keyboard for the given EditText through InputMethodManager, with no
 * flags. It uses the EditText's own context, and the activity reference is held but not used.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardTask implements Runnable{
    final FontDetailActivity activity;
    final EditText editText;
    ShowKeyboardTask( FontDetailActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
