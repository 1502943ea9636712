/*
 * Starts the popup's animated dismiss when the back key (key code 4) goes down. It returns true
 * for every key event, so no key reaches any other handler.
 */
package com.galvovex.fontcreator.main.view;

import android.view.KeyEvent;
import android.view.View;

import com.galvovex.fontcreator.Logger;

class MenuKeyListener implements View.OnKeyListener {
	final MenuItemsBuilder builder;

	MenuKeyListener(MenuItemsBuilder builder) {
		this.builder = builder;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		Logger.logError("", "on key down");
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == 4) {
				builder.popupMenu.dismissWithAnimation();
			}
		}
		return true;
	}

}
