/*
 * Opens the soft keyboard for the Step1 font name field, getting InputMethodManager from the
 * field's own context; flag 0 requests no special show mode.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

    final ActivityPersonalFontCreateStep1 activity;

    ShowKeyboardTask(ActivityPersonalFontCreateStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager mgr = (InputMethodManager) activity.fontNameEdit
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(activity.fontNameEdit, 0);
    }
}
