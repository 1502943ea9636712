/*
 * Handles the delete menu for one row. Item 0 deletes the template file, drops it from the
 * adapter's list and refreshes the list, while any other item does nothing.
 */
package com.galvovex.fontcreator.settings.mytemplates;

import com.galvovex.fontcreator.main.view.PopupMenu;

import java.io.File;

class DeleteMenuListener implements PopupMenu.OnMenuItemClickListener {
    final TemplateAdapter adapter;
    final int position;

    DeleteMenuListener(TemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(PopupMenu.MenuItem item) {
        switch (item.position) {
            case 0:
                ((File) this.adapter.files.get(this.position)).delete();
                this.adapter.files.remove(this.position);
                this.adapter.notifyDataSetChanged();
                if (this.adapter.files.size() < 1) {
                    ((ActivityTemplates) this.adapter.context).setListVisible(2);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
