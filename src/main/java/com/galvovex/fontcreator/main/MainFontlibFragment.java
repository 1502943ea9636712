/*
 * Shows a pull-to-refresh font grid for either all fonts or one chosen category, switching between
 * the list and a waiting panel with a progress bar, message and retry button. The selection state
 * (showAll, useGroup, groupId, page) is package-private and read by FontListCallback3 to reject
 * stale results, so it must be set before loadData sends a request. init and setCategory set that
 * state and reload, while the refresh listener, the retry button and refresh() reuse it as it
 * stands. Results come back through dataCallback, and showList and showError are the entry points
 * that update the views from the fontList field.
 */
package com.galvovex.fontcreator.main;

import android.content.Context;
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
import com.galvovex.fontcreator.commbean.FontList;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.fontlibshow.FontListCallback;
import com.galvovex.fontcreator.fontlibshow.FontListManager;
import com.galvovex.fontcreator.util.EventTracker;

public class MainFontlibFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Page sent with each request and compared with the page carried by each result; loadData
	 * resets it to 1.
	 */
	int page = 1;
	boolean showAll;
	boolean useGroup;
	int groupId;
	private String category;
	
	XListView listView;
	FontList fontList;
    private FontGridAdapter adapter;
	
    private View rootView;
	private Context context;
	private TextView categoryText;
	
	//等待页面
	private View waitLayout;
	private ProgressBar progressBar; 
	private TextView waitText;
	private Button retryButton;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.logInfo("FragmentMainFontlib", "FragmentMainFontlib onCreateView");
		context = this.getActivity();
		rootView = inflater.inflate(R.layout.fragment_main_fontlib, container, false);
		rootView.findViewById(R.id.layout_fontlib_select_category).setOnClickListener(this);
		
		listView = (XListView) rootView.findViewById(R.id.listview_fontlib);
		categoryText = (TextView) rootView.findViewById(R.id.text_fontlib_select_category);
		
		// The last call leaves pull-up loading enabled; the listener set here handles both the
		// pull-down and the pull-up gestures.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(refreshListener);
		listView.setPullLoadEnable(true);
		
		waitLayout = rootView.findViewById(R.id.layout_waitings);
		waitText = (TextView) rootView.findViewById(R.id.text_waitings);
		retryButton = (Button) rootView.findViewById(R.id.btn_waitings_retry);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_waitings);
		
		// The first load must come after the views above are bound, because loadData and
		// showLoading use them.
		init();
		
		return rootView;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_fontlib_select_category:
			try {
				// The cast throws if the host is another activity, and the catch then ignores the
				// tap.
				ActivityMain activityMain = (ActivityMain) this.getActivity();
				activityMain.toggleFontLibMenu(true);
				EventTracker.reportEvent(this.getActivity(), null, 10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void refresh() {
		loadData(true);
	}
	
	public void init() {
		this.showAll = true;
		// Default header label for the show-all view.
		this.category = "全部";
		this.groupId = 0;
		this.page = 1;
		loadData(true);
	}
	
	/**
	 * Switches to one category: useGroup true selects the sorted fetch and false the paged fetch,
	 * as loadData shows.
	 */
	public void setCategory(boolean useGroup, int groupId, String category) {
		this.showAll = false;
		this.useGroup = useGroup;
		this.category = category;
		this.groupId = groupId;
		this.page = 1;
		loadData(true);
	}
	
	/************************************* 下拉刷新 **********************************/
	private XListView.RefreshListener refreshListener = new MainFontlibRefreshListener(this);
	
	/************************************* 网络数据获取 **********************************/
	
	final void loadData(boolean showLoadingView) {
		// Updates the header label, optionally covers the list with the loading panel, then
		// requests page 1 of the current selection, choosing one of the three fetch methods by
		// showAll and useGroup. The boolean argument is true here and false in loadMore.
		categoryText.setText(category);
		
		if (showLoadingView) {
			showLoading();
		}
		page = 1;
		if (showAll) {
			FontListManager.getInstance().fetchFontList(page, true, false, dataCallback);
		} else {
			if (useGroup) {
				FontListManager.getInstance().fetchFontListSorted(groupId, page, true, dataCallback);
			} else {
				FontListManager.getInstance().fetchFontListPage(groupId, page, true, dataCallback);
			}
		}
		
	}
	
	/**
	 * Uses the same selection as loadData but keeps the current page and passes false as the
	 * boolean argument.
	 */
	final void loadMore() {
		if (showAll) {
			FontListManager.getInstance().fetchFontList(page, false, false, dataCallback);
		} else {
			if (useGroup) {
				FontListManager.getInstance().fetchFontListSorted(groupId, page, false, dataCallback);
			} else {
				FontListManager.getInstance().fetchFontListPage(groupId, page, false, dataCallback);
			}
		}
	}
	/**
	 * Holds this fragment so result filtering can read its current selection.
	 */
	private FontListCallback dataCallback = new FontListCallback3(MainFontlibFragment.this);
	
    private void showLoading() {
    	listView.setVisibility(View.GONE);
    	waitLayout.setVisibility(View.VISIBLE);
    	progressBar.setVisibility(View.VISIBLE);
    	waitText.setText("加载中...");
    	retryButton.setVisibility(View.GONE);
    }
    
    /**
     * reset true always builds a fresh FontGridAdapter from fontList.zk; reset false reuses the
     * existing adapter and only swaps its items, creating one if none exists yet.
     */
    final void showList(boolean reset) {
    	listView.setVisibility(View.VISIBLE);
    	waitLayout.setVisibility(View.GONE);
    	if(reset){
    		adapter = new FontGridAdapter(getActivity(), fontList.zk);
    		listView.setAdapter(adapter);
    	}else{
    		if(adapter==null){
    			adapter = new FontGridAdapter(getActivity(), fontList.zk);
    			listView.setAdapter(adapter);
    		}else{
    			adapter.setItems(fontList.zk);	
    		}
    	}
    }
    
    /**
     * showRetry adds a retry button that reloads with the loading panel shown.
     */
    final void showError(String msg, boolean showRetry) {
    	listView.setVisibility(View.GONE);
    	waitLayout.setVisibility(View.VISIBLE);
    	progressBar.setVisibility(View.GONE);
    	waitText.setText(msg);
    	if (showRetry) {
    		retryButton.setVisibility(View.VISIBLE);
    		retryButton.setOnClickListener(new RetryClickListener2(this));
    	} else {
    		retryButton.setVisibility(View.GONE);
    	}
    }

}
