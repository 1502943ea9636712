/*
 * Receives the combined character list from LoadGroupsTask and stores it on the activity. While
 * the activity is still on the stack, it either hides the list when nothing loaded or builds the
 * side bar.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil.CharEntry;

import java.util.ArrayList;

class GroupsLoadedCallback extends FontListCallbackBase {
    final ActivityPersonalFontCreateDetail activity;

    @Override
    public void onFontListLoaded(ArrayList<CharEntry> entries) {
        if (ActivityStack.containsActivity(activity)) {
            activity.fontItems = entries;
            // A null list and an empty list both take the hide path.
            if (activity.fontItems == null || activity.fontItems.size() <= 0) {
                activity.runOnUiThread(new HideLoadingTask(this));
            } else {
                activity.runOnUiThread(new UpdateSideBarTask(this));
            }
        }
    }

    GroupsLoadedCallback(ActivityPersonalFontCreateDetail detail) {
        activity = detail;
    }
}
