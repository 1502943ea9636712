/*
 * Handles the detail activity's popup menu. Only the item at position 0 acts, opening a
 * non-cancelable confirmation dialog whose delete and cancel buttons are DeleteConfirmOkListener
 * and DeleteConfirmCancelListener.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.main.view.PopupMenu;

class FontItemActionListener implements PopupMenu.OnMenuItemClickListener {
    final ActivityPersonalFontCreateCameraDetail owner;

    FontItemActionListener(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void onItemClick(final PopupMenu.MenuItem menuItem) {
        switch(menuItem.position) {
            case 0:
                new NormalDialog.Builder(this.owner).setTitle("提示").setMessage("您确定要删除此字体吗？", 3).setPositiveButton("删除", new DeleteConfirmOkListener(this)).setNegativeButton("取消", new DeleteConfirmCancelListener(this)).setCancelable(false).create().show();
                break;
            // Any other menu position falls through here and is ignored.
            default:
                break;
        }
    }
}
