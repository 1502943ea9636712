/*
 * Handles the two entries of the avatar popup menu on the profile screen: position 0 opens the
 * camera and position 1 opens the gallery picker. Before either, it makes sure the crop output
 * directory exists and stores that file's Uri in the activity's cropUri, so the activity's later
 * crop step has a destination. The camera branch also records filePath on the activity and passes
 * that file to the camera as its output.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.main.view.PopupMenu;

import java.io.File;

/**
 * 编辑个人信息选择器监听器
 */

class AvatarPickerListener implements PopupMenu.OnMenuItemClickListener {

    final ActivityFullfillPersonInfo activity;

    AvatarPickerListener(ActivityFullfillPersonInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopupMenu.MenuItem item) {
        // The parent directory is created up front so that it exists before anything is written
        // into this path.
        File file = new File(AppPaths.TEMP_PHOTO_CUT_PATH);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        activity.cropUri = Uri.fromFile(file); // 为剪切后的图像保存路径uri
        switch (item.position) {
            case 0: { // 直接拍照
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.filePath = AppPaths.TEMP_CUT_PATH;
                File opFile = new File(activity.filePath);
                if (!opFile.getParentFile().exists()) {
                    opFile.getParentFile().mkdirs();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(opFile));
                // Request code 42 tags the camera request, and the gallery request below uses 43.
                activity.startActivityForResult(intent, 42);
                break;
            }
            case 1: { // 从相册选择
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                activity.startActivityForResult(intentFromGallery,
                        43);
                break;
            }
        }
    }
}
