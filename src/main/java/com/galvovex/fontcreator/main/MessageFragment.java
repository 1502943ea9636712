/*
 * Shows the user's message list with pull-to-refresh and load-more, switching between the list and
 * a waiting panel that shows progress, an error text or a retry button. Loads go through
 * MessageApi with a MessageListCallback, whose result is applied on the UI thread.
 * MessageListListener turns list gestures into loadMessages or loadMore calls. A broadcast
 * receiver is registered in onCreateView and removed in onDestroy, and the static pendingRefreshes
 * counter lets refreshIfEmpty force a reload even when messages are already loaded.
 */
package com.galvovex.fontcreator.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.MessageList;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.message.MessageApi;
import com.galvovex.fontcreator.message.MessageCallback;
import com.galvovex.fontcreator.model.UserSession;

/**
 * 功能：消息显示界面
 * 
 */
public class MessageFragment extends Fragment implements View.OnClickListener {

	/**
	 * 等待加载视图容器
	 */
	private View waitingView;

	/**
	 * 消息列表
	 */
	MessageList msgList;

	/**
	 * 最新消息id
	 */
	String lastMsgId = "0";

	/**
	 * 可滑动加载的消息列表控件列表
	 */
	XListView listView;

	/**
	 * 进度条
	 */
	private ProgressBar progressBar;

	/**
	 * 消息列表的适配器
	 */
	private MessageListAdapter adapter;

	/**
	 * 显示提示文字
	 */
	private TextView waitingText;

	/**
	 * 重试按钮
	 */
	private Button retryButton;

	/**
	 * 上下文环境变量
	 */
	private Context context;

	/**
	 * 根视图
	 */
	private View rootView;

	/**
	 * 可滑动列表动作监听器
	 */
	private XListView.RefreshListener listListener = new MessageListListener(this);

	/**
	 * 等待刷新的次数
	 */
	public static int pendingRefreshes = 0;

	/**
	 * 消息列表回调listener
	 */
	private MessageCallback callback = new MessageListCallback(this);

	/**
	 * 接收消息刷新通知
	 */
	private BroadcastReceiver receiver = new MessageBroadcastReceiver(this);

	/*
	 * (非 Javadoc) <p>Title: onActivityCreated</p> <p>Description: </p>
	 * 
	 * @param state
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.logInfo("FragmentMainMsg", "FragmentMainFontlib onCreateView");

		context = getActivity();

		// Registers the receiver with the host activity; onDestroy unregisters the same instance.
		registerReceiver2();

		rootView = inflater.inflate(R.layout.fragment_main_msg, container,
				false);

		// The list must be found before showLoading, showList or showError run, since each of them
		// changes its visibility.
		listView = (XListView) rootView.findViewById(R.id.listview_message);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(listListener);
		listView.setPullLoadEnable(true);

		// showLoading and showError switch the waiting panel, its text, its progress bar and its
		// retry button.
		waitingView = rootView.findViewById(R.id.layout_waitings);
		waitingText = (TextView) rootView.findViewById(R.id.text_waitings);
		retryButton = (Button) rootView.findViewById(R.id.btn_waitings_retry);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progress_waitings);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(listListener);
		listView.setPullLoadEnable(true);

		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 功能：消息为空或有等待刷新时，从网络重新加载
	 */
	public void refreshIfEmpty() {
		// 消息为null或者等待刷新值大于0的话就重新加载消息列表
		if (msgList == null || pendingRefreshes > 0) {
			// The loading panel replaces the list for this reload, even when messages are already
			// shown.
			loadMessages(true);
		}
	}

	/**
	 * 功能：加载所有消息
	 * 
	 * @param showLoading
	 */
	public void loadMessages(boolean showLoading) {
		if (showLoading)
			showLoading();
		// Resetting to 0 makes every loadMessages call start from the newest message, whatever
		// lastMsgId held.
		lastMsgId = "0";// true 就代表 刷新，是就从最新开始，false 是加载更多，就是从最后一个
		MessageApi.getInstance().getMessageList(
				UserSession.getInstance().getUserId(), "0", lastMsgId, true,
				callback);
	}

	/**
	 * 功能：加载更多消息
	 */
	final void loadMore() {
		// Unlike loadMessages, this passes lastMsgId as it stands and does not show the loading
		// panel, so the list stays visible during the request.
		MessageApi.getInstance().getMessageList(
				UserSession.getInstance().getUserId(), "0", lastMsgId, false,
				callback);
	}

	/**
	 * 功能：显示等待加载的动画信息
	 */
	private void showLoading() {
		// The retry button is hidden, so no second load can be started from the panel while this
		// one runs.
		listView.setVisibility(View.GONE);
		waitingView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		waitingText.setText("加载中...");
		retryButton.setVisibility(View.GONE);
	}

	/**
	 * 功能：显示消息列表信息
	 * 
	 * @param refresh
	 *            是否更新
	 */
	final void showList(boolean refresh) {
		listView.setVisibility(View.VISIBLE);
		waitingView.setVisibility(View.GONE);

		// A refresh always builds a fresh adapter over msgList.msg. A load-more reuses the
		// existing adapter and only hands it msgList.msg.
		if (refresh) {
			adapter = new MessageListAdapter(getActivity(),// new消息列表适配器
					msgList.msg);
			listView.setAdapter(adapter);
		} else {
			// No adapter exists yet if the first successful load arrived as a load-more.
			if (adapter == null) {
				adapter = new MessageListAdapter(getActivity(), msgList.msg);
				listView.setAdapter(adapter);
			} else {
				adapter.setMessageItems(msgList.msg);
			}

		}
	}

	/**
	 * 功能： 提示错误信息
	 * 
	 * @param errMsg
	 *            提示信息
	 * @param showRetry
	 *            是否显示重试按钮
	 */
	final void showError(String errMsg, boolean showRetry) {
		listView.setVisibility(View.GONE);
		// The progress bar is hidden but the panel is shown, so only the message remains, plus the
		// retry button when it is asked for.
		progressBar.setVisibility(View.GONE);
		waitingView.setVisibility(View.VISIBLE);
		waitingText.setText(errMsg);
		if (showRetry) {
			retryButton.setVisibility(View.VISIBLE);
			// Retry calls loadMessages(true), which restarts from the newest message and shows the
			// loading panel.
			retryButton.setOnClickListener(new RetryClickListener3(this));
		} else {
			retryButton.setVisibility(View.GONE);
		}
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Unregistering happens before super.onDestroy, while the activity is still attached.
		getActivity().unregisterReceiver(receiver);// 取消消息广播注册
		super.onDestroy();
	}

	/**
	 * 功能：消息通知广播注册
	 */
	public void registerReceiver2() {
		IntentFilter intentFilter = new IntentFilter();
		// 填入事件标签，以便接收广播
		intentFilter.addAction("notify_msg_broadcast_FontDetail");
		getActivity().registerReceiver(receiver, intentFilter);// 注册广播
	}

}
