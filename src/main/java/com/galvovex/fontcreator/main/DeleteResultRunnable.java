/*
 * Applies a delete result on the UI thread: it dismisses the loading dialog, then on success
 * removes the row from the adapter and broadcasts refresh requests, otherwise it shows a failure
 * toast.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class DeleteResultRunnable implements Runnable {

    final DeleteResponseCallback parent;
    final boolean success;
    final CommRequestResponse result;

    DeleteResultRunnable(DeleteResponseCallback listener, boolean suc, CommRequestResponse res) {
        parent = listener;
        success = suc;
        result = res;
    }

    @Override
    public void run() {
        try {
            LoadingDialogHelper.getInstance().dismiss();
            // 删除成功
            if (success && result != null && result.result.equals("0")) {
                ToastUtil.showToast(parent.parent.parent.parent.adapter.context,
                        "删除成功", ToastUtil.LENGTH_LONG);
                // position is the index captured when the row's delete listener was built, so it
                // must still point at that row in items at this point.
                parent.parent.parent.parent.adapter.items.remove(parent.parent.parent.parent.position);
                parent.parent.parent.parent.adapter.notifyDataSetChanged();
                // 通知字体列表和消息列表刷新
                try {
                    // The font-list broadcast carries refreshonlymain set to "true"; the
                    // message-list broadcast that follows carries no extras.
                    Intent intent = new Intent();
                    intent.putExtra("refreshonlymain","true");
                    intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
                    parent.parent.parent.parent.adapter.context.sendBroadcast(intent);

                    Intent intent1 = new Intent();
                    intent1.setAction("com.galvovex.fontcreator.UPDATE_MESSAGE_LIST");
                    parent.parent.parent.parent.adapter.context.sendBroadcast(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(parent.parent.parent.parent.adapter.context,
                        "删除失败", ToastUtil.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
