/*
 * Receives the style list result and, only while the style activity is still on the stack, posts a
 * StyleListUpdateTask with the success flag, the list and the user-initiative flag to the UI
 * thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreateStyleList;
import com.galvovex.fontcreator.util.ActivityStack;

class StyleListCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateFontStyle activity;

    @Override
    public void onFontStyleList(boolean isSuccess, PersonalFontCreateStyleList styleList,
                                boolean isUserInitiative) {
        if (ActivityStack.containsActivity(activity))
            activity.runOnUiThread(new StyleListUpdateTask(this, isSuccess, styleList, isUserInitiative));
    }

    StyleListCallback(ActivityPersonalFontCreateFontStyle styleActivity) {
        activity = styleActivity;
    }
}
