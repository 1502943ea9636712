/*
 * Turns clicks on the four main menu item views (user, message, feedback and setting, in that
 * order) into indexes 0 to 3. The index goes to the MainMenuCallback when one is set, and the
 * popup closes in every such case.
 */
package com.galvovex.fontcreator.main.view;

import android.view.View;
import android.widget.PopupWindow;

import com.galvovex.fontcreator.R;

public class MainMenuPopup extends PopupWindow implements View.OnClickListener {
	
	public interface MainMenuCallback {
		void onSelected(int index);
	}
	
	private MainMenuCallback listener;

	
	@Override
	public void onClick(View v) {
		// Clicks on views with any other id do nothing and leave the popup open.
		switch (v.getId()) {
		case R.id.layout_mainmenu_item_user:
			if (listener!=null)
				listener.onSelected(0);
			dismiss();
			break;
		case R.id.layout_mainmenu_item_msg:
			if (listener!=null)
				listener.onSelected(1);
			dismiss();
			break;
		case R.id.layout_mainmenu_item_feedback:
			if (listener!=null)
				listener.onSelected(2);
			dismiss();
			break;
		case R.id.layout_mainmenu_item_setting:
			if (listener!=null)
				listener.onSelected(3);
			dismiss();
			break;
		}
	}

}
