/*
 * Builds and shows the non-cancelable dialog offering basic-font generation, described as possible
 * only once. Its back, generate-now and close actions go to the three ShowInitialDialog listeners,
 * and as a Runnable it can be posted to the UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.CommonAlertDialog;

class ShowInitialDialogTask implements Runnable {
    final ActivityPersonalFontCreateCameraDetail owner;

    ShowInitialDialogTask(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void run() {
        new CommonAlertDialog.Builder(this.owner).setTitle("恭喜你").setMessage1("可以生成初级字体了", 1).setMessage2("只可以生成一次哦~", 1).setPositiveButton("返回修改", new ShowInitialDialogBackListener(this)).setNegativeButton("现在生成", new ShowInitialDialogGoListener(this)).setCloseListener(new ShowInitialDialogDismissListener(this)).setCancelable(false).create().show();
    }
}
