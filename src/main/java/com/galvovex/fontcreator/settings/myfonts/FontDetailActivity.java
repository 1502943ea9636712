/*
 * Shows one of the user's fonts: a web-rendered sample, a download button that turns into an open
 * button once the TTF is on disk, a feedback dialog and a share menu. onCreate reads the
 * FontDetailItem from the "fontInfo" extra, derives local file paths and a level of 1 to 3 from
 * its state text, wires the views, registers a receiver for an action built from the font's name,
 * id and level, then loads the sample page and asks FontManager for the level's share data.
 * onResume picks the button: a current TTF shows Open, anything else starts a background size
 * check. FontDetailHandler turns message codes into UI changes, reading and writing the
 * package-visible fields.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontDetailItem;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.SharePdfPopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.ParamEncoder;
import com.galvovex.fontcreator.util.SharedPrefsUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Timer;

public class FontDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Read from the intent in onCreate and dereferenced by nearly every method, so the "fontInfo"
     * extra must be present.
     */
    FontDetailItem fontItem;
    private WebView sampleWebView;
    FrameLayout downloadLayout;
    int retryCount = 0;
    /**
     * Name and state joined by "-" plus ".zip"; a font named A whose state text is B gives
     * "A-B.zip". The same base name with ".ttf" forms ttfFilePath.
     */
    private String zipFileName = "";
    /**
     * onResume and checkDownloadedFile test this file to choose between Download and Open, and the
     * open button hands it to a viewer.
     */
    String ttfFilePath = "";
    String zipFilePath = "";
    /**
     * Expected size in bytes of the downloaded file; while it is 0, checkDownloadedFile never
     * treats the file as complete.
     */
    long fileSize = 0;
    RelativeLayout rightLayout;
    private Timer downloadTimer;
    private Button openButton;
    ProgressBar downloadProgress;
    TextView downloadDesc;
    /**
     * Created first in onCreate; it holds this activity only through a weak reference.
     */
    FontDetailHandler handler;
    /**
     * Shown inside "下载(...)" by updateDownloadState(0); handler message 4 sets it just before the
     * file check.
     */
    private String progressText;
    /**
     * Font name, id and level concatenated, e.g. name A, id 12, level 3 gives "A123"; it is the
     * only action the receiver registers for.
     */
    String notifyAction;

    Button feedBackButton;
    int selectedOption = 0;
    private InputMethodManager inputMethodManager = null;
    String remarks = "";
    PersonalDetailInfo personalDetail;
    /**
     * Both callbacks are built with this activity at construction; personalCallback is shared by
     * share option 5 and onActivityResult.
     */
    PersonalCallback personalCallback = new PersonalInfoCallback(this);
    PersonalFontCreateInfoCallback writeCallback = new FontEmailCallback(this);
    String fontSource;
    /**
     * 1, 2 or 3 as derived in onCreate; it feeds notifyAction, the J/M/S code in loadFontLevel and
     * every share call.
     */
    int fontLevel;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_font_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        ActivityStack.pushActivity(this);
        handler = new FontDetailHandler(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // When true, leaving through the back header sends a broadcast first.
        notifyMsg = getIntent().getBooleanExtra("notifyMsg", false);

        fontItem = (FontDetailItem) getIntent().getSerializableExtra("fontInfo");
        zipFileName = fontItem.getZiku_name() + "-" + fontItem.getZiku_state() + ".zip";
        ttfFilePath = GlyphFiles.getTtfDownloadDir() + fontItem.getZiku_name() + "-" + fontItem.getZiku_state() + ".ttf";
        zipFilePath = GlyphFiles.getTtfDownloadDir() + zipFileName;

        // The state text sets the level: text containing 初级 gives 1, 中级 gives 2, and anything
        // else, including text with neither, gives 3.
        if (fontItem.getZiku_state().contains("初级")) {
            fontLevel = 1;
        } else if (fontItem.getZiku_state().contains("中级")) {
            fontLevel = 2;
        } else {
            fontLevel = 3;
        }

        initViews();

        // Built only after fontLevel is known because the level is part of the action;
        // registerNotifyReceiver reads this field, so it must come first.
        notifyAction = fontItem.getZiku_name() + fontItem.getZiku_id() + fontLevel;

        registerNotifyReceiver();

        loadSampleUrl();
        loadFontLevel();
    }

    /**
     * 设置头部标题和左侧返回键
     */
    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText(fontItem.getZiku_name());
        rightLayout = (RelativeLayout) findViewById(R.id.head_right_layout);
        rightLayout.setOnClickListener(this);

        sampleWebView = (WebView) findViewById(R.id.font_sample_wv);
        downloadLayout = (FrameLayout) findViewById(R.id.font_download_fl);
        openButton = (Button) findViewById(R.id.font_ttf_open_bt);
        downloadProgress = (ProgressBar) findViewById(R.id.font_ttf_down_progress);
        downloadDesc = (TextView) findViewById(R.id.font_download_desc_tv);

        feedBackButton = (Button) findViewById(R.id.font_detail_feed_back);

        // A feed_state of 1 means feedback was already given, so the button is disabled and
        // labelled 已反馈; any other value allows new feedback.
        if (1 == fontItem.getFeed_state()) {
            feedBackButton.setEnabled(false);
            feedBackButton.setText("已反馈");
        } else {
            feedBackButton.setEnabled(true);
            feedBackButton.setText("反馈");
        }

        downloadLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);

        feedBackButton.setOnClickListener(this);

        // A failure while configuring the WebView is printed and ignored, so the rest of the
        // screen still sets up.
        try {
            configureWebView(sampleWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load sample image
     */
    private void loadSampleUrl() {

        // Without a network only a toast appears and the WebView is never given a URL.
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
        } else {

            // Stays empty if encoding throws, and the page is then requested with no query string.
            String user = "";
            try {

                // Each id goes through ParamEncoder, has its '=' characters replaced by '-', then
                // is URL-encoded as UTF-8, giving "?u=<user id>&z=<font id>".
                user = String.format("?u=%s&z=%s", URLEncoder.encode(ParamEncoder.encode("" + UserSession.getInstance().getUserId()).replace('=', '-'), "UTF-8"),
                        URLEncoder.encode(ParamEncoder.encode("" + fontItem.getZiku_id()).replace('=', '-'), "UTF-8"));

            } catch (Exception e) {

                e.printStackTrace();
            }

            String url = "http://hw.fontsample.example/ttfshow.html" + user;

            sampleWebView.setWebViewClient(new FontWebViewClient());
            sampleWebView.setWebChromeClient(new ProgressWebChromeClient(this));
            try {

                // Together with LOAD_NO_CACHE from configureWebView, this makes each visit fetch
                // the sample afresh.
                sampleWebView.clearCache(true);
                sampleWebView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.head_left_layout:

                // Only screens opened with notifyMsg set send "notify_msg_broadcast_FontDetail"
                // before closing.
                if (notifyMsg) {
                    Intent mainIntent = new Intent("notify_msg_broadcast_FontDetail");
                    sendBroadcast(mainIntent);
                }

                finish();
                break;

            case R.id.head_right_layout:
                showShareDialog();
                break;

            case R.id.font_download_fl:
                startDownload();
                break;

            case R.id.font_ttf_open_bt:
                // Opens the downloaded TTF through ACTION_VIEW on a file URI typed
                // application/octet-stream, so any app that claims that type may handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(new File(ttfFilePath));
                intent.setDataAndType(uri, "application/octet-stream");
                startActivity(intent);
                break;

            case R.id.font_detail_feed_back:
                showFeedbackDialog();
                break;

        }
    }

    private void showFeedbackDialog() {

        final View feedBackView = LayoutInflater.from(this).inflate(R.layout.font_detail_feed_back_dialog, null);
        // The dialog is anchored to the bottom of the screen; its content is given the full screen
        // width when added below.
        final Dialog feedBackDialog = new Dialog(this, R.style.dialog_theme);
        Window window = feedBackDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.dialog_theme);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);


        ScrollView scrollView = (ScrollView) feedBackView.findViewById(R.id.scroll_view);

        final RadioButton happyButton = (RadioButton) feedBackView.findViewById(R.id.feed_back_happy_bt);
        final RadioButton normalButton = (RadioButton) feedBackView.findViewById(R.id.feed_back_normal_bt);
        final RadioButton sadButton = (RadioButton) feedBackView.findViewById(R.id.feed_back_sad_bt);

        Button submitButton = (Button) feedBackView.findViewById(R.id.feed_back_submit);
        // Each rating button gets its own listener class (happy to Style2, normal to Style1, sad
        // to Style0), and every listener holds all three buttons and the submit button.
        happyButton.setOnClickListener(new FontStyle2ClickListener(this, happyButton, normalButton, sadButton, submitButton));
        normalButton.setOnClickListener(new FontStyle1ClickListener(this, happyButton, normalButton, sadButton, submitButton));
        sadButton.setOnClickListener(new FontStyle0ClickListener(this, happyButton, normalButton, sadButton, submitButton));

        final TextView descLimit = (TextView) feedBackView.findViewById(R.id.feed_back_desc_limit);
        final EditText sayingText = (EditText) feedBackView.findViewById(R.id.feed_back_saying);

        // The keyboard is requested 200 ms later through ShowKeyboardTask rather than immediately.
        sayingText.postDelayed(new ShowKeyboardTask(this, sayingText), 200);

        sayingText.addTextChangedListener(new FeedbackTextWatcher(this, sayingText, descLimit));
        submitButton.setOnClickListener(new FeedbackSubmitListener(this, sayingText, feedBackDialog));
        // The keyboard is hidden however the dialog is dismissed.
        feedBackDialog.setOnDismissListener(new HideKeyboardOnDismiss(this));
        feedBackDialog.addContentView(feedBackView, new RelativeLayout.LayoutParams(MainApplication.getInstance().getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT));
        feedBackDialog.show();

        // Touches outside the dialog cancel it; the flag is set after show() and still applies.
        feedBackDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view consumed closes the soft keyboard before the default handling
        // runs.
        inputMethodManager.hideSoftInputFromWindow(FontDetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    final void showFeedbackSuccess() {

        // setCancelable(false) means back does not close this dialog; it stays until its 确定 button
        // is pressed.
        new NormalDialog.Builder(this).setMessageRes(R.string.feed_back_success_info1, 3)
                .setNegativeButton("确定", new DismissOnClickListener(this)).setCancelable(false).create().show();

    }

    /**
     * show sharing dialog
     */
    private void showShareDialog() {

        // Choices from the menu are routed by position to FontOperationListener.
        SharePdfPopupMenu shareTabToPopupMenu = new SharePdfPopupMenu(this);
        shareTabToPopupMenu.show(new FontOperationListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        MobclickAgent.onResume(this);
        // The TTF counts as current only if it exists and the long stored under "<font id>date" is
        // non-zero and not older than the item's date. For example, a stored 0, or an item date of
        // 200 against a stored 100, starts the size check, while 100 against 100 shows Open at
        // once. Any exception also falls back to the size check.
        try {
            File newFile = new File(ttfFilePath);
            if (newFile.exists()) {

                long currentDate = SharedPrefsUtil.getLong(this, fontItem.getZiku_id() + "date", 0);
                if (fontItem.getDate() > currentDate || currentDate == 0) {
                    startCheckTask();
                } else {
                    updateDownloadState(1);
                }

            } else {
                startCheckTask();
            }
        } catch (Exception e) {
            startCheckTask();
            e.printStackTrace();
        }

    }

    private void startCheckTask() {
        // Every call starts a new thread, so each resume with a stale or missing file launches
        // another TtfSizeTask.
        new Thread(new TtfSizeTask(this)).start();
    }

    void updateDownloadState(int type) {
        // Type 0 shows the enabled download frame with progress reset and progressText in its
        // label; any other value hides it and shows the open button.
        if (type == 0) {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadLayout.setEnabled(true);
            downloadLayout.setClickable(true);
            openButton.setVisibility(View.GONE);
            downloadProgress.setProgress(0);
            downloadDesc.setText("下载(" + progressText + ")");
        } else {
            downloadLayout.setVisibility(View.GONE);
            openButton.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload() {

        // Without a network the frame stays enabled and only a toast appears.
        if (NetworkUtils.isAnyNetworkConnected(this)) {
            downloadFont(fontItem.getTtfurl(), zipFileName);
        } else {
            ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }

    void setLayoutEnabled(FrameLayout layout, boolean enabled) {
        // Enabled and clickable change together so the frame neither looks active nor takes taps.
        layout.setEnabled(enabled);
        layout.setClickable(enabled);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (downloadTimer != null) {
            downloadTimer.cancel();
            downloadTimer = null;
        }

        // Pairs with the single registerReceiver call made from onCreate.
        unregisterReceiver(notifyReceiver);

        ActivityStack.finishActivity(this);
    }

    public void downloadFont(String url, final String fileName) {

        // The frame stays disabled until handler message 2 or 3 re-enables it, which blocks
        // repeated taps while TtfDownloadTask runs on its own thread.
        setLayoutEnabled(downloadLayout, false);
        new Thread(new TtfDownloadTask(this, url)).start();
    }

    private void configureWebView(WebView webSample) {

        webSample.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webViewSettings = webSample.getSettings();
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setSupportZoom(true);
        // JavaScript must be on for the image-click script injected after each page load; the page
        // callbacks switch it on again.
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setLoadsImagesAutomatically(true);
        webViewSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webViewSettings.setBlockNetworkImage(false);
        webViewSettings.setJavaScriptEnabled(true);

        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        Log.d("", "screenDensity===" + screenDensity);

        // Low, medium and high densities get a default font size of 16 and xhigh gets 24; any
        // other density keeps the WebView's own default.
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                webViewSettings.setDefaultFontSize(16);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                webViewSettings.setDefaultFontSize(16);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                webViewSettings.setDefaultFontSize(16);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                webViewSettings.setDefaultFontSize(24);
                break;
        }
    }

    private class FontWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link stays in this WebView: the cache is cleared, the URL is loaded here, and
            // returning true tells the WebView the navigation was handled.
            view.clearCache(true);
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);

            Logger.logError("", "onPageFinished   addImageClickListner");
            // Each finished page is a new document without the handlers, so the script is injected
            // again every time.
            injectImageClickListener();
        }

    }

    public class ProgressWebChromeClient extends WebChromeClient {
        ProgressBar progressBar;
        private Activity activity;

        public ProgressWebChromeClient(Activity activity) {

            this.activity = activity;

            // Looks up pb_htmlshow in the given activity, so that activity's layout must contain
            // it.
            progressBar = (ProgressBar) activity.findViewById(R.id.pb_htmlshow);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            Logger.logError("", "newProgress=" + newProgress);

            progressBar.setMax(100);

            // Below 100 the bar is shown and updated; at 100 it is filled and HideProgressTask
            // runs 800 ms later on a Handler bound to the calling thread's looper.
            if (newProgress < 100) {
                if (progressBar.getVisibility() != View.VISIBLE)
                    progressBar.setVisibility(View.VISIBLE);

                progressBar.setProgress(newProgress);
            } else {
                progressBar.setProgress(100);
                new Handler().postDelayed(new HideProgressTask(this), 800);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


    }

    /**
     * Picks the button after a size check. A missing file or a stored date older than the item's
     * shows Download, and a current file at least fileSize bytes long, with fileSize non-zero,
     * shows Open. A shorter file, e.g. 500 bytes of 2000 where 500 / 2000 is 0 in integer
     * division, shows Download. Any exception is printed and leaves the buttons as they were.
     */
    private void checkDownloadedFile(final String progressText) {

        try {
            File newFile = new File(ttfFilePath);

            if (newFile.exists()) {

                long currentDate = SharedPrefsUtil.getLong(this, fontItem.getZiku_id() + "date", 0);
                if (fontItem.getDate() > currentDate || currentDate == 0) {
                    updateDownloadState(0);
                } else {
                    long downloadedSize = newFile.length();
                    if (downloadedSize >= fileSize && fileSize != 0) {
                        updateDownloadState(1);
                    } else {
                        if (downloadedSize / fileSize == 0) {
                            updateDownloadState(0);
                        }
                    }
                }
            } else {
                updateDownloadState(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class FontDetailHandler extends Handler {

        /**
         * Holding the activity weakly keeps queued messages from keeping a closed screen in
         * memory; lastProgress persists from one message to the next.
         */
        WeakReference<FontDetailActivity> activityRef;
        Integer lastProgress = 0;

        public FontDetailHandler(FontDetailActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {

            FontDetailActivity activity = activityRef.get();

            switch (msg.what) {

                // Code 3, download failed: the frame becomes tappable again so the user can retry.
                case 3:
                    activity.setLayoutEnabled(activity.downloadLayout, true);
                    ToastUtil.showToast(activity, "下载失败！", 0);
                    break;

                // Code 2, download finished: Open replaces Download and the frame is re-enabled.
                case 2:
                    activity.updateDownloadState(1);
                    activity.setLayoutEnabled(activity.downloadLayout, true);
                    ToastUtil.showToast(activity, "下载完成！", 0);
                    break;

                case 5:

                    Integer currentProgress = (Integer) msg.obj;

                    // The same non-zero progress arriving twice in a row is taken as a stalled
                    // download and restores the Download state; e.g. 40 then 40 resets, while 40
                    // then 55 records 55 and keeps the frame disabled.
                    if (currentProgress > 0 && currentProgress == lastProgress) {

                        activity.updateDownloadState(0);
                    } else {
                        lastProgress = currentProgress;
                        activity.setLayoutEnabled(activity.downloadLayout, false);
                    }

                    break;

                case 4:
                    // Code 4 carries the size text, which is stored for the label before the file
                    // check runs.
                    activity.progressText = (String) msg.obj;
                    activity.checkDownloadedFile(activity.progressText);

                    break;

            }

            super.handleMessage(msg);
        }
    }

    /**
     * Injection into the HTML picture click event
     */
    private void injectImageClickListener() {
        // The script collects each img's data-src, or its src when data-src is absent, into one
        // array, then gives every image an onclick that passes that array and the tapped image's
        // src to window.imagelistner.openImages.
        String injectString =
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        "var M_string = new Array();" +
                        "for(var j=0;j<objs.length;j++){" +
                        "if(objs[j].hasAttribute(\"data-src\")) " +
                        "{M_string.push(objs[j].getAttribute(\"data-src\"));} " +
                        "else if(objs[j].hasAttribute(\"src\")) " +
                        "{M_string.push(objs[j].getAttribute(\"src\"));}" +
                        "}" +
                        "for(var i=0;i<objs.length;i++)" +
                        "{" +
                        "objs[i].onclick=function()" +
                        "{" +

                        "window.imagelistner.openImages(M_string, this.src);" +

                        "}" +
                        "}" +
                        "})()";

        sampleWebView.loadUrl(injectString);
    }

    public void registerNotifyReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // The filter holds only notifyAction, so the field must be set before this runs; onDestroy
        // undoes the registration.
        myIntentFilter.addAction(notifyAction);
        registerReceiver(notifyReceiver, myIntentFilter);
    }

    private boolean notifyMsg;
    private BroadcastReceiver notifyReceiver = new DownloadProgressReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 with RESULT_OK requests the user's personal details again behind
                // a loading dialog, with the answer going to personalCallback.
                if (Activity.RESULT_OK == resultCode) {
                    LoadingDialogHelper.getInstance().show(this, "", true, true, null, null);
                    PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), personalCallback);
                }
                break;
        }
    }

    /**
     * Requests the font's data for its level code (J, M or S)
     */
    private void loadFontLevel() {

        String level = "";

        // fontLevel 1, 2 and 3 map to J, M and S; onCreate only ever assigns those three values,
        // so the code is never left empty.
        switch (fontLevel) {

            case 1:
                level = "J";
                break;

            case 2:
                level = "M";
                break;

            case 3:
                level = "S";
                break;

        }

        // Without a network nothing is requested and no message is shown.
        if (NetworkUtils.isAnyNetworkConnected(this)) {
            FontManager.getInstance().getFontsByType(fontItem.getZiku_id(), level, new ShareUrlCallback(this));
        }

    }

}
