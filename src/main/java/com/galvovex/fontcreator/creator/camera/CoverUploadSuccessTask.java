/*
 * Completes a successful cover upload by taking the PicsCallback's activity on to step 3.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.main.ActivityMain;

class CoverUploadSuccessTask implements Runnable {
    final CoverUploadResultTask owner;

    CoverUploadSuccessTask(CoverUploadResultTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Dismiss the loading dialog, announce the font list change and flag ActivityMain for
        // refresh before moving to step 3 with this font's style, id, name, photo and points.
        LoadingDialogHelper.getInstance().dismiss();
        this.owner.owner.activity.sendFontListUpdate();
        ActivityMain.needRefresh = true;
        // The extras use the key constants of ActivityPersonalFontCreateCameraStep3, and the image
        // path and points are read from savePath and pointsInfo as they stand when this runs.
        Intent intent = new Intent(this.owner.owner.activity, ActivityPersonalFontCreateCameraStep3.class);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_STYLE, this.owner.owner.activity.fontStyle);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_ID, this.owner.owner.activity.fontId);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_NAME, this.owner.owner.activity.fontName);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_IMG_PATH, this.owner.owner.activity.savePath);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_IMG_POINTS, this.owner.owner.activity.pointsInfo);
        // Nothing here finishes the current activity, so it stays beneath step 3.
        this.owner.owner.activity.startActivity(intent);
    }
}
