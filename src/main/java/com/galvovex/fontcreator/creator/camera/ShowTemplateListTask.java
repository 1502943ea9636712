/*
 * Makes the list visible and binds a fresh adapter on the UI thread after a non-empty page load.
 * Any exception thrown while binding is caught and ignored.
 */
package com.galvovex.fontcreator.creator.camera;

import android.annotation.SuppressLint;
import android.view.View;

class ShowTemplateListTask implements Runnable {
    final TemplateListCallback owner;

    ShowTemplateListTask(TemplateListCallback jh1) {
        owner = jh1;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        try {
            owner.owner.listView.setVisibility(View.VISIBLE);
            owner.owner.bindAdapter();
        }catch (Exception e){

        }
    }
}
