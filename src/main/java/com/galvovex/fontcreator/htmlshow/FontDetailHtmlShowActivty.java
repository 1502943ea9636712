/*
 * Shows a font detail web page in a WebView and lets the user share it with a preview image.
 * onCreate reads the page URL, image URL, user name and font name from the launching intent,
 * configures and loads the WebView, and wires up the back and share buttons. The inner
 * WebViewClient keeps every link inside this view, and the WebChromeClient drives the progress bar
 * and may fill the header title. The activity is pushed onto ActivityStack at creation and removed
 * in onDestroy; MobclickAgent resume and pause calls are paired in onResume and onPause.
 */
package com.galvovex.fontcreator.htmlshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.model.ShareHelper;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("JavascriptInterface")
public class FontDetailHtmlShowActivty extends Activity implements OnClickListener {

    /**
     * The page loaded into the WebView, which is also the link passed to the share dialog.
     */
    private String mHtmlUrl;
    private String mImgUrl;

    /**
     * Intent extra keys; only TAG_HTML_URL is required, and the other three read as null when
     * absent.
     */
    public static final String TAG_HTML_URL = "htmlurl";
    public static final String TAG_IMG_URL = "imgurl";
    public static final String TAG_USER = "user";
    public static final String TAG_FONTNAME = "fontname";
    private String userName;
    private String fontName;
    WebView browser;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_htmlshow);
        // The push happens before the extras check, so even the early finish below leaves an entry
        // for onDestroy to remove.
        ActivityStack.pushActivity(this);
        // 显示网页

        Bundle bundle = getIntent().getExtras();
        // Without a bundle or a page URL there is nothing to show, so the activity closes at once
        // and skips all WebView setup.
        if (bundle == null || !bundle.containsKey(TAG_HTML_URL)){
            Logger.logError("","error");
            finish();
            return;
        }
        mHtmlUrl = bundle.getString(TAG_HTML_URL);
        mImgUrl = bundle.getString(TAG_IMG_URL);
        userName = bundle.getString(TAG_USER);
        fontName = bundle.getString(TAG_FONTNAME);
        // An empty header title matters later: MyWebChromeClient writes the page title into the
        // header only while it is still empty, so a font name that was supplied is never replaced.
        if (fontName != null && fontName.length() > 0) {
            ((TextView) findViewById(R.id.head_name_text)).setText(fontName);
        } else {
            ((TextView) findViewById(R.id.head_name_text)).setText("");
        }
        Logger.logError("","mHtmlUrl="+mHtmlUrl);
        browser = (WebView) this.findViewById(R.id.web_htmlshow);
        configWebView(browser);

        //通过WebViewClient处理一些页面请求
        browser.setWebViewClient(new DIYWebViewClient());
        browser.setWebChromeClient(new MyWebChromeClient(this));
        // 清空Cache
        browser.clearCache(true);
        browser.loadUrl(mHtmlUrl);
        // 初始化视图
        findViewById(R.id.head_right_htmlshare).setVisibility(View.VISIBLE);
        findViewById(R.id.head_back_img).setOnClickListener(this);
        findViewById(R.id.img_opera_htmlshare).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_img:
                finish();
                break;
            case R.id.img_opera_htmlshare:
                EventTracker.reportEvent(this, null, 76);

                if (mImgUrl != null && mImgUrl.startsWith("file://")) {
                    new ShareHelper(this,
                            mImgUrl.replace("file://", ""), true)
                            .showShareDialog(mHtmlUrl, "来自" + userName + "的个人字体", getString(R.string.view_opera_dlgshare_sharecontent));
                } else {
                    // For a remote URL, the image loader's disc cache is checked first; a cached
                    // copy is shared by its local path, and otherwise the URL itself is passed
                    // with false.
                    File cacheFile = ImageLoader.getInstance().getDiscCache().get("" + mImgUrl);
                    boolean isExist = new File(cacheFile.getPath()).exists();
                    if (isExist) {
                        new ShareHelper(this,
                                ImageLoader.getInstance().getDiscCache().get(mImgUrl).getPath(), true)
                                .showShareDialog(mHtmlUrl, "来自" + userName + "的个人字体", getString(R.string.view_opera_dlgshare_sharecontent));
                    } else {
                        new ShareHelper(this,
                                mImgUrl, false)
                                .showShareDialog(mHtmlUrl, "来自" + userName + "的个人字体", getString(R.string.view_opera_dlgshare_sharecontent));
                    }
                }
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
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 配置webview的方法
    private void configWebView(WebView web) {
        web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = web.getSettings();

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setLoadsImagesAutomatically(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);

        // densityDpi selects the default font size: 120, 160 and 240 dpi get 16, 320 dpi gets 24,
        // and any other density, such as 480, keeps the WebView's own default.
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        Log.d("", "screenDensity===" + screenDensity);
        switch (screenDensity) {
            case 120:
                settings.setDefaultFontSize(16);
                break;
            case 160:
                settings.setDefaultFontSize(16);
                break;
            case 240:
                settings.setDefaultFontSize(16);
                break;
            case 320:
                settings.setDefaultFontSize(24);
                break;
            default:
                break;
        }

    }

    /**
     * Turns on built-in zoom controls, hides the view and schedules destroy on a Timer thread
     * after the system zoom-controls timeout, so the WebView stays alive for that delay; any
     * exception is printed and ignored.
     */
    private void clearWebView() {
        try {
            if (browser != null && browser.getSettings() != null) {
                // 显示放大缩小 controler
                browser.getSettings().setBuiltInZoomControls(true);
                browser.setVisibility(View.GONE);

                long Timer = ViewConfiguration.getZoomControlsTimeout();

                new Timer().schedule(new TimerTask() {
                    public void run() {
                        browser.destroy();
                    }
                }, Timer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class DIYWebViewClient extends WebViewClient {
        /**
         * Returning true after loading the URL into the same view keeps every link inside this
         * activity instead of handing it to another app; the cache is cleared first so each
         * followed page also loads fresh.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在当前浏览器中显示新页面

            view.clearCache(true);
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 网页开始加载

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

    }

    public class MyWebChromeClient extends WebChromeClient {
        ProgressBar pb;
        private Activity activity;
        private TextView tvtitle;
        Animation animation;

        /**
         * The progress bar and title view are looked up in the activity's layout, so this client
         * expects an activity whose layout contains pb_htmlshow and head_name_text.
         */
        public MyWebChromeClient(Activity activity) {
            this.activity = activity;
            pb = (ProgressBar) activity.findViewById(R.id.pb_htmlshow);
            tvtitle = (TextView) activity.findViewById(R.id.head_name_text);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.logError("", "newProgress=" + newProgress);
            // Below 100 the bar is shown and advanced. At 100 it is filled and hidden 800 ms
            // later, but only if progress is still 100 at that moment, so a new load that starts
            // within the delay keeps the bar visible.
            pb.setMax(100);
            if (newProgress < 100) {
                if (pb.getVisibility() != View.VISIBLE) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setProgress(newProgress);
            } else {
                pb.setProgress(100);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (pb.getProgress() == 100){
                            pb.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 800);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            try {
                // The page title fills the header only while the header is empty and only if the
                // title has at most 20 characters; it is then cut with StringUtil.truncate to 16.
                // A 25-character title is ignored, and a null title throws inside the try and is
                // swallowed.
                if (tvtitle.getText() != null && tvtitle.getText().toString().length() == 0 && title.length() <= 20) {
                    tvtitle.setText(StringUtil.truncate(title, 16));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            super.onReceivedTitle(view, title);
        }
    }

}
