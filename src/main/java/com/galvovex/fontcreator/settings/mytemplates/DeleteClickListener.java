/*
 * When a row's delete button is clicked, opens the delete menu for the position captured at bind
 * time; the adapter builds and shows the menu.
 */
package com.galvovex.fontcreator.settings.mytemplates;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final TemplateAdapter adapter;
    final int position;

    DeleteClickListener(TemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.showItemMenu(this.position);
    }
}
