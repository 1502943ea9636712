/*
 * Runs on each change to the name field and writes the current length into nameLimitText, for
 * example "5" for five characters, then enables the button based on that length.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.EditTextLimiter;

/**
 * 对字体名的字数进行检测，0个字时，确认按钮无效，有字之后有效
 */

class TextCountWatcher implements EditTextLimiter.TextChangeListener {

    final ActivityPersonalFontCreateStep1 activity;

    TextCountWatcher(ActivityPersonalFontCreateStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged() {
        String str = activity.fontNameEdit.getText().toString();
        int l = str.length();
        activity.nameLimitText.setText(l + "");
        if (l > 0) {
            activity.createButton.setEnabled(true);
        } else {
            activity.createButton.setEnabled(false);
        }
    }

}
