/*
 * Handles a choice from the delete-font popup menu: position 0 opens a non-cancelable confirmation
 * dialog naming the font, with buttons wired to DeleteClickListener and DismissDialogListener, and
 * any other position, such as the cancel entry, does nothing.
 */
package com.galvovex.fontcreator.main.view;

import com.galvovex.fontcreator.commview.NormalDialog;

class DeleteDialogListener implements PopupMenu.OnMenuItemClickListener {
    final DeleteFontClickListener owner;

    DeleteDialogListener(DeleteFontClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(PopupMenu.MenuItem item) {
        switch (item.position) {
            case 0:
                // owner.owner is the MainCreateMineView whose context hosts the dialog.
                NormalDialog dlg = new NormalDialog.Builder(owner.owner.context)
                        .setTitle("提示")
                        .setMessage("您确定要删除“" + owner.item.getZiku_name() + "”字体？一旦删除，字体不可找回", 3)
                        .setPositiveButton("删除", new DeleteClickListener(this))
                        .setNegativeButton("取消", new DismissDialogListener(this))
                        .setCancelable(false).create();
                dlg.show();
                break;
            default:
                break;
        }
    }
}
