/*
 * Hides the fragment's title on the UI thread for CharacterLoadCallback; INVISIBLE keeps the space
 * the title takes up.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class HideTitleTask implements Runnable {
    final CharacterLoadCallback owner;

    HideTitleTask(CharacterLoadCallback jc1) {
        owner = jc1;
    }

    @Override
    public void run() {
        owner.fragment.titleView.setVisibility(View.INVISIBLE);
    }
}
