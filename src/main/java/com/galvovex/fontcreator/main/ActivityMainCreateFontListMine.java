/*
 * Shows the signed-in user's fonts in a paged pull-to-refresh list and keeps their progress
 * current. refreshList and loadNextPage ask MainLogic for a page. FontListCallback and
 * FontListUpdateRunnable bring the result back on the UI thread, where it is merged into
 * fontCreating, page is advanced and showList or showError is called. A broadcast receiver
 * registered in onCreate either reloads the list or patches one font's finished count in place,
 * and onDestroy unregisters it. fontCreating, page and listView are package-visible because those
 * helper classes read and write them directly.
 */
package com.galvovex.fontcreator.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityMainCreateFontListMine extends Activity implements
        View.OnClickListener {

	private View waitingLayout;
	private TextView waitingText;
	private Button retryButton;
	private ProgressBar waitingProgress;
	/**
	 * Created on the first display or on every full refresh; the previous adapter is released
	 * before it is replaced, and again in onDestroy.
	 */
	private MyFontListAdapter adapter;

	XListView listView;

	/**
	 * Holds every item loaded so far and stays null until the first successful load, so load-more
	 * and updateFinishedCount depend on a refresh having succeeded first.
	 */
	FontCreating fontCreating;

	/* 当前所读取的页 */
	int page = 1;
	private MyReceiver receiver;

	/**
	 * 上拉、下拉监听
	 */
	private XListView.RefreshListener listViewListener = new FontListPullListener(this);

	private MainResultCallback loadCallback = new FontListCallback(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_font_list_mine);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.head);
		// Registered in ActivityStack before the first load starts, because FontListCallback only
		// touches the UI while this activity is in the stack.
		ActivityStack.pushActivity(this);

		initViews();
		refreshList(true);

		// 注册广播接收器
		this.receiver = new MyReceiver();

		IntentFilter filter =

		new IntentFilter();

		// The first action patches one font's progress and the second reloads the whole list;
		// MyReceiver tells them apart.
		filter.addAction("com.galvovex.fontcreator.UPDATE_FONT_FINISHED_COUNTS");
		filter.addAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");// 刷新列表
		registerReceiver(this.receiver, filter);
	}

	private void initViews() {
		findViewById(R.id.head_left_layout).setOnClickListener(this);
		((TextView) findViewById(R.id.head_name_text)).setText("我的字体");

		listView = (XListView) findViewById(R.id.listview_fontlist);
		listView.setPullLoadEnable(false);// 先禁用加载
		listView.setXListViewListener(listViewListener);
		listView.setPullLoadEnable(true);
		waitingLayout = findViewById(R.id.layout_waitings);
		waitingText = (TextView) findViewById(R.id.text_waitings);
		retryButton = (Button) findViewById(R.id.btn_waitings_retry);
		waitingProgress = (ProgressBar) findViewById(R.id.progress_waitings);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_layout:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UiUtil.setMeizuStatusBarDark(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Any exception from unregistering is swallowed so that the adapter release and the stack
		// removal below still run.
		try {
			if (null != this.receiver) {
				unregisterReceiver(this.receiver);
			}
		} catch (Exception localException) {
		}
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
		ActivityStack.finishActivity(this);
	}

	private void showLoading() {
		listView.setVisibility(View.GONE);
		waitingLayout.setVisibility(View.VISIBLE);
		waitingProgress.setVisibility(View.VISIBLE);
		waitingText.setText("加载中...");
		retryButton.setVisibility(View.GONE);
	}

	/**
	 * With refresh true the adapter is rebuilt from fontCreating.zk and the old one is released;
	 * otherwise the existing adapter is handed the grown list through setItems.
	 */
	final void showList(boolean refresh) {
		listView.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.GONE);
		if (refresh) {
			if (adapter != null) {
				adapter.release();
			}
			adapter = new MyFontListAdapter(this, fontCreating.zk);
			listView.setAdapter(adapter);
		} else {
			if (adapter == null) {
				adapter = new MyFontListAdapter(this, fontCreating.zk);
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(fontCreating.zk);
			}
		}
	}

	final void showError(final String errorMsg, boolean showRetry) {
		listView.setVisibility(View.GONE);
		waitingProgress.setVisibility(View.GONE);
		waitingLayout.setVisibility(View.VISIBLE);
		waitingText.setText(errorMsg);
		if (showRetry) {
			retryButton.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(new FontListRetryListener(this));
		} else {
			retryButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 从服务器请求数据刷新列表
	 */
	public void refreshList(boolean isMyFullEnable) {
		// True (first load, retry, list broadcast) swaps the list for the loading screen; false
		// (pull-down) keeps the list visible under its refresh header.
		if (isMyFullEnable) {
			showLoading();
		}
		page = 1;
		// The true argument marks this call as a refresh. It comes back as refresh in the
		// callback, which then replaces the list instead of appending to it.
		MainLogic.getInstance().getMainFontMakingList(
				UserSession.getInstance().getUserId(), page, true, loadCallback);
	}

	/**
	 * 加载下一页
	 */
	final void loadNextPage() {
		// Requests the current value of page, which the update runnable advances after each
		// non-empty page. After a refresh loads page 1, page is 2, so this call asks for page 2.
		MainLogic.getInstance().getMainFontMakingList(
				UserSession.getInstance().getUserId(), page, false, loadCallback);
	}

	/**
	 * 接收刷新字体列表和更新完成字数的广播。
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.galvovex.fontcreator.UPDATE_FONT_LIST")) {
				// An UPDATE_FONT_LIST broadcast carrying the refreshonlymain extra is meant for
				// the home screen only, so this screen ignores it.
				if (intent.getExtras() != null && intent.getExtras().containsKey("refreshonlymain")) {
					Logger.logError("", "列表页不刷新列表，仅首页刷新");
				} else {
					Logger.logError("", "列表页刷新列表");
					try {
						refreshList(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (intent.getAction().equals("com.galvovex.fontcreator.UPDATE_FONT_FINISHED_COUNTS")) {
				Logger.logError("", "列表页更新进度");
				try {
					int ziku_id = intent.getIntExtra("ziku_id", -1);
					int finished_count = intent.getIntExtra("finished_count", -1);
					// Appending "" turns a missing date extra into the text "null" instead of a
					// null reference.
					String date = intent.getStringExtra("date") + "";
					// Missing extras default to -1, so the font id and the count must both be
					// present and positive; a count of 0 is also skipped.
					if (ziku_id > 0 && finished_count > 0) {
						Logger.logError("", "更新进度");
						updateFinishedCount(ziku_id, finished_count, date);
					} else {
						Logger.logError("", "更新进度失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Finds the first loaded item whose id matches, comparing both as strings so numeric and text
	 * ids match alike. It writes the new count and date and redraws only when a match was found.
	 * If nothing has loaded yet, fontCreating is null and the resulting exception is caught and
	 * printed.
	 */
	public void updateFinishedCount(int ziku_id, int finished_count, String date) {
		try {
			boolean hasUpdate = false;
			if (fontCreating.zk != null
					&& fontCreating.zk.size() > 0) {
				for (FontCreatingItem item : fontCreating.zk) {
					if (("" + item.getZiku_id()).equals("" + ziku_id)) {
						item.setComplete_count("" + finished_count);
						item.setDate(date);
						hasUpdate = true;
						break;
					}
				}
			}
			if (hasUpdate) {
				adapter.setItems(fontCreating.zk);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each incoming item, finds the item with the same id in the list already held. When the
	 * held date is numerically later, it copies the held count and date onto the incoming item, so
	 * a reload does not roll back progress that a broadcast updated in memory. Example: a held
	 * date of 1700 and an incoming date of 1500 give 200 > 0, so the held values win. Dates that
	 * are not numbers throw, are caught, and leave that item unchanged. With no list held yet,
	 * nothing changes.
	 */
	void mergeLocalProgress(final FontCreating localCreating) {
		if (localCreating != null && localCreating.zk != null
				&& localCreating.zk.size() > 0) {
			if (fontCreating != null && fontCreating.zk != null
					&& fontCreating.zk.size() > 0) {
				for (FontCreatingItem localItem : localCreating.zk) {
					for (FontCreatingItem fromServer : fontCreating.zk) {
						if (("" + localItem.getZiku_id()).equals(""
								+ fromServer.getZiku_id())) {
							try {
								if (Long.valueOf(fromServer.getDate())
										- Long.valueOf(localItem.getDate()) > 0) {
									localItem.setComplete_count(fromServer.getComplete_count());
									localItem.setDate(fromServer.getDate());
									Logger.logError("", "本地字体的时间戳和完成数较新，使用本地的->"
											+ localItem.getZiku_name() + "   "
											+ localItem.getZiku_id());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					}
				}
			}
		}
	}
}
