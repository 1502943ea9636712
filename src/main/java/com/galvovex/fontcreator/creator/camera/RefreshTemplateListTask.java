package com.galvovex.fontcreator.creator.camera;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs on the UI thread to show the title, bind the character list, and fill the side bar with one
 * entry per group text, in group order.
 */
class RefreshTemplateListTask implements Runnable {
    final CharacterLoadCallback owner;

    RefreshTemplateListTask(CharacterLoadCallback jc1) {
        owner = jc1;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        // Any exception here is caught and ignored, so the remaining view changes after the
        // failing call are skipped.
        try {
            owner.fragment.titleView.setVisibility(View.VISIBLE);
            owner.fragment.setupListView2();
            ArrayList<String> letter = new ArrayList<String>();
            for (int i = 0; i < owner.fragment.groups.size(); i++)
                letter.add(owner.fragment.groups.get(i).getText());
            // With no groups the side bar is hidden instead of being shown empty.
            if (letter.size() > 0) {
                owner.fragment.sideBar.setVisibility(View.VISIBLE);
                String[] array = letter.toArray(new String[letter.size()]);
                owner.fragment.sideBar.setB(array);
                owner.fragment.sideBar.invalidate();
            } else {
                owner.fragment.sideBar.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){

        }
    }
}
