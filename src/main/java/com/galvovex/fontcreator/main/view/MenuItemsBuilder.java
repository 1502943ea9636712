/*
 * Fills the PopupMenu with one styled, clickable TextView per item and stores the menu's height in
 * pixels in offsetY. It then attaches the back-key listener and hands off to ShowPopupRunnable to
 * show the menu. The popup's context must be an Activity, or the final cast throws.
 */
package com.galvovex.fontcreator.main.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;

class MenuItemsBuilder implements Runnable {
	final PopupMenu popupMenu;
	
	MenuItemsBuilder(PopupMenu p) {
		popupMenu = p;
	}
	
	@SuppressWarnings("deprecation")
	public void run() {
		// add items
		int realheight = popupMenu.items.length * 60 + 20;
		// The height is 60 dip per item plus 20 dip, converted by the display density. For
		// example, three items give 200 dip, which is 400 px at density 2.
		popupMenu.offsetY = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, realheight, MainApplication
						.getInstance().getResources().getDisplayMetrics());
		Logger.logError("", "mAboutItemsHeight=" + popupMenu.offsetY);
		// All rows share one LayoutParams instance with a 5 dip margin on every side.
		LinearLayout.LayoutParams button_decor_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5.0f, MainApplication
						.getInstance().getResources().getDisplayMetrics());
		button_decor_params.setMargins(margin, margin, margin, margin);
		for (int i = 0; i < popupMenu.items.length; i++) {
			final PopupMenu.MenuItem itemx = popupMenu.items[i];
			final TextView mi = new TextView(popupMenu.context);
			mi.setLayoutParams(button_decor_params);
			mi.setText(itemx.title);
			mi.setGravity(Gravity.CENTER);
			// The first row is drawn in opaque red and every later row in opaque black.
			mi.setTextColor(i == 0 ? 0xFFFF0000 : 0xFF000000);
			mi.setBackgroundResource(R.drawable.selector_btn_menu_bg);
			mi.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainApplication
					.getInstance().getResources()
					.getDimensionPixelSize(R.dimen.size_20));
			// Each row gets its own listener that holds its index, so a click can tell whether it
			// came from the last row.
			mi.setOnClickListener(new MenuItemClickListener(this,i, itemx));
			popupMenu.menuLayout.addView(mi);
		}
		// Showing goes through runOnUiThread, which runs ShowPopupRunnable at once on the UI
		// thread and otherwise queues it there.
		popupMenu.contentView.findViewById(R.id.layout_popup_menu_main).setOnKeyListener(new MenuKeyListener(this));
		((Activity) popupMenu.context).runOnUiThread(new ShowPopupRunnable(this));
	}
}
