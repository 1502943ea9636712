/*
 * Shows an agreement page in a WebView, with a confirm row below it. On creation it checks for any
 * network: if connected it hands a ProtocolCheckTask to the shared thread pool, otherwise it hides
 * the page and the confirm row and shows a network error image. Confirming repeats the network
 * check, sets the static loaded flag on ActivityPersonalFontCreateDetail, shows a loading dialog,
 * calls sendDelete with the user id and a PhoneBindCheckCallback, then reports event 45. checkUrl
 * is a blocking reachability probe, and the inner WebViewClient keeps navigation inside the view
 * and swaps HTTP errors for a bundled error page.
 */
package com.galvovex.fontcreator.creator.write;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.ShareRequestManager;
import com.galvovex.fontcreator.model.TelBindCallback;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@SuppressLint("JavascriptInterface")
public class ActivityAgreementJumpPhoneNumberH5Show extends Activity implements View.OnClickListener {

    /**
     * These views are package-private, so other classes in this package can reach them; they are
     * assigned in onCreate and are null before it runs.
     */
    WebView webView;
    ImageView errorImage;
    LinearLayout sureLayout;
    LinearLayout errorLayout;

    private TelBindCallback createCallback = new PhoneBindCheckCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_agreement_jump_phone_num_h5);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title_comm);
        ActivityStack.pushActivity(this);

        sureLayout = (LinearLayout) findViewById(R.id.ll_text_sure);
        webView = (WebView) findViewById(R.id.web_htmlshow);
        errorImage = (ImageView) findViewById(R.id.error_img);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error_img);
        // The client is attached right after configuration, so any later load goes through the
        // link override and HTTP error handling of H5WebViewClient.
        configureWebView(webView);
        webView.setWebViewClient(new H5WebViewClient());

        // Without a network the error state replaces both the page and the confirm row, so the
        // confirm button is hidden along with the page.
        if (NetworkUtils.isAnyNetworkConnected(this)) {
            // The work goes to the thread pool rather than the main thread, where Android rejects
            // network calls such as the blocking one in checkUrl.
            ThreadPoolManager.getInstance().execute(new ProtocolCheckTask(this));
        } else {
            webView.setVisibility(View.GONE);
            sureLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.agreement_net_err);
        }

        findViewById(R.id.text_sure).setOnClickListener(this);
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.head_name_text);
        title.setText(R.string.activity_agreement_title);
    }

    // Returns 200 if the URL answers with HTTP 200, otherwise 0
    int checkUrl(String url) {
        // The connect and socket read timeouts are both 500 ms, so a slow server counts as
        // unreachable: a connect taking 600 ms throws, the exception is caught, mResponse stays
        // null and the result is 0.
        int timeout = 500;
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpGet mHttpGet = new HttpGet(url);
        HttpResponse mResponse = null;
        // Any exception from execute is only printed, so a failed request never escapes and ends
        // as 0.
        try {
            mResponse = client.execute(mHttpGet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every status other than 200, such as 204 or 404, also returns 0, so callers can only
        // tell success apart from everything else.
        if (mResponse!=null && mResponse.getStatusLine()!=null && mResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return HttpStatus.SC_OK;
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_sure:
                if(!NetworkUtils.isAnyNetworkConnected(this)){
                    ToastUtil.showToast(this,"未连接网络，无法生成字体",ToastUtil.LENGTH_LONG);
                    return;
                } else {
                    // The flag is set before the request goes out and is cleared on both exit
                    // paths below.
                    ActivityPersonalFontCreateDetail.loaded = true;
                    LoadingDialogHelper.getInstance().show(this, "", false, false, null, null);
                    // The id becomes text by concatenation, so 42 is sent as "42"; here the event
                    // is reported after the request call returns, while
                    // ActivityAgreementJumpPhoneNumber reports it first.
                    ShareRequestManager.getInstance().sendDelete(UserSession.getInstance().getUserId() + "", createCallback);
                    EventTracker.reportEvent(this,null,45);
                }
                break;
            case R.id.head_left_layout:
                ActivityPersonalFontCreateDetail.loaded = false;
                finish();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled here by resetting the flag and finishing before the key event
            // reaches the default handler.
            ActivityPersonalFontCreateDetail.loaded = false;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void configureWebView(WebView webView) {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // With caching off, each load fetches the page from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        // Only four densities set a size: low, medium and high get 16 and xhigh gets 24. A 320 dpi
        // device matches DENSITY_XHIGH and gets 24, while a 480 dpi device matches no case and
        // keeps the WebView default.
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        Log.d("","screenDensity===" + screenDensity);
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                settings.setDefaultFontSize(16);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                settings.setDefaultFontSize(16);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                settings.setDefaultFontSize(16);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                settings.setDefaultFontSize(24);
                break;

        }
    }

    private class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.clearCache(true);
            view.loadUrl(url);
            return true;
        }

        @Override
        @SuppressLint("NewApi")
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Whenever the WebView reports an HTTP error status, the bundled asset page is loaded
            // into the same view; on Android versions without this callback it is never called.
            view.loadUrl("file:///android_asset/server_error.html");
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
