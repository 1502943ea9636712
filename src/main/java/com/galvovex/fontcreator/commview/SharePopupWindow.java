/*
 * A bottom popup with two share options and a cancel control. show() stores the listener, sizes
 * the window to full width and wrapped height, shows it at the bottom of the activity's decor
 * view, and slides the content up; EnterAnimationListener then fades in the back view. A click on
 * any control, or a release above the menu, starts the slide-down, and ExitAnimationListener
 * dismisses the window when it ends. The context must be an Activity, because show() casts it.
 */
package com.galvovex.fontcreator.commview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;

/**
 * PopupWindow 封装处理类
 * 分享点击事件封装
 *
 */
public class SharePopupWindow extends PopupMenu implements OnClickListener {

	/**
	 * 上下文参数
	 */
	private Context context2;

	/**
	 * 界面View
	 */
	View contentView2;

	/**
	 * 发送给朋友按钮
	 */
	private LinearLayout wechatLayout;

	/**
	 * 其他途径发送按钮
	 */
	private LinearLayout moreLayout;

	/**
	 * 消失动画进行中的标志位
	 */
	boolean dismissing;

	private TextView cancelButton;

	/**
	 * 操作监听
	 */
	private ShareListener listener;

	/**
	 * which is 0 for the first share option and 1 for the more option; cancel reports nothing.
	 */
	public interface ShareListener {
		void onOptionSelected(int which);
	}

	public SharePopupWindow(Context mContext) {
		super(mContext);

		this.context2 = mContext;

		init();
	}

	private void init() {
		LayoutInflater inflate = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView2 = inflate.inflate(R.layout.mine_template_redirect_dialog, null);
		wechatLayout = (LinearLayout) contentView2.findViewById(R.id.layout_popmenus_share_wechat);
		moreLayout = (LinearLayout) contentView2.findViewById(R.id.layout_popmenus_share_more);
		cancelButton = (TextView) contentView2.findViewById(R.id.font_redirect_cancel);

		wechatLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The exit animation starts on every click, cancel included, before the listener is told;
		// with a null listener the popup only closes.
		playExitAnimation();
		switch (v.getId()) {
			case R.id.layout_popmenus_share_wechat:
				if (listener != null)
					listener.onOptionSelected(0);
				break;
			case R.id.layout_popmenus_share_more:
				if (listener != null)
					listener.onOptionSelected(1);
				break;
			default:
				break;
		}
	}

	/**
	 * 显示视图界面
	 *
	 * @param listener
	 */
	public void show(ShareListener listener) {

		this.listener = listener;

		this.setContentView(contentView2);

		this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// Color 0 is fully transparent, so only the inflated layout's own drawing shows.
		this.setBackgroundDrawable(new ColorDrawable(0));
		// Receives touches that no child consumed; a release above the menu layout closes the
		// popup.
		contentView2.setOnTouchListener(new PopupTouchListener(this));
		// A ClassCastException is thrown here if the context given to the constructor is not an
		// Activity.
		showAtLocation(((Activity) context2).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		playEnterAnimation();
	}

	private void playEnterAnimation() {

		EnterAnimationListener enterAnimationListener = new EnterAnimationListener(SharePopupWindow.this);

		// The content starts 1000 px below its final place and decelerates into position over 200
		// ms; fillAfter holds the end position.
		TranslateAnimation showAnimation = new TranslateAnimation(0, 0, 1000, 0);
		showAnimation.setDuration(200);
		showAnimation.setFillAfter(true);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setAnimationListener(enterAnimationListener);
		contentView2.startAnimation(showAnimation);
	}

	final void playExitAnimation() {

		// Replaces the style_popmenu that EnterAnimationListener set, before the window is
		// dismissed.
		setAnimationStyle(R.style.style_popmenu_null);

		// 使用消失标志位，防止重复点击
		if (!dismissing) {
			// dismissing turns true only when this animation actually starts, and false again just
			// before dismiss().
			ExitAnimationListener exitAnimationListener = new ExitAnimationListener(SharePopupWindow.this);
			// Moves the content 1000 px down over 200 ms; fillAfter keeps it there until the
			// window is dismissed.
			TranslateAnimation hiddenAnimation = new TranslateAnimation(0, 0, 0, 1000);
			hiddenAnimation.setDuration(200);
			hiddenAnimation.setFillAfter(true);
			hiddenAnimation.setAnimationListener(exitAnimationListener);

			contentView2.startAnimation(hiddenAnimation);
		}
	}
}
