/*
 * Click handler for a font row's delete button that builds a two-entry popup menu and hands
 * selections to DeleteMenuItemListener. Its adapter, item and position fields are the root of the
 * listener chain; later steps reach them through nested parent references to show dialogs, send
 * the delete request and remove the row.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.main.view.PopupMenu;

/**
 * 删除按钮
 */
class DeleteMenuClickListener implements View.OnClickListener {

    final MyFontListAdapter adapter;
    final FontCreatingItem item;
    final int position;

    DeleteMenuClickListener(MyFontListAdapter adapter,
                            FontCreatingItem item,
                            int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String[] files = new String[]{"删除字体", "取消"};
        PopupMenu.MenuItem[] menuItems = new PopupMenu.MenuItem[files.length];
        // Each item's position is its array index, which DeleteMenuItemListener switches on: index
        // 0 opens the delete confirmation, index 1 does nothing.
        for (int i = 0; i < files.length; i++) {
            PopupMenu.MenuItem menuItem = new PopupMenu.MenuItem();
            menuItem.title = files[i];
            menuItem.position = i;
            menuItems[i] = menuItem;
        }

        final PopupMenu popupMenu = new PopupMenu(adapter.context);
        popupMenu.setItems(menuItems);
        popupMenu.setOnMenuItemClickListener(new DeleteMenuItemListener(DeleteMenuClickListener.this));
        popupMenu.onAnchorClick(null);
    }
}
