/*
 * On the UI thread, closes the loading dialog and acts on the delete result. Success needs both
 * the success flag and a response whose result is "0"; a toast, an UPDATE_FONT_LIST broadcast and
 * finishing the detail activity then follow. Anything else shows a failure toast and leaves the
 * activity open.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class DeleteFontResultRunnable implements Runnable {
    final DeleteFontRequestCallback owner;
    final boolean success;
    final CommRequestResponse response;

    DeleteFontResultRunnable(final DeleteFontRequestCallback callback, final boolean success, final CommRequestResponse commRequestResponse) {
        super();
        this.owner = callback;
        this.success = success;
        this.response = commRequestResponse;
    }

    @Override
    public void run() {
        try {
            LoadingDialogHelper.getInstance().dismiss();
            // A response whose result field is null throws here and is caught below, so neither
            // toast is shown.
            if(this.success && this.response != null && this.response.result.equals("0")) {
                ToastUtil.showToast(this.owner.owner.owner.owner, "删除成功", ToastUtil.LENGTH_LONG);
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
                    // The broadcast has its own try, so an error there still lets the activity
                    // finish.
                    this.owner.owner.owner.owner.sendBroadcast(intent);
                }
                catch(Exception broadcastError) {
                    broadcastError.printStackTrace();
                }

                this.owner.owner.owner.owner.finish();
            }
            else {
                ToastUtil.showToast(this.owner.owner.owner.owner, "删除失败", ToastUtil.LENGTH_LONG);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
