package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galvovex.fontcreator.R;

/**
 * A PopupWindow that inflates the popup_menu layout.
 */
public class PopupMenu extends PopupWindow {

	private View contentView;
	private Context context;
	private LinearLayout menuLayout;

	public PopupMenu(Context context) {
		super(context);
		this.context = context;
		// init() reads context, so the field must be set first.
		init();
	}


	/**
	 * Inflates popup_menu, sets it as the window's content and keeps its layout_popmenus container.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_menu, null);
		setContentView(contentView);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_popmenus);
	}



}
