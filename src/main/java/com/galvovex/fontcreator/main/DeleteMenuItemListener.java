/*
 * Reacts to the delete popup menu: choosing the first entry opens a non-cancelable confirmation
 * dialog naming the font, whose buttons are wired to ConfirmDeleteListener and
 * CancelDialogListener.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.main.view.PopupMenu;

class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final DeleteMenuClickListener parent;

    DeleteMenuItemListener(DeleteMenuClickListener listener) {
        parent = listener;
    }

    @Override
    public void onItemClick(PopupMenu.MenuItem item) {
        // Only position 0 acts; the second entry and any other position fall through to default
        // and do nothing here.
        switch (item.position) {
            case 0: {

                final NormalDialog normalDialog = new NormalDialog.Builder(parent.adapter.context)
                        .setTitle("提示")
                        .setMessage("您确定要删除“" + parent.item.getZiku_name() + "”字体？一旦删除，字体不可找回"
                                ,3)
                        .setPositiveButton("删除",
                                new ConfirmDeleteListener(DeleteMenuItemListener.this))
                        .setNegativeButton("取消",
                                new CancelDialogListener(DeleteMenuItemListener.this))
                        .setCancelable(false)
                        .create();
                normalDialog.show();


                break;
            }
            default:
                break;
        }
    }

}
