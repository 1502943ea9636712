/*
 * Handles a click on one generated menu row. It always starts the popup's animated dismiss first,
 * then passes the row's item to the popup's listener.
 */
package com.galvovex.fontcreator.main.view;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener{
	final MenuItemsBuilder builder;
	final int index;
	final PopupMenu.MenuItem item;
	
	MenuItemClickListener(MenuItemsBuilder builder, int index, PopupMenu.MenuItem item) {
		this.builder = builder;
		this.index = index;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		builder.popupMenu.dismissWithAnimation();
		// the last item does not notify the listener
		if (builder.popupMenu.listener==null || index == builder.popupMenu.items.length - 1) {
			return;
		}
		builder.popupMenu.listener.onItemClick(item);
	}
}
