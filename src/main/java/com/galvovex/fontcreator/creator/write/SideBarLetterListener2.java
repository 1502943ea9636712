/*
 * Jumps the font list to the letter group picked on the side bar and reports event 54 for every
 * pick, including failed ones. The search covers only the current section level's letter list. The
 * found index is shifted by the sizes of the earlier levels' lists, because all levels share one
 * group sequence.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.creator.write.view.SideBar;
import com.galvovex.fontcreator.util.EventTracker;

class SideBarLetterListener2 implements SideBar.SideBarLetterListener {
    final ActivityPersonalFontCreateDetail activity;

    SideBarLetterListener2(ActivityPersonalFontCreateDetail detail) {
        activity = detail;
    }

    @Override
    public void onLetterSelected(String letter) {
        try {
            // An empty letter throws here; the catch prints it and the event below is still
            // reported.
            char str = letter.charAt(0);
            int i = findGroupIndex(str);
            // A letter with no matching group passes -1.
            activity.fontListView.setSelectedGroup(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        EventTracker.reportEvent(activity, null, 54);
    }

    // Group position of the first letter group starting with the given char, offset by the preceding levels
    private int findGroupIndex(char str) {
        // Stays -1 when nothing matches or when sectionLevel is not 1, 2 or 3.
        int i = -1;
        switch (activity.sectionLevel) {
            case 1: {
                for (int j = 0; j < activity.beginnerLetters.size(); j++) {
                    if (activity.beginnerLetters.get(j).getText()
                            .substring(0, 1)
                            .equalsIgnoreCase("" + str)) {
                        i = j;
                        break;
                    }
                }
                break;
            }
            case 2:
                for (int k = 0; k < activity.intermediateLetters.size(); k++) {
                    if (activity.intermediateLetters.get(k).getText()
                            .substring(0, 1)
                            .equalsIgnoreCase("" + str)) {
                        // Example: five beginner groups and a match at k = 2 give group 7.
                        i = k + activity.beginnerLetters.size();
                        break;
                    }
                }
                break;
            case 3:
                for (int m = 0; m < activity.advancedLetters.size(); m++) {
                    if (activity.advancedLetters.get(m).getText()
                            .substring(0, 1)
                            .equalsIgnoreCase("" + str)) {
                        i = m + activity.beginnerLetters.size()
                                + activity.intermediateLetters.size();
                        break;
                    }
                }
        }
        return i;
    }
}
