/*
 * Shows, when run, a dialog announcing that the middle font can be generated, once only. Continue
 * and close just dismiss it, while generate-now opens the font-output screen. Each listener
 * receives this runnable to reach the detail activity.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.CommonAlertDialog;

class MiddleFontDialogRunnable implements Runnable {
    final ActivityPersonalFontCreateCameraDetailNew activity;

    MiddleFontDialogRunnable(ActivityPersonalFontCreateCameraDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new CommonAlertDialog.Builder(activity).setTitle("恭喜你").setMessage1("可以生成中级字体了", 1).setMessage2(
                "只可以生成一次哦~", 1).setPositiveButton("继续写", new MiddleFontContinueClickListener(this)).setNegativeButton("现在生成",
                                                                                                                     new MiddleFontGenerateClickListener(this)).setCloseListener(
                new MiddleFontDialogDismissListener(this)).setCancelable(false).create().show();
    }
}
