/*
 * Receives template download events and routes them to UI runnables on the detail activity's UI
 * thread. Each event is forwarded only when its font id and download type match the font and level
 * the screen currently shows, so events from other downloads leave this screen's controls alone.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;

/**
 * 在线模板下载结果回调
 */

class CameraDownloadListener extends DownloadListener {



    final ActivityPersonalFontCreateCameraDetailNew activity;

    CameraDownloadListener(ActivityPersonalFontCreateCameraDetailNew activity) {
        this.activity = activity;
    }




    @Override
    public void onProgress(int fontId, int downloadType, int progress) {
        if(fontId == activity.fontId && downloadType == activity.currentLevel){
            activity.runOnUiThread(new DownloadProgressRunnable(this, downloadType, fontId, progress));
        }
    }

    @Override
    public void onComplete(int fontId, int downloadType) {
        // Resets the progress baseline kept in spareCounter, so the next download takes a fresh
        // baseline on its first progress event. This runs for every font, matched or not.
        activity.spareCounter = 0;
        if(fontId == activity.fontId && downloadType == activity.currentLevel){
            activity.runOnUiThread(new DownloadFinishRunnable(this, fontId, downloadType));
        }
    }

    @Override
    public void onFailed(int fontId, int downloadType) {
        activity.spareCounter = 0;
        Logger.logError("------***********", "Frag onDownloadFailed");
        // On failure, the stored downloading value for this user, font and type is set to 0 even
        // when the screen is showing another level.
        UserFontDatabase userFontDatabase = UserFontDatabase.databaseName();
        userFontDatabase.updatePdfDownloading(UserSession.getInstance().getUserId(),fontId, downloadType, 0);

        if(fontId == activity.fontId && downloadType == activity.currentLevel) {
            activity.runOnUiThread(new DownloadFailedRunnable(this, downloadType, fontId));
        }
    }


}
