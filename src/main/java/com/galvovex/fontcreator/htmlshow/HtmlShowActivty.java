/*
 * Shows a web page, whose address comes in the launching intent's "url" extra, in a full-screen
 * WebView and lets taps on the page's images open a zoom dialog. onCreate reads the address, sets
 * up the WebView, attaches a page client and a chrome client, loads the page and registers a
 * JavaScript bridge named "imagelistner". After each page finishes loading, the page client
 * injects a script that gives every img element an onclick handler calling back into that bridge.
 * The chrome client drives the progress bar and header title from load progress and the page
 * title.
 */
package com.galvovex.fontcreator.htmlshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.PhotoZoomDialogs;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("JavascriptInterface")
public class HtmlShowActivty extends Activity implements OnClickListener {
	/**
	 * Intent extra key that callers must set to the address to load; without it onCreate finishes
	 * right away.
	 */
	public static final String TAG_URL = "url";
	WebView browser;
	private String mHtmlUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_htmlshow);
		ActivityStack.pushActivity(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey(TAG_URL)) {
			mHtmlUrl = bundle.getString(TAG_URL);
		} else {
			Logger.logError("", "error");
			// The return is needed because finish() does not end onCreate; without it the WebView
			// would be set up and asked to load a null address.
			finish();
			return;
		}
		browser = (WebView) findViewById(R.id.web_htmlshow);
		configWebView(browser);
		browser.setWebViewClient(new DIYWebViewClient());
		// The chrome client's constructor looks up the progress bar and title views on this
		// activity, so it must run after setContentView.
		browser.setWebChromeClient(new MyWebChromeClient(HtmlShowActivty.this));
		// 加载需要显示的网页
		browser.loadUrl(mHtmlUrl);
		// 添加js接口
		browser.addJavascriptInterface(new MyJavascriptInterface(), "imagelistner");
		findViewById(R.id.head_back_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_img:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		UiUtil.setMeizuStatusBarDark(this);
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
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

	/**
	 * Turns on JavaScript, zoom with built-in controls, automatic image loading and narrow-column
	 * layout, then picks the default font size from the screen density bucket.
	 */
	private void configWebView(WebView webView) {
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setCacheMode(WebSettings.LOAD_NORMAL);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setLoadsImagesAutomatically(true);
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 优先渲染
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // WebView加载完成后适应屏幕
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setJavaScriptEnabled(true);
		int screenDensity = getResources().getDisplayMetrics().densityDpi;
		Log.d("", "screenDensity===" + screenDensity);
		// Medium, high and low density get 16 and extra-high gets 24; any other density, such as
		// xxhigh, takes the default branch and keeps the WebView's own default font size.
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_MEDIUM:
			mWebSettings.setDefaultFontSize(16);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			mWebSettings.setDefaultFontSize(16);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			mWebSettings.setDefaultFontSize(24);
			break;
		case DisplayMetrics.DENSITY_LOW:
			mWebSettings.setDefaultFontSize(16);
			break;
		default:
			break;
		}
	}

	// 隐藏WebView，并在缩放控件超时后再销毁
	private void clearWebView() {
		try {
			if (browser != null && browser.getSettings() != null) {
				browser.getSettings().setBuiltInZoomControls(true);
				browser.setVisibility(View.GONE);
				// The view is hidden at once, but destroy() is put off by the system zoom-controls
				// timeout and runs from the Timer's task.
				long timeout = ViewConfiguration.getZoomControlsTimeout();
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						browser.destroy();
					}
				};
				timer.schedule(task, timeout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 注入js函数监听
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img标签，并添加onClick函数，在还是执行的时候调用本地接口传递url过去
		browser.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "var M_string = new Array();" +
                "for(var j=0;j<objs.length;j++){" +
                "if(objs[j].hasAttribute(\"data-src\")) {" +
                "M_string.push(objs[j].getAttribute(\"data-src\"));" +
                "} else if(objs[j].hasAttribute(\"src\")) {" +
                "M_string.push(objs[j].getAttribute(\"src\"));" +
                "}" +
                "}" +
                "for(var i=0;i<objs.length;i++){" +
                "objs[i].onclick=function(){" +
                "window.imagelistner.openImages(M_string, this.src);" +
                "}" +
                "}" +
                "})()");

	}

	public class MyJavascriptInterface {

		@Override
		@JavascriptInterface
		public String toString() {
			return "imagelistner";
		}

		@JavascriptInterface
		public void openImage(String img) {
			System.out.println(img);
			// Opens the zoom dialog for the single address passed from the page.
			PhotoZoomDialogs.showPhotoZoom(HtmlShowActivty.this, "", "", img);
			Logger.logError("", "openImage   img=" + img);
		}

		@JavascriptInterface
		public void openImages(String[] urls, String img) {
			Logger.logError("", "openImages   img=" + img);
			PhotoZoomDialogs.showPhotoZoom(HtmlShowActivty.this, "", "", img);
			if (urls != null) {
				try {
					int i = 0;
					for (String url : urls) {
						if (url != null && url.length() > 0 && url.startsWith("http:")) {
							Logger.logVerbose("", "openImages   i=" + i + "   url=" + url);
							i++;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	private class DIYWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded in this same WebView, and returning true tells the
			// WebView the client has handled it, so links stay inside this screen.
			view.loadUrl(url);
			return true;
		}

		/**
		 * 页面开始
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * 页面加载结束
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);

			Logger.logError("", "onPageFinished   addImageClickListner");
			// The script must run after the page has loaded so that it finds the img elements. It
			// builds the list from data-src where present, otherwise from src, then sets each
			// image's onclick to pass that list and the clicked src to openImages.
			addImageClickListner(); // ---->>注意，在页面加载完毕的时候调用

		}
	}

	public class MyWebChromeClient extends WebChromeClient {

		private Activity activity;
		// 进度条
		ProgressBar progressBar;
		private TextView tvtitle;
		Animation animation;

		public MyWebChromeClient(Activity context) {
			this.activity = context;

			progressBar = (ProgressBar) activity.findViewById(R.id.pb_htmlshow);
			tvtitle = (TextView) activity.findViewById(R.id.head_name_text);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			Logger.logError("", "newProgress=" + newProgress);

			progressBar.setMax(100);
			// Below 100 the bar is shown and advanced. At 100 it is filled and hidden 800 ms
			// later, but only if it still reads 100, so a new load started in the meantime keeps
			// its bar visible.
			if (newProgress < 100) {
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			} else {
				progressBar.setProgress(100);
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (progressBar.getProgress() == 100) {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}
				}, 800);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String titles) {
			try {
				// The title is passed through StringUtil.truncate with 16; any exception from it
				// or from setText is printed and the header keeps its old text.
				tvtitle.setText(StringUtil.truncate(titles, 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onReceivedTitle(view, titles);
		}

	}
}
