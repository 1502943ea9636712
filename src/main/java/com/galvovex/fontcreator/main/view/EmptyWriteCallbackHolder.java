package com.galvovex.fontcreator.main.view;

import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

/**
 * Dialog callback whose onCancel does nothing, so firing it has no effect.
 */
class EmptyWriteCallbackHolder implements DialogBuilder.DialogCallback {
	final MainCreateMineView mineView;
	
	EmptyWriteCallbackHolder(MainCreateMineView v) {
		mineView = v;
	}

	@Override
	public void onCancel() {
	}
	
}
