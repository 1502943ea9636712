/*
 * A popup with a single delete entry, inflated from a layout. Clicking that entry passes index 0
 * to the DeleteCallback when one is set, then closes the popup. The constructor makes the popup
 * focusable and touchable, and lets touches outside it close it.
 */
package com.galvovex.fontcreator.main.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.galvovex.fontcreator.R;

public class FontDetailMenu extends PopupWindow implements View.OnClickListener {
	private Context context;
	private View contentView;
	private DeleteCallback listener;

	public interface DeleteCallback {
		void onSelected(int index);
	}

	public FontDetailMenu(Context context) {
		this(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@SuppressWarnings("deprecation")
	public FontDetailMenu(Context context, int width, int height) {
		super(context);
		this.context = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);
		// The popup is given a background drawable because on older platform versions a popup
		// without a background does not close on outside touches or the back key.
		setBackgroundDrawable(new BitmapDrawable());
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.layout_title_menu_font_detail, null);
		setContentView(contentView);
		setAnimationStyle(R.style.anim_top_operamenu);
		// 给menu的子控件按钮设置监听器
		contentView.findViewById(R.id.layout_item_delete).setOnClickListener(
				this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_item_delete:
			// The popup closes whether or not a callback is set.
			if (listener != null)
				listener.onSelected(0);
			dismiss();
			break;
		}
	}

}
