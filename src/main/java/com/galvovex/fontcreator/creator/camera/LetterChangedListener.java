/*
 * Moves the list to a group when a sidebar letter is picked. The first character of each group
 * label is compared with the letter, ignoring case. The first match wins, and -1 means no group
 * starts with that letter, for example because it was removed for having no characters.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.creator.write.view.SideBar;

class LetterChangedListener implements SideBar.SideBarLetterListener {
    final CharacterListFragment fragment;
    LetterChangedListener(CharacterListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onLetterSelected(String letter) {
        // charAt(0) throws on an empty string, so the sidebar must pass at least one character.
        int posotion = findGroupIndex(letter.charAt(0));
        if (posotion != -1) {
            fragment.listView.setSelectedGroup(posotion);
        }

    }

    private int findGroupIndex(char character) {
        String groupKey;
        int i;

        for (i = 0; i < fragment.groups.size(); i++) {
            groupKey = fragment.groups.get(i).getText().substring(0,1);
            if (groupKey.equalsIgnoreCase(character + "")) {

                return i;
            }
        }

        return -1;
    }
}
