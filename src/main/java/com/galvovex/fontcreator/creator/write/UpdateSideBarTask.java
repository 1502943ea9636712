/*
 * UI-thread step after the characters load. It shows the font list, builds its adapter and selects
 * the first group of the current section. It then fills the side bar with the first character of
 * each of that section's letter groups. Sections share one group sequence, so the target group is
 * offset by the sizes of the earlier sections' letter lists. Any exception is printed, and
 * whatever was already updated stays in place.
 */
package com.galvovex.fontcreator.creator.write;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;

class UpdateSideBarTask implements Runnable {
    final GroupsLoadedCallback callback;

    UpdateSideBarTask(GroupsLoadedCallback groupsLoadedCallback) {
        callback = groupsLoadedCallback;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        try {
            callback.activity.fontListView.setVisibility(View.VISIBLE);
            callback.activity.setupAdapter();
            ArrayList<String> letters = new ArrayList<String>();
            switch (callback.activity.currentState) {
                case 1:
                    callback.activity.fontListView.setSelectedGroup(0);
                    for (int i = 0; i < callback.activity.beginnerLetters.size(); i++) {
                        // An empty group text makes substring throw, which the outer catch prints.
                        String type = callback.activity.beginnerLetters.get(i).getText()
                                .substring(0, 1);
                        letters.add(type);
                    }
                    break;
                case 2:
                    callback.activity.fontListView
                            .setSelectedGroup(callback.activity.beginnerLetters.size());
                    for (int i = 0; i < callback.activity.intermediateLetters.size(); i++) {
                        String type = callback.activity.intermediateLetters.get(i).getText()
                                .substring(0, 1);
                        letters.add(type);
                    }
                    break;
                case 3:
                    // Example: four beginner groups and six intermediate groups select group 10.
                    callback.activity.fontListView.setSelectedGroup(callback.activity.beginnerLetters
                            .size()
                            + callback.activity.intermediateLetters
                            .size());
                    for (int i = 0; i < callback.activity.advancedLetters.size(); i++) {
                        String type = callback.activity.advancedLetters.get(i).getText()
                                .substring(0, 1);
                        letters.add(type);
                    }
                    break;
            }
            // With no letters, as with an unknown currentState, the side bar is hidden instead of
            // shown empty.
            if (letters.size() > 0) {
                this.callback.activity.sideBar.setVisibility(View.VISIBLE);
                String[] data = (String[]) letters.toArray(new String[letters.size()]);
                // Passes the letters to the side bar, then invalidate requests a redraw with them.
                this.callback.activity.sideBar.setB(data);
                this.callback.activity.sideBar.invalidate();
            } else {
                this.callback.activity.sideBar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
