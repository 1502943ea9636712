/*
 * Dialog callback whose cancel does nothing; the adapter gives it to the non-cancelable dialog
 * shown while local font data is rebuilt.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

/**
 * 空callback
 * 
 */
class EmptyDialogCallback implements DialogBuilder.DialogCallback {

	final MyFontListAdapter adapter;

	EmptyDialogCallback(MyFontListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCancel() {
	}

}
