/*
 * Opens a zoomed image of one character's source picture from the page preview, but only when the
 * database says that character was written for the current user and font. The local file at
 * filePath is preferred; failing that, the remote base splitPicUrl plus fileName is used. With
 * neither, the click does nothing.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.commview.PhotoZoomDialogs;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

import java.io.File;

/**
 * 主页面跳转到原图，只对制作成功的模版，可以跳转到底图
 *
 */
class OpenFontFileClickListener implements View.OnClickListener {
    final ActivityPersonalFontCreateCameraPagePrev.PageAdapter adapter;
    final int position;
    final String filePath;
    final String fileName;

    OpenFontFileClickListener(
            ActivityPersonalFontCreateCameraPagePrev.PageAdapter pageadapter,
            int i, String s, String s1) {
        super();
        adapter = pageadapter;
        position = i;
        filePath = s;
        fileName = s1;
    }

    public void onClick(View view) {
        // position indexes the activity's charList, so it must be within its bounds when the click
        // arrives.
        if (UserFontDatabase
                .databaseName()
                .isCharWritten(
                        UserSession.getInstance().getUserId(),
                        adapter.activity.fontId,
                        adapter.activity.charList.get(position)
                                .getCharacter())) {
            if ((new File(filePath)).exists()) {
                PhotoZoomDialogs.showPhotoZoom(
                        adapter.activity, "", "", (new StringBuilder(
                                "file://")).append(filePath).toString());
                return;
            }
            // splitPicUrl is a static field shared with the detail screen; null or empty means
            // there is no remote fallback.
            if (ActivityPersonalFontCreateCameraDetailNew.splitPicUrl != null
                    && ActivityPersonalFontCreateCameraDetailNew.splitPicUrl
                    .length() > 0) {
                PhotoZoomDialogs.showPhotoZoom(
                        adapter.activity, "", "",
                        (new StringBuilder(
                                ActivityPersonalFontCreateCameraDetailNew.splitPicUrl))
                                .append(fileName).toString());
                return;
            }
        }
    }
}
