/*
 * Opens a two-entry popup menu when a font's delete control is clicked, and hands the choice to
 * DeleteDialogListener together with the clicked font item.
 */
package com.galvovex.fontcreator.main.view;

import android.view.View;

import com.galvovex.fontcreator.commbean.FontCreatingItem;

class DeleteFontClickListener implements View.OnClickListener {
    final MainCreateMineView owner;
    final FontCreatingItem item;

    DeleteFontClickListener(MainCreateMineView owner, FontCreatingItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String[] menuTitles = {"删除字体", "取消"};
        PopupMenu.MenuItem[] items = new PopupMenu.MenuItem[menuTitles.length];
        for (int i = 0; i < menuTitles.length; i++) {
            PopupMenu.MenuItem item = new PopupMenu.MenuItem();
            item.title = menuTitles[i];
            // DeleteDialogListener switches on the position, not the title, so entry 0 must stay
            // the delete entry.
            item.position = i;
            items[i] = item;
        }

        PopupMenu popup = new PopupMenu(owner.context);
        popup.setItems(items);
        popup.setOnMenuItemClickListener(new DeleteDialogListener(this));
        // The popup is opened with a null anchor rather than the clicked view v.
        popup.onAnchorClick((View) null);
    }
}
