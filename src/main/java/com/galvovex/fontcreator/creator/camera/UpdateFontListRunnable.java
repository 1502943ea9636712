package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;

/**
 * Final UI step after the font-name upload: flags the font list as changed, then returns to live
 * capture.
 */
class UpdateFontListRunnable implements Runnable {
    final FontNameSuccessRunnable finishTask;

    UpdateFontListRunnable(FontNameSuccessRunnable finishTask) {
        super();
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();

        Intent intent = new Intent();
        // Both the broadcast and the needRefresh flag signal that the font list changed.
        intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
        finishTask.fontNameTask.outer.activity.sendBroadcast(intent);

        ActivityMain.needRefresh = true;

        ToastUtil.showToast(finishTask.fontNameTask.outer.activity, "上传成功，鼓掌撒花！", ToastUtil.LENGTH_SHORT);

        finishTask.fontNameTask.outer.activity.setResultVisible(false);
        finishTask.fontNameTask.outer.activity.startPreviewCallback();
        finishTask.fontNameTask.outer.activity.showCaptureDialog(true);
    }
}
