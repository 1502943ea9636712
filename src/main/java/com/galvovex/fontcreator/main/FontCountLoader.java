/*
 * Pool task started from MineFragment.onResume that asks MainLogic for the signed-in user's font
 * count, handing back a FontCountCallback tied to this loader.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.model.UserSession;

class FontCountLoader implements Runnable {
	final MineFragment fragment;

	FontCountLoader(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MainLogic.getInstance().getComplicateFontNum(
				UserSession.getInstance().getUserId(), new FontCountCallback(
						this));
	}
}
