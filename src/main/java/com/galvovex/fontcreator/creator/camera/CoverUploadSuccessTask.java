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
        // Dismiss the loading dialog, reload font info and flag ActivityMain for refresh before
        // moving to step 3.
        LoadingDialogHelper.getInstance().dismiss();
        this.owner.owner.cameraActivity.loadFontInfo();
        ActivityMain.needRefresh = true;
        Intent intent = new Intent(this.owner.owner.cameraActivity, ActivityPersonalFontCreateCameraStep3.class);
        // Extras are read from cameraActivity as named: KEY_FONT_ID takes stage1Progress. The last
        // two are joined with "", so a null field arrives as the text "null".
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_STYLE, this.owner.owner.cameraActivity.charItems);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_ID, this.owner.owner.cameraActivity.stage1Progress);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_NAME, this.owner.owner.cameraActivity.fontName);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_IMG_PATH, this.owner.owner.cameraActivity.fileUploadResultListener + "");
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_IMG_POINTS, this.owner.owner.cameraActivity.viewPager + "");
        this.owner.owner.cameraActivity.startActivity(intent);
    }
}
