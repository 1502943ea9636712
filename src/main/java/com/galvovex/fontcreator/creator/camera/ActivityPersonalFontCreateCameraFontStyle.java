/*
 * Activity that shows font styles in a ListView, with a wait layout, progress bar and empty-state
 * text. While styleItems is null, each onResume either shows a network error, when no network is
 * connected, or asks FontCreateStatusManager for the styles, with FontStyleListCallback on this
 * activity as the callback. StyleAdapter draws one row per entry of styleItems and marks the row
 * whose style id equals currentStyleId. The back button finishes the activity with an exit
 * animation.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateStyleItem;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActivityPersonalFontCreateCameraFontStyle extends Activity
		implements View.OnClickListener {

	RelativeLayout waitLayout;
	ProgressBar progressBar;

	ListView listView;
	StyleAdapter adapter;
	TextView emptyText;
	/**
	 * Each row's style id is compared with this value to decide whether that row shows the
	 * selected icon.
	 */
	String currentStyleId = "";

	/**
	 * Null means the styles have not been loaded yet. onResume repeats the request on every resume
	 * until this is set.
	 */
	ArrayList<PersonalFontCreateStyleItem> styleItems = null;

	private PersonalFontCreateInfoCallback refreshListener = new FontStyleListCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalfont_create_fontstyle);
		ActivityStack.pushActivity(this);

		progressBar = (ProgressBar) findViewById(R.id.progress_personalfont_create_fontstyle);
		waitLayout = (RelativeLayout) findViewById(R.id.layout_wait01);

		emptyText = (TextView) findViewById(R.id.text_personalfont_create_fontstyle);

		listView = (ListView) findViewById(R.id.list_fontstyle);
		// backButton is declared below onCreate. Java allows this for a field.
		backButton = (ImageView) findViewById(R.id.head_back_img);
		backButton.setOnClickListener(this);
		
	}

	private ImageView backButton;
	@Override
	protected void onDestroy() {

		super.onDestroy();
		ActivityStack.finishActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (styleItems == null) {
			if (!NetworkUtils.isAnyNetworkConnected(this)) {
				ToastUtil.showToast(this,
						getString(R.string.network_bad_null_refresh),
						ToastUtil.LENGTH_LONG);
				progressBar.setVisibility(View.INVISIBLE);
				// Offline, the spinner is hidden and the failure text replaces the empty view's
				// message. No request is made, so returning to the activity retries.
				emptyText.setText(R.string.personalfont_getfailed);
			} else {
				FontCreateStatusManager.getInstance().getFontStyleFromServer(true,
						refreshListener);
			}

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.head_back_img:
			// overridePendingTransition must come right after finish to change this activity's
			// exit animation.
			finish();
			overridePendingTransition(R.anim.alpha_in, R.anim.right_out);
			break;
		}

	}

	public class StyleAdapter extends BaseAdapter {
		final ActivityPersonalFontCreateCameraFontStyle outer = ActivityPersonalFontCreateCameraFontStyle.this;

		@Override
		public int getCount() {

			// Dereferences styleItems, so the adapter must not be attached to a list while
			// styleItems is null.
			return styleItems.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns no item, so callers read styleItems by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view without a ViewHolder tag is inflated again rather than cast.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_view_personalfont_create_fontstyle, null);

				holder.nameText = (TextView) convertView
						.findViewById(R.id.text_stylename);

				holder.selectedIcon = (ImageView) convertView
						.findViewById(R.id.img_current_sel);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// 填充数据
			holder.nameText
					.setText(styleItems.get(position).getStyle_name());
			// Both branches set visibility because a recycled row may still show the icon from its
			// previous position.
			if (styleItems.get(position).getStyle_id().equals(currentStyleId)) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectedIcon.setVisibility(View.GONE);
			}
			// A new listener is bound on each call so the click carries the row's current
			// position, not the one the recycled view had before.
			convertView.setOnClickListener(new StyleItemClickListener(this,position));

			return convertView;
		}

		/**
		 * Caches the two child views so getView does not call findViewById on every bind.
		 */
		public final class ViewHolder {
			public TextView nameText;
			public ImageView selectedIcon;
		}

	}

}
