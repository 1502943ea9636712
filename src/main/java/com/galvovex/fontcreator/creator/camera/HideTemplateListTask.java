/*
 * Makes the template list invisible on the UI thread when the page load returned nothing;
 * INVISIBLE keeps the list's layout space.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class HideTemplateListTask implements Runnable {
    final TemplateListCallback owner;

    HideTemplateListTask(TemplateListCallback jh1) {
        owner = jh1;
    }

    @Override
    public void run() {
        owner.owner.listView.setVisibility(View.INVISIBLE);
    }
}
