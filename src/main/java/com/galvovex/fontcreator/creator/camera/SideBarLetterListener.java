/*
 * Moves the list to the first group whose text starts with the side bar entry's first character,
 * compared without regard to case; if no group matches, it does nothing.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.creator.write.view.SideBar;

class SideBarLetterListener implements SideBar.SideBarLetterListener {
    final CameraTemplateFragment owner;

    SideBarLetterListener(CameraTemplateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLetterSelected(String s) {
        int position = findGroupIndex(s.charAt(0));
        if (position != -1) {
            owner.listView.setSelectedGroup(position);
        }
    }

    private int findGroupIndex(char s) {
        int position = -1;
        // 查找首字与此字母相同的分组
        for (int j = 0; j < owner.groups.size(); j++) {
            // For example, entry 中 matches the 中 group, which is index 1 when all three levels
            // exist. An empty group text would make substring throw here.
            if (owner.groups.get(j).getText().substring(0, 1).equalsIgnoreCase(s + "")) {
                position = j;
                break;
            }
        }
        return position;
    }
}
