/*
 * Shows, when run, a dialog telling the user the advanced font can now be generated, once only.
 * Its continue and close actions just dismiss it, while the generate action opens the font-output
 * screen through the detail activity this runnable holds.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.CommonAlertDialog;

class AdvancedFontDialogRunnable implements Runnable {
    final ActivityPersonalFontCreateCameraDetailNew activity;

    AdvancedFontDialogRunnable(ActivityPersonalFontCreateCameraDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new CommonAlertDialog.Builder(activity).setTitle("恭喜你").setMessage1("可以生成高级字体了", 1).setMessage2(
                "只可以生成一次哦~", 1).setPositiveButton("继续写", new AdvancedFontContinueClickListener(this)).setNegativeButton(
                "现在生成", new AdvancedFontGenerateClickListener(this)).setCloseListener(new AdvancedFontDialogDismissListener(this)).setCancelable(
                false).create().show();
    }
}
