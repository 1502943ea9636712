/*
 * Starts a template download from the fragment's header after checking free storage. When space is
 * short it asks the user in a dialog first; otherwise it downloads straight away.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.util.StorageUtil;

class HeaderDownloadClickListener implements View.OnClickListener {
    final CameraTemplateFragment fragment;
    final String fileName;
    final int templateType;

    HeaderDownloadClickListener(CameraTemplateFragment cameraTemplateFragment, String fileName, int templateType) {
        this.fragment = cameraTemplateFragment;
        this.fileName = fileName;
        this.templateType = templateType;
    }

    public void onClick(View v) {
        if (!StorageUtil.hasLargeFreeSpace()) {
            // The dialog can't be cancelled, so the user must pick a button: the positive one goes
            // through ConfirmDownloadListener, and the negative one only closes the dialog.
            new NormalDialog.Builder(CameraTemplateFragment.appContext).setTitle("提示").setMessage("手机内存不太充足，可能会影响下载", 3).setPositiveButton("仍然下载", new ConfirmDownloadListener(this)).setNegativeButton("暂不下载", new LowSpaceDismissListener(this)).setCancelable(false).create().show();
        } else {
            this.fragment.downloadTemplate(this.fragment.fontId + "", this.fragment.fontName, this.fileName + ".tm", this.templateType);
        }
    }
}
