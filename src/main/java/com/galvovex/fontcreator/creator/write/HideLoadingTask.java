/*
 * UI-thread step for an empty character list. It makes the list view invisible, which keeps its
 * layout space, instead of showing empty groups.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

class HideLoadingTask implements Runnable {
    final GroupsLoadedCallback callback;

    HideLoadingTask(GroupsLoadedCallback groupsLoadedCallback) {
        callback = groupsLoadedCallback;
    }

    @Override
    public void run() {
        callback.activity.fontListView.setVisibility(View.INVISIBLE);
    }
}
