/*
 * Loads the font's saved pages from the user database into the fragment's static template items.
 * It then splits them into one list per group by matching each page's level label against the
 * group texts in order. Groups with no pages are removed, and trailing extra groups are dropped,
 * so groups and templateGroups end up the same length. The callback always gets the loaded items,
 * even when they are null or empty.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.creator.write.TextHolder;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

import java.util.ArrayList;

class LoadPageDataRunnable implements Runnable {
    final PageLoadCallback callback;
    final CameraTemplateFragment owner;

    LoadPageDataRunnable(CameraTemplateFragment cameraTemplateFragment, PageLoadCallback pageLoadCallback) {
        this.owner = cameraTemplateFragment;
        this.callback = pageLoadCallback;
    }

    public void run() {
        CameraTemplateFragment.templateItems = UserFontDatabase.getInstance().getPageInfos(UserSession.getInstance().getUserId(), this.owner.fontId);
        // A null or empty result skips grouping and leaves templateGroups as it was.
        if (!(CameraTemplateFragment.templateItems == null || CameraTemplateFragment.templateItems.size() <= 0)) {
            CameraTemplateFragment.templateGroups = new ArrayList();
            new ArrayList();
            FontConfig.getInstance().getCurrentThreshold(UserSession.getInstance().getUserId(), this.owner.fontId);
            ArrayList<PageInfo> temp = new ArrayList();
            int j = 0;
            int pageIndex = 0;
            // Splits the pages into one list per group; groups without matching pages are removed
            while (pageIndex < CameraTemplateFragment.templateItems.size()) {
                int nextGroupIndex;
                String typeName;
                String text = CameraTemplateFragment.templateItems.get(pageIndex).getChars();
                String ids = CameraTemplateFragment.templateItems.get(pageIndex).getCodes();
                String imagePath = CameraTemplateFragment.templateItems.get(pageIndex).getImagePath();
                String description = CameraTemplateFragment.templateItems.get(pageIndex).getDescription();
                int type = CameraTemplateFragment.templateItems.get(pageIndex).getLevel();
                // Levels map to one-character labels: 1 to "初", 2 to "中" and 0 to "高". The first
                // character is compared case-insensitively with the group's text.
                if (type == 1) {
                    typeName = "初";
                } else if (type == 2) {
                    typeName = "中";
                } else if (type == 0) {
                    typeName = "高";
                } else {
                    typeName = "";
                }
                // Stops once every group has been used; any remaining pages are not placed.
                if (j >= this.owner.groups.size()) {
                    break;
                } else if (String.valueOf(typeName.charAt(0)).equalsIgnoreCase(((TextHolder) this.owner.groups.get(j)).getText())) {
                    temp.add(new PageInfo(text, ids, type, imagePath, 0, description));
                    nextGroupIndex = j;
                } else if (temp.size() > 0) {
                    CameraTemplateFragment.templateGroups.add(temp);
                    ArrayList tempGetChildOne2 = new ArrayList();
                    pageIndex--;
                    nextGroupIndex = j + 1;
                    temp = tempGetChildOne2;
                } else {
                    this.owner.groups.remove(j);
                    pageIndex--;
                    nextGroupIndex = j;
                }
                pageIndex++;
                j = nextGroupIndex;
            }
            if (temp.size() > 0) {
                CameraTemplateFragment.templateGroups.add(temp);
            }
            while (this.owner.groups.size() > CameraTemplateFragment.templateGroups.size()) {
                this.owner.groups.remove(this.owner.groups.size() - 1);
            }
        }
        this.callback.onLoaded(CameraTemplateFragment.templateItems);
    }
}
