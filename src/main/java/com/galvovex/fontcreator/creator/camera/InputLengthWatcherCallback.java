/*
 * Keeps the step-one screen in step with the font-name field. On each change the counter shows the
 * current length, and the create button is enabled only when the name is non-empty, so "ab" shows
 * 2 and enables the button.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.util.EditTextLimiter;

class InputLengthWatcherCallback implements EditTextLimiter.TextChangeListener {
    final ActivityPersonalFontCreateCameraStep1 activity;

    InputLengthWatcherCallback(ActivityPersonalFontCreateCameraStep1 activitypersonalfontcreatecamerastep1) {
        super();
        activity = activitypersonalfontcreatecamerastep1;
    }

    @Override
    public void onTextChanged() {
        int length = activity.fontNameEdit.getText().toString().length();
        activity.limitText.setText((new StringBuilder()).append(length).toString());
        if (length > 0)
            activity.createButton.setEnabled(true);
        else
            activity.createButton.setEnabled(false);
    }
}
