/*
 * Popup window holding a menu layout that slides in and out. setItems and
 * setOnMenuItemClickListener only store state. onAnchorClick hands a MenuItemsBuilder to the
 * thread pool when there is at least one item. showAnimation moves menuLayout from offsetY to its
 * resting place over 200 ms with deceleration. dismissWithAnimation moves it from rest to offsetY
 * over 200 ms. Each animation reports to its own listener.
 */
package com.galvovex.fontcreator.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;

public class PopupMenu extends PopupWindow {
	Context context;

	/**
	 * Receives the chosen item; the caller fills in its public position and title fields.
	 */
	public interface OnMenuItemClickListener {
		void onItemClick(final MenuItem paramMenuItem);
	}

	public static class MenuItem {
		public int position;
		public String title;
	}

	/**
	 * When true, dismissWithAnimation returns without starting the slide-out.
	 */
	boolean dismissAnimated;
	View contentView;
	MenuItem[] items;
	LinearLayout menuLayout;
	OnMenuItemClickListener listener;
	/**
	 * Vertical pixel distance used as the start of the show slide and the end of the dismiss
	 * slide. At zero, neither animation moves the layout.
	 */
	int offsetY;

	public PopupMenu(final Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		initViews();
	}

	public void setOnMenuItemClickListener(final OnMenuItemClickListener paramOnMenuItemClickListener) {
		this.listener = paramOnMenuItemClickListener;
	}

	public void setItems(final MenuItem[] paramArrayOfMenuItem) {
		this.items = paramArrayOfMenuItem;
	}

	private void initViews() {
		// The service name string is the one Context.LAYOUT_INFLATER_SERVICE holds. The menu view
		// is inflated without a parent.
		this.contentView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(
				R.layout.popup_menu, null);
		this.menuLayout = (LinearLayout) this.contentView.findViewById(R.id.layout_popmenus);
	}

	public void onAnchorClick(final View anchor) {
		// A null or empty item array makes the click do nothing.
		if (this.items == null || this.items.length <= 0)
			return;
		ThreadPoolManager.getInstance().execute(
				new MenuItemsBuilder(PopupMenu.this));
	}

	final void showAnimation() {
		PopupShowAnimationListener localPopupShowAnimationListener = new PopupShowAnimationListener(
				PopupMenu.this);
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				0.0F, 0.0F, this.offsetY, 0.0F);
		localTranslateAnimation.setDuration(200L);
		// setFillAfter keeps the layout at the end position once the animation finishes.
		localTranslateAnimation.setFillAfter(true);
		localTranslateAnimation
				.setInterpolator(new DecelerateInterpolator());
		localTranslateAnimation
				.setAnimationListener(localPopupShowAnimationListener);
		this.menuLayout.startAnimation(localTranslateAnimation);
	}

	final void dismissWithAnimation() {
		// The window's animation style is replaced even when dismissAnimated makes the method
		// return early.
		setAnimationStyle(R.style.style_popmenu_null);
		if (this.dismissAnimated)
			return;
		PopupDismissAnimationListener localPopupDismissAnimationListener = new PopupDismissAnimationListener(
				PopupMenu.this);
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				0.0F, 0.0F, 0.0F, this.offsetY);
		localTranslateAnimation.setDuration(200L);
		localTranslateAnimation.setFillAfter(true);
		localTranslateAnimation
				.setAnimationListener(localPopupDismissAnimationListener);
		this.menuLayout.startAnimation(localTranslateAnimation);
	}
}
