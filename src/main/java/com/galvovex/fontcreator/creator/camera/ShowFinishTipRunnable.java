/*
 * Runnable that builds and shows a non-cancelable alert on the detail activity, with two buttons
 * and a close action, each handled by a listener that is given this runnable; as it shows a
 * dialog, run it on the UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.CommonAlertDialog;

class ShowFinishTipRunnable implements Runnable {

	final ActivityPersonalFontCreateCameraDetail detail;

	ShowFinishTipRunnable(ActivityPersonalFontCreateCameraDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		new CommonAlertDialog.Builder(detail).setTitle("恭喜你").setMessage1("可以生成高级字体了", 1)
				.setMessage2("只可以生成一次哦~", 1).setPositiveButton("继续写", new FinishTipCancelListener(this)).setNegativeButton("现在生成", new FinishTipGetFontListener(this)).setCloseListener(new FinishTipDismissListener(this)).setCancelable(false).create().show();
	}
}
