/*
 * Runs on the UI thread once a camera-method font has been handled by UnzipFontTask. It finishes
 * any open camera detail screen, opens a new one for the pending item with its id, name, split
 * picture URL and zoom, then closes the loading dialog.
 */
package com.galvovex.fontcreator.main.view;

import android.content.Intent;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraDetailNew;
import com.galvovex.fontcreator.util.ActivityStack;

class NavigateToCameraTask implements Runnable {
    final UnzipFontTask task;

    NavigateToCameraTask(UnzipFontTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateCameraDetailNew.class)) {
            ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateCameraDetailNew.class);
        }
        Logger.logInfo("ActivityPersonalFontCreateDetail", "Fragment2");
        Intent intent = new Intent(task.handler.owner.context, ActivityPersonalFontCreateCameraDetailNew.class);
        // Throws NumberFormatException if the pending item's id is not a decimal integer;
        // pendingItem must still be set when this runs.
        intent.putExtra("font_id", Integer.valueOf(task.handler.owner.pendingItem.getZiku_id()));
        intent.putExtra("font_name", task.handler.owner.pendingItem.getZiku_name());
        intent.putExtra("split_pic_url", task.handler.owner.pendingItem.getSmallpicurl());
        intent.putExtra("zoom_param", task.handler.owner.pendingItem.getZoom());
        task.handler.owner.context.startActivity(intent);
        if (task.handler.owner.loadingDialog != null) {
            task.handler.owner.loadingDialog.setProgress(100);
            task.handler.owner.loadingDialog.dismiss();
        }
    }
}
