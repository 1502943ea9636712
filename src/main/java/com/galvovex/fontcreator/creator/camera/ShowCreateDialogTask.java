/*
 * Builds and shows the non-cancelable dialog offering intermediate-font generation, described as
 * possible only once. Its continue, generate-now and close actions go to the three
 * ShowCreateDialog listeners, and as a Runnable it can be posted to the UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.CommonAlertDialog;

class ShowCreateDialogTask implements Runnable {
    final ActivityPersonalFontCreateCameraDetail owner;

    ShowCreateDialogTask(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void run() {
        new CommonAlertDialog.Builder(this.owner).setTitle("恭喜你").setMessage1("可以生成中级字体了", 1).setMessage2("只可以生成一次哦~", 1).setPositiveButton("继续写", new ShowCreateDialogContinueListener(this)).setNegativeButton("现在生成", new ShowCreateDialogGoListener(this)).setCloseListener(new ShowCreateDialogDismissListener(this)).setCancelable(false).create().show();
    }
}
