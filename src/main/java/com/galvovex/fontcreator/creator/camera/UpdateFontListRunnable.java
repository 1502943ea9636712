package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;

/**
 * Final UI step after the font-name upload: flags the font list as changed, then returns to the
 * caller with RESULT_OK and the recognized corner points as "points_info".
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

        finishTask.fontNameTask.outer.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("points_info", finishTask.fontNameTask.outer.activity.recognizedPosition));
        finishTask.fontNameTask.outer.activity.finish();
    }
}
