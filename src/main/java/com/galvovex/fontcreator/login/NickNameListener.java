package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.util.EditTextLimiter;

/**
 * Limiter callback for ActivityFullfillPersonInfo; a text change triggers no action here.
 */
class NickNameListener implements EditTextLimiter.TextChangeListener {
    final ActivityFullfillPersonInfo activity;

    NickNameListener(ActivityFullfillPersonInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged() {
    }
}
