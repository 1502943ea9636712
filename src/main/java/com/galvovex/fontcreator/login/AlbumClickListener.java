/*
 * Gallery choice of the avatar source dialog: it sets where the cropped image will be written,
 * then opens the image picker.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvovex.fontcreator.AppPaths;

import java.io.File;

/**
 * 头像来源对话框：相册
 */
class AlbumClickListener implements DialogInterface.OnClickListener {

    final ActivityLoginAddPersonalInfo activity;

    AlbumClickListener(ActivityLoginAddPersonalInfo activity) {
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
        // A pick intent on external images lets the user choose any stored image.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 43 keeps this result apart from the camera's 42 in the activity.
        activity.startActivityForResult(intentFromGallery, 43);
    }
}
