/*
 * Retry button handler set by MessageFragment.showError; it reloads messages from the newest with
 * the loading panel shown.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
	final MessageFragment fragment;

	RetryClickListener3(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.loadMessages(true);
	}

}
