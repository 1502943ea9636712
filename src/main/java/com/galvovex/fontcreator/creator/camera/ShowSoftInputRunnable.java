/*
 * Asks the input method service ("input_method" is the value of Context.INPUT_METHOD_SERVICE) to
 * show the soft keyboard for the step-one screen's font-name field, with no flags.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.inputmethod.InputMethodManager;

/**
 * 显示软键盘的runnable任务
 *
 */
class ShowSoftInputRunnable implements Runnable{
	final ActivityPersonalFontCreateCameraStep1 activity;

	ShowSoftInputRunnable(ActivityPersonalFontCreateCameraStep1 activitypersonalfontcreatecamerastep1) {
		super();
		activity = activitypersonalfontcreatecamerastep1;
	}

	@Override
	public void run() {
		InputMethodManager inputmethodmanager = (InputMethodManager)activity.fontNameEdit.getContext().getSystemService("input_method");
        inputmethodmanager.showSoftInput(activity.fontNameEdit, 0);
	}

}
