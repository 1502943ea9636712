/*
 * Camera choice of the avatar source dialog: it sets the crop output path, makes sure the capture
 * folder exists, then starts the camera.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvovex.fontcreator.AppPaths;

import java.io.File;

/**
 * 头像来源对话框：拍照
 */
class CameraClickListener implements DialogInterface.OnClickListener {

    final ActivityLoginAddPersonalInfo activity;

    CameraClickListener(ActivityLoginAddPersonalInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The crop result is written to TEMP_PHOTO_CUT_PATH; its folder is made first.
        File file = new File(AppPaths.TEMP_PHOTO_CUT_PATH);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        activity.headOutputUri = Uri.fromFile(file);
        // The camera writes to TEMP_CUT_PATH, which result 42 reads back.
        File opFile = new File(AppPaths.TEMP_CUT_PATH);
        if (!opFile.getParentFile().exists()) {
            opFile.getParentFile().mkdirs();
        }
        // With EXTRA_OUTPUT set, the camera saves the full image to that file rather than
        // returning only a thumbnail.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(opFile));
        // Request code 42 keeps this result apart from the gallery's 43.
        activity.startActivityForResult(intent, 42);
    }
}
