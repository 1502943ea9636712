/*
 * Shows a non-cancelable dialog listing the characters that failed extraction, taken from
 * activity.strPrefix, with a note that they must be rescanned or rewritten. Its only button is
 * handled by WarningDialogClickListener.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.Gravity;

import com.galvovex.fontcreator.commview.NormalDialog;

class WarningDialogRunnable implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic activity;
    
    WarningDialogRunnable(ActivityPersonalFontCreateCameraTakePic activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        new NormalDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage(
                        "提取失败的字：" + activity.strPrefix
                                + "\n稍后需要重新扫描或重写哦~",
                        Gravity.CENTER)
                .setPositiveButton("知道了", new WarningDialogClickListener(this))
                .setCancelable(false).create().show();
    }
}
