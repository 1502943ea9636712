/*
 * A load-more footer row for a list, with state 0 normal, 1 ready and 2 loading. setState shows
 * either the hint text, with the string for that state, or the progress bar. setBottomMargin,
 * hideContent and showContent change the inflated content's layout params, so the owner can grow
 * the row, collapse it to zero height or restore it.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;

public class XListViewFooter extends LinearLayout {

	private Context context;

	/**
	 * Holds the last value given to setState, unchecked; values other than 1 and 2 are shown like
	 * 0.
	 */
	private int state = 0; // 0-NORMAL 1-READY 2-LOADING

	private View contentView;
	private View progressBar;
	private TextView hintTextView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public void setState(int state) {
		this.state = state;

		// 先全部设置为不可见
		hintTextView.setVisibility(View.INVISIBLE);
		// Both views are hidden first, so only the one chosen below ends up visible.
		progressBar.setVisibility(View.INVISIBLE);
		hintTextView.setVisibility(View.INVISIBLE);

		if (state == 1) {
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			// Any state other than 1 or 2, including 0, shows the normal hint.
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public int getState() {
		return state;
	}

	public boolean isReady() {
		try{
			// Compares the hint's current text with the ready string instead of reading state.
			// setState(2) leaves the text as it was, so after 1 and then 2 this still returns
			// true. Any exception is printed and gives false.
			if (hintTextView.getText().toString().equals(getResources().getString(R.string.xlistview_footer_hint_ready))) {
				return true;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Negative heights are ignored and keep the current margin; for example, 30 sets the content's
	 * bottom margin to 30 px.
	 */
	public void setBottomMargin(int height) {
		if (height < 0)
			return;
		// The cast assumes the content's params are LinearLayout params, as given by a
		// LinearLayout parent.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		// Height 0 collapses the row while it stays attached; showContent brings back the wrapped
		// height.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * normal status
	 */
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		this.context = context;

		// Inflating with a null root drops the layout's root params, so they are set explicitly
		// below.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView);

		moreView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintTextView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
