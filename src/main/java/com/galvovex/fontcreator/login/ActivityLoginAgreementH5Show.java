/*
 * Terms-of-service page shown in a WebView. onCreate configures the WebView first. Offline, it
 * hides the WebView and shows an error image; online, it submits an AgreementPageClient bound to
 * this activity to ThreadPoolManager. The page work runs on a pool thread, and checkUrlStatus and
 * the package-private view fields are reachable from that class.
 */
package com.galvovex.fontcreator.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Class Name : com.galvovex.fontcreator.login.ActivityLoginAgreementH5Show
 * Description: 协议H5页面展示，服务条款页
 */
@SuppressLint("JavascriptInterface")
public class ActivityLoginAgreementH5Show extends Activity implements View.OnClickListener {
    WebView webView;
    ImageView errorImage;
    LinearLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_login_agreement);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        ActivityStack.pushActivity(this);
        webView = (WebView) findViewById(R.id.web_htmlshow);
        errorImage = (ImageView) findViewById(R.id.error_img);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error_img);
        configureWebView(webView);
        // The network check happens once, at creation; coming back online later does not reload
        // the page.
        if (!NetworkUtils.isAnyNetworkConnected(this)) {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.agreement_net_err);
        } else {
            ThreadPoolManager.getInstance().execute(new AgreementPageClient(this));
        }
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("平台协议");
    }

    // 返回200表示地址可用，否则返回0
    int checkUrlStatus(String pathUrl) {
        // Blocking GET with 500 ms connect and read timeouts. Any exception, missing response or
        // non-200 status (301 or 404, for example) yields 0. Because it blocks, it belongs off the
        // main thread.
        int code = 200;
        BasicHttpParams httpParameter = new BasicHttpParams();
        //设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParameter, 500);
        //设置请求超时
        HttpConnectionParams.setSoTimeout(httpParameter, 500);
        HttpClient httpClient = new DefaultHttpClient(httpParameter);
        HttpGet httpRequest = new HttpGet(pathUrl);
        HttpResponse response = null;
        try {
            response = httpClient.execute(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == response || null == response.getStatusLine()
                || response.getStatusLine().getStatusCode() != 200) {
            code = 0;
        }
        return code;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the header's left area closes the page; other clicks fall through with no
            // effect.
            case R.id.head_left_layout:
                finish();
                break;

            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics sessions need matching onResume and onPause calls.
        UiUtil.setMeizuStatusBarDark(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from ActivityStack, balancing the push in onCreate.
        ActivityStack.finishActivity(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void configureWebView(WebView myWebView) {
        // Caching is off, so each visit fetches the page again, with JavaScript and DOM storage
        // enabled for it.
        myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = myWebView.getSettings();
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 排版
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 网络图片
        settings.setBlockNetworkImage(false);
        // html5 特性 存储空间
        settings.setDomStorageEnabled(true);
        // 提高渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 允许js脚本
        settings.setJavaScriptEnabled(true);

        // 根据屏幕密度适配h5内每个子元素的字体，默认16
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        Log.d("", "screenDensity===" + screenDensity);
        // ldpi, mdpi and hdpi get 16 and xhdpi gets 24. Any other density, such as 480 (xxhdpi),
        // hits default and keeps the WebView's own default size.
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW: {
                settings.setDefaultFontSize(16);
                break;
            }
            case DisplayMetrics.DENSITY_MEDIUM: {
                settings.setDefaultFontSize(16);
                break;
            }
            case DisplayMetrics.DENSITY_HIGH: {
                settings.setDefaultFontSize(16);
                break;
            }
            case DisplayMetrics.DENSITY_XHIGH: {//“xhdpi”类型的设备则为320dpi。
                settings.setDefaultFontSize(24);
                break;
            }
            default:
                break;
        }
    }
}
