/*
 * Shows, when run, a dialog announcing that the basic font can be generated, once only. Its
 * go-back-to-edit and close actions just dismiss it, while generate-now opens the font-output
 * screen for this runnable's detail activity.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.CommonAlertDialog;

class BasicFontDialogRunnable implements Runnable {
    final ActivityPersonalFontCreateCameraDetailNew activity;

    BasicFontDialogRunnable(ActivityPersonalFontCreateCameraDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new CommonAlertDialog.Builder(activity).setTitle("恭喜你").setMessage1("可以生成初级字体了", 1).setMessage2("只可以生成一次哦~", 1)
                                               .setPositiveButton("返回修改", new BasicFontEditClickListener(this)).setNegativeButton("现在生成", new BasicFontGenerateClickListener(this))
                                               .setCloseListener(new BasicFontDialogDismissListener(this)).setCancelable(false).create().show();
    }
}
