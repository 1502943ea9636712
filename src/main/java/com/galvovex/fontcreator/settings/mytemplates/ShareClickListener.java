/*
 * When a row's share button is clicked, opens the share options for the position captured at bind
 * time through the adapter's showShareDialog.
 */
package com.galvovex.fontcreator.settings.mytemplates;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final TemplateAdapter adapter;
    final int position;

    ShareClickListener(TemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.showShareDialog(this.position);
    }
}
