/*
 * Bridges Android's TextWatcher to InputLengthWatcherCallback for the name field of the create
 * step, with one call per edit.
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the name's character count and the create button in step with every edit of the font
 * name, the same way InputLengthWatcherCallback does for the limiter.
 */
class NameTextWatcher implements TextWatcher {
    final InputLengthWatcherCallback lengthWatcher;

    NameTextWatcher(ActivityPersonalFontCreateCameraStep1 activity) {
        lengthWatcher = new InputLengthWatcherCallback(activity);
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
        lengthWatcher.onTextChanged();
    }
}
