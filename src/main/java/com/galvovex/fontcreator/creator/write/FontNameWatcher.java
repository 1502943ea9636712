/*
 * Bridges Android's TextWatcher to TextCountWatcher for the font name field of step one, with one
 * call per edit.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the name's character count and the create button in step with every edit of the font
 * name, the same way TextCountWatcher does for the limiter.
 */
class FontNameWatcher implements TextWatcher {
    final TextCountWatcher countWatcher;

    FontNameWatcher(ActivityPersonalFontCreateStep1 activity) {
        countWatcher = new TextCountWatcher(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this hook acts, once per edit after the change is applied; beforeTextChanged and
        // onTextChanged are left empty.
        countWatcher.onTextChanged();
    }
}
