/*
 * A pull-to-refresh header whose inner layout starts at height 0 and grows as setVisiableHeight is
 * called. The hint switches between the normal and ready strings when the height passes the value
 * from R.dimen.width_55. setState (0 normal, 1 ready, 2 refreshing) swaps the text for a progress
 * bar while refreshing. Bottom gravity keeps the content on the lower edge as it grows.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;

public class XListViewHeader extends LinearLayout {

	private LinearLayout headerLayout;

	private TextView infoTextView;

	private ProgressBar progressBar;

	private int state = 0; // 0 - NONE 1-READY 2-REFRESHING


	/**
	 * In pixels, because getDimension converts to px and the cast truncates; heights at or below
	 * it show the normal hint.
	 */
	private int headerHeight;

	private final int rotateDuration = 180;

	private Animation rotateUp;
	private Animation rotateDown;


	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {

		headerHeight = (int) MainApplication.getInstance()
				.getResources().getDimension(R.dimen.width_55);

		// Height 0 keeps the content hidden until setVisiableHeight enlarges it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);

		// 初始的情况下 隐藏头部内容
		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(headerLayout,lp);

		// Keeps the inner layout against the bottom edge, so pulling reveals it from below.
		setGravity(Gravity.BOTTOM);

		// 设置头部文字和进度条显示
		infoTextView = (TextView) findViewById(R.id.text_xlistview_header_info);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		rotateUp = new RotateAnimation(0, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {

		// Repeating the current state returns early, so the views change only on an actual change.
		if (state == this.state)
			return;

		if (state == 2) { // 刷新状态
			progressBar.setVisibility(View.VISIBLE);
			infoTextView.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			infoTextView.setVisibility(View.VISIBLE);
		}

		switch (state) {
			case 0: // 正常状态
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText(R.string.xlistview_header_hint_normal);
				break;
			case 1: // 提示状态为释放刷新
				if (this.state != 1) {
					infoTextView.setVisibility(View.VISIBLE);
					infoTextView.setText(R.string.xlistview_header_hint_ready);
				}
				break;
			case 2: // 提示状态为刷新状态
				infoTextView.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}

		// Stored last, so the checks above still see the previous state.
		this.state = state;
	}

	/**
	 * Negative heights become 0. With a threshold of 110 px, 80 shows the normal hint and 150 the
	 * ready hint. The text is not made visible while the progress bar shows, so during a refresh
	 * only its string changes.
	 */
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerLayout
				.getLayoutParams();
		lp.height = height;
		headerLayout.setLayoutParams(lp);
		if (height <= headerHeight) {// 显示下拉刷新
			if (progressBar.getVisibility() != View.VISIBLE){
				infoTextView.setVisibility(View.VISIBLE);
			}
			infoTextView.setText(R.string.xlistview_header_hint_normal);
		} else {// 显示释放刷新
			if (progressBar.getVisibility() != View.VISIBLE){
				infoTextView.setVisibility(View.VISIBLE);
			}
			infoTextView.setText(R.string.xlistview_header_hint_ready);
		}
	}

	/**
	 * Reports the height from the last layout pass, which can lag behind a height just set until
	 * the next layout.
	 */
	public int getVisiableHeight() {
		return headerLayout.getHeight();
	}
}
