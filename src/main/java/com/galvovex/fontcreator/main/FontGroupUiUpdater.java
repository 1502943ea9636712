/*
 * Runs on the UI thread with a finished font-group result. It stores the result in the activity
 * and rebuilds the menu only when both the style and sub lists are present; any other outcome
 * shows the same retry message.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontGrops;

class FontGroupUiUpdater implements Runnable {
    final FontGroupCallback owner;
    final boolean isSuccess;
    final FontGrops groups;

    FontGroupUiUpdater(FontGroupCallback owner, boolean isSuccess, final FontGrops groups) {
        this.owner = owner;
        this.isSuccess = isSuccess;
        this.groups = groups;
    }

    @Override
    public void run() {
        if (isSuccess && groups != null) {
            // A partial response with either list missing counts as a failure, so
            // populateFontGroups never receives null lists.
            if (groups.style != null && groups.sub != null) {
                owner.activity.fontGroups = groups;
                owner.activity.populateFontGroups();
            } else {
                owner.activity.showError("无法获取字体库分类，请重试");
            }
        } else {
            owner.activity.showError("无法获取字体库分类，请重试");
        }
    }
}
