/*
 * Shows a paged list of fonts for one group named by the launching intent, switching between a
 * loading/error panel and an XListView. loadData starts a first-page fetch and loadMore fetches
 * the next page, both through FontListManager with the shared FontListLoadCallback. That callback
 * posts a LoadResultRunnable, which updates page and fontList and then calls showList or showError
 * here. ListListener drives the refresh and load-more gestures, and RetryClickListener reruns
 * loadData from the error panel. The is_all and is_style extras choose which fetch is used, with
 * is_all checked first.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontList;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityFontList  extends Activity implements View.OnClickListener {

    /**
     * Group id from the "group_id" extra; passed to the sorted and paged fetches but not to the
     * keyword fetch used when isAll is set.
     */
    private int groupId;
    private String groupName;
    /**
     * Set only by the presence of the "is_style" extra, whatever its value; selects
     * fetchFontListSorted unless isAll is also set.
     */
    private boolean isStyle;
    /**
     * Set by the presence of the "is_all" extra; loadData and loadMore test it before isStyle, so
     * it wins when both are present.
     */
    private boolean isAll;

    /**
     * Package-visible so ListListener and LoadResultRunnable can stop its refresh and load-more
     * indicators.
     */
    XListView listView;
    private FontListAdapter adapter;

    /**
     * All items loaded so far; LoadResultRunnable replaces it on a refresh and appends to its zk
     * on load-more, and it is read back here to build the cursor for the keyword fetch.
     */
    FontList fontList;

    /**
     * Page number sent with the next request; loadData resets it to 1 and each non-empty result
     * increments it, so once the first page arrives a load-more asks for page 2.
     */
    int page = 1;

    private XListView.RefreshListener listListener = new ListListener(this);
    private FontListCallback callback = new FontListLoadCallback(this);

    private View waitingView;
    private TextView waitingText;
    private Button retryButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_font_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,    R.layout.layout_title_comm);

        ActivityStack.pushActivity(this);

        Bundle bundle = this.getIntent().getExtras();

        // Both the id and the name must be present; otherwise a toast is shown and the activity
        // finishes and returns before any view lookup or load.
        if( bundle.containsKey("group_id") && bundle.containsKey("group_name")){
            this.groupId = bundle.getInt("group_id");
            this.groupName = bundle.getString("group_name");
            if( bundle.containsKey("is_all")){
                this.isAll=true;
            }
            if( bundle.containsKey("is_style")){
                this.isStyle=true;
            }
        }else{
            //传值错误
            ToastUtil.showToast(this, "传值错误", ToastUtil.LENGTH_LONG);
            this.finish();
            return;
        }

        // initViews must run first because showLoading and the result callbacks use the views it
        // looks up.
        initViews();
        loadData(true);
    }

    private void initViews(){
        findViewById(R.id.head_back_img).setOnClickListener(this);
        ((TextView)findViewById(R.id.head_name_text)).setText(groupName);

        listView  = (XListView)findViewById(R.id.listview_fontlist);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(listListener);
        listView.setPullLoadEnable(true);

        waitingView = findViewById(R.id.layout_waitings);
        waitingText = (TextView)findViewById(R.id.text_waitings);
        retryButton = (Button)findViewById(R.id.btn_waitings_retry);
        progressBar = (ProgressBar)findViewById(R.id.progress_waitings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.finishActivity(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.head_back_img://返回
                finish();
                break;

            default:
                //other button
                break;
        }
    }

    /**
     * isFirstTime true swaps the list for the loading panel, while false (pull-to-refresh) keeps
     * the list on screen; the true passed to each fetch marks the request as a refresh, and the
     * result arrives later through callback.
     */
    final void loadData(boolean isFirstTime){
        if( isFirstTime ){
            showLoading();
        }

        page = 1;

        if( isAll ){

            String idMax = "";
            String idMin = "";
            // When items are already loaded, the last item's date and ziku_id are sent as idMax
            // and idMin; with nothing loaded both stay empty strings.
            if( fontList != null && fontList.zk != null && fontList.zk.size() > 0 ){
                idMax = fontList.zk.get(fontList.zk.size()-1).date;
                idMin = fontList.zk.get(fontList.zk.size()-1).ziku_id;
            }

            //全部列表
            FontListManager.getInstance().fetchFontListByKeyword(page, true, false,
                                                        idMax, idMin, callback);
        }else if( isStyle ){
            //加载风格类型列表
            FontListManager.getInstance().fetchFontListSorted(groupId, page, true, callback);

        }else{
            //加载主题类型列表
            FontListManager.getInstance().fetchFontListPage(groupId, page, true, callback);
        }
    }

    /**
     * Requests the page held in page without resetting it and passes false as the refresh flag so
     * the result is appended; ListListener calls it only while no load-more is in progress.
     */
    final void loadMore(){
        if( isAll ){

            String idMax = "";
            String idMin = "";
            if( fontList != null && fontList.zk != null && fontList.zk.size() > 0 ){
                idMax = fontList.zk.get(fontList.zk.size()-1).date;
                idMin = fontList.zk.get(fontList.zk.size()-1).ziku_id;
            }
            //全部列表
            FontListManager.getInstance().fetchFontListByKeyword(page, false, false,
                    idMax, idMin, callback);

        }else if( isStyle ){
            //加载风格类型列表
            FontListManager.getInstance().fetchFontListSorted(groupId, page, false, callback);

        }else{
            //加载主题类型列表
            FontListManager.getInstance().fetchFontListPage(groupId, page, false, callback);
        }
    }


    private void showLoading(){
        listView.setVisibility(View.GONE);
        waitingView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);
        waitingText.setText("加载中...");
        retryButton.setVisibility(View.GONE);
    }

    /**
     * With isRefresh the adapter is rebuilt over the new fontList.zk; otherwise the existing
     * adapter is given the same list, already extended in place by LoadResultRunnable, and an
     * adapter is created only if none exists yet.
     */
    final void showList(boolean isRefresh){
        listView.setVisibility(View.VISIBLE);
        waitingView.setVisibility(View.GONE);

        if( isRefresh ){
            adapter = new FontListAdapter(this, fontList.zk);
            listView.setAdapter(adapter);
        }else{
            if( adapter == null ){
                adapter = new FontListAdapter(this, fontList.zk);
                listView.setAdapter(adapter);
            }else{
                adapter.setItems(fontList.zk);
            }
        }

    }

    /**
     * Hides the list behind the message panel; showBtn decides whether the retry button appears,
     * and its listener reruns loadData(true) with the loading panel.
     */
    final void showError(String errMsg, boolean showBtn){
        listView.setVisibility(View.GONE);
        waitingView.setVisibility(View.VISIBLE);


        progressBar.setVisibility(View.GONE);
        waitingText.setText(errMsg);

        if( showBtn ){
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new RetryClickListener(this));
        }else{
            retryButton.setVisibility(View.GONE);
        }

    }

}
