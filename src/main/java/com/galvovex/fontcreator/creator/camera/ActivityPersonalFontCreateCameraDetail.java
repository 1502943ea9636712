/*
 * Shows the detail screen for one camera-made personal font: it reads the font id, name and image
 * URLs from the launching intent, builds a header and a view pager holding one
 * CameraTemplateFragment, and opens the take-picture, get-font and preview screens from the bottom
 * buttons. On each resume it counts written characters in UserFontDatabase on a pool thread,
 * derives createState, stores a threshold in FontConfig, then posts message 32 to messageHandler.
 * updateCreateStatus and checkStageReady read that state and the static stage counters to style
 * buttons and show one-time tips. A registered broadcast receiver refreshes the template list when
 * a page image is cut, and onScroll2 slides the header along with list scrolling.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSS;
import com.nineoldandroids.view.ViewHelper;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.ActivityAgreementJumpPhoneNumberH5Show;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateDetail;
import com.galvovex.fontcreator.creator.write.CustomViewPager;
import com.galvovex.fontcreator.creator.write.FontCharItem;
import com.galvovex.fontcreator.creator.write.OnListScrollListener;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.ScrollAwareFragment;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.glyph.SegmentTable;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.view.CameraNumberProgressBar;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.htmlshow.FontDetailHtmlShowActivty;
import com.galvovex.fontcreator.main.view.FontDetailMenu;
import com.galvovex.fontcreator.main.view.PopupMenu;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.FileUtils;
import com.galvovex.fontcreator.util.ImageOptions;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.ParamEncoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ActivityPersonalFontCreateCameraDetail extends FragmentActivity implements View.OnClickListener, OnListScrollListener{

	String ossEndpoint = "http://oss-cn-beijing.aliyuncs.com";
	
	String bucketName = "example-bucket";
	
	String uploadDir;
	String uploadUrl;

	String fontName;
	String fontNameCopy;
	String completeCount;
	ArrayList<String> pathList ;
	
	/**
	 * Set by updateCreateStatus when the state string contains a '2'; while it is true,
	 * checkStageReady shows no tip and returns true.
	 */
	private boolean generating = false;

	int fontId;
	int userId;
	OSS ossClient;
	com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider credentialProvider;
	
	int fontState;
	int updateState;
	
	long fileSize;
	String uploadName;
	int stateFlag;
	int statusCode;
	
	int createState;
	
	TextView updateView;
	TextView progressText;
	private TextView fontStyleView;
	private TextView checkView;
	
	private ImageView backButton, deleteButton, fontInfoImage;
	
	private Button createButton;
	
	public static final String TAG=ActivityPersonalFontCreateCameraDetail.class.getSimpleName();
	
	/**
	 * Built during construction, so it is bound to the main thread's looper; updateCreateState
	 * sends it message 32 from a pool thread, which is how the counted state reaches the UI.
	 */
	Handler messageHandler = new CameraDetailHandler(this);
	View header;
	private RelativeLayout mainLayout;
	private RelativeLayout waitLayout;
	private LinearLayout.LayoutParams itemLayoutParams;
	private ProgressBar loadingProgress;
	
	private TextView loadingText;
	TextView tipView;
	private TextView fontNameView;
	TextView charTab, pageTab;
	private TextView helpView;
	
	private Button downloadButton;
	private Button takePicButton;
	private Button getTtfButton;
	private Button previewButton;
	private ImageLoader imageLoader;
	private CustomViewPager viewPager;

	private String fontClass;
	private int headerHeight;
	private int firstTabState=0,secondTabState = 0,thirdTabState=0;
	private FragmentPagerAdapter pagerAdapter;
	public static ArrayList<FontCharItem> cachedItems = new ArrayList<FontCharItem>();
	List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * scrollOffset is the last value computed by onScroll2; scrollRange is set to the measured
	 * header height in initViews.
	 */
	int scrollOffset=0,scrollRange;
	/**
	 * Negative header height, the lowest translation the header may take.
	 */
	private int minScroll;
	
	View placeholderView=null;
	
	private String zikuPicUrl;
	PersonalDetailInfo detailInfo;
	private String sourceUser;
	private int totalCount;
	ArrayList<SegmentTable> charItems = new ArrayList<SegmentTable>();
	PersonalFontCreateAliyunUploadPath uploadPath ;
	com.alibaba.sdk.android.oss.internal.OSSAsyncTask uploader = null;
	int[] scrollOffsets = new int[2];//scroll offset of every tab
	CameraNumberProgressBar numberProgressBar;
	FontDetailMenu loadingDialog ;
	private String style;
	DialogBuilder optionsDialog;
	
	/**
	 * Static so other classes can read them; updateCreateState writes the level-1, level-2 and
	 * level-0 written counts, in that order, into these three fields.
	 */
	public static int stage1Progress;
	public static int stage2Progress;
	public static int stage3Progress;
	
	/**
	 * Static values from the launching intent; zoomParam is turned into an empty string when
	 * absent, while splitPicUrl may stay null.
	 */
	public static String splitPicUrl = null;
	public static String zoomParam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logInfo(TAG, "onActivityCreated");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalfont_create_camera_details);
		ActivityStack.pushActivity(this);
		userId = UserSession.getInstance().getUserId();
		// The receiver is registered before the network check, so it exists in both branches;
		// onDestroy unregisters it.
		pageTakenReceiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.galvovex.fontcreator.ON_PAGE_TAKEN");
		registerReceiver(pageTakenReceiver, intentFilter);
		// With no network, only the progress bar is hidden and a toast is shown: no views, pager,
		// fragments or tables are set up in this branch.
		if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
			loadingProgress = (ProgressBar) findViewById(R.id.progress_create_personalfont_detail);
			loadingProgress.setVisibility(View.GONE);
			ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
		}else{
			// Extras are optional; when absent, fontId stays 0 and the string fields stay null.
			if (getIntent().getExtras() != null) {
				Bundle bundle = getIntent().getExtras();
				fontId = bundle.getInt("font_id");
				fontName = bundle.getString("font_name");
				completeCount = bundle.getString("complete_count");
				zikuPicUrl = bundle.getString("ziku_pic");
				style = bundle.getString("style");
				sourceUser = bundle.getString("from");
				splitPicUrl = bundle.getString("split_pic_url");
				zoomParam = bundle.getString("zoom_param");
				if(zoomParam==null){
					zoomParam="";
				}
			}
			// initViews needs fontId and fontName from the extras and assigns viewPager, so it
			// must run before the pager calls below.
			initViews();
			loadingDialog= new FontDetailMenu(this);
			pagerAdapter = new CameraDetailPagerAdapter(this,getSupportFragmentManager());
			viewPager.setCurrentItem(0);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setScanScroll(true);
			viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
			// Per-user, per-font tables are named with the user id and font id as suffixes, e.g.
			// user 5 and font 12 check tb_usercreatedfontcharsinfo_5_12; each table is rebuilt
			// only when missing.
			if(!UserFontDatabase.databaseName().tableExists("tb_usercreatedfontcharsinfo_"+UserSession.getInstance().getUserId()+"_"+fontId)){
				UserFontDatabase.databaseName().rebuildCharTable(UserSession.getInstance().getUserId(), fontId);
			}
			if(!UserFontDatabase.databaseName().tableExists("tb_usercreatedfont_page_info_"+UserSession.getInstance().getUserId()+"_"+fontId)){
				UserFontDatabase.databaseName().rebuildPageTable(UserSession.getInstance().getUserId(), fontId);
			}
		}
	}

	/**
	 * Gives both tab labels the same text colour and a white background.
	 */
	protected void resetTabColors() {
		pageTab.setTextColor(0xff4abdcc);
		charTab.setTextColor(0xff4abdcc);
		pageTab.setBackgroundColor(getResources().getColor(R.color.white));
		charTab.setBackgroundColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Moves the database counting in updateCreateState off the main thread; onResume calls this,
	 * so the counts refresh each time the screen returns.
	 */
	private void loadFontInfo() {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				updateCreateState();
			}
		});
	}
	
	/**
	 * Counts written characters per level and picks createState by the first matching rule: a
	 * total of 6886 gives 3, levels 1 and 2 summing to 1851 give 2, level 1 at 898 with a page
	 * "000" image gives 1, and anything else gives 0. For example, counts 898, 953 and 0 sum to
	 * 1851 and give 2. It also stores the total in completeCount and totalCount, sets the
	 * FontConfig threshold, and posts message 32.
	 */
	final void updateCreateState() {
		stage1Progress = UserFontDatabase.databaseName().countWrittenLevel1(UserSession.getInstance().getUserId(), fontId);
		stage2Progress = UserFontDatabase.databaseName().countWrittenLevel2(UserSession.getInstance().getUserId(), fontId);
		stage3Progress = UserFontDatabase.databaseName().countWrittenLevel0(UserSession.getInstance().getUserId(), fontId);
		if(stage1Progress+stage2Progress+stage3Progress==6886){
			createState = 3;
		}else if(stage1Progress+stage2Progress==1851){
			createState = 2;
		}else if(stage1Progress==898&&UserFontDatabase.databaseName().hasPageImage(UserSession.getInstance().getUserId(), fontId, "000")){
			createState = 1;
		}else{
			createState=0;
		}
		completeCount = (stage1Progress+stage2Progress+stage3Progress)+"";
		final int currentUserId =UserSession.getInstance().getUserId();
		totalCount =stage1Progress+stage2Progress+stage3Progress;
		// The threshold is chosen by which levels are non-zero. With only level 1, it is 898 or 0.
		// With levels 1 and 2 but no level 0, it is 1851 when they sum to 1851 and 898 otherwise.
		// With any level-0 count, it is 6886 at a full total and 1851 otherwise. For example,
		// counts 900, 10 and 0 take the second branch and store 898.
		if(stage2Progress==0&&stage3Progress==0)
		{
			if(stage1Progress==898&&UserFontDatabase.databaseName().hasPageImage(UserSession.getInstance().getUserId(), fontId, "000")){
				FontConfig.getInstance().setCurrentThreshold(currentUserId, fontId, 898);
			}else{
				FontConfig.getInstance().setCurrentThreshold(currentUserId, fontId, 0);
			}
			
		}else if(stage3Progress==0 ){
			if(stage1Progress+stage2Progress==1851){
				FontConfig.getInstance().setCurrentThreshold(currentUserId, fontId, 1851);
			}else{
				FontConfig.getInstance().setCurrentThreshold(currentUserId, fontId, 898);
			}
			
		} else if(stage1Progress+stage2Progress+stage3Progress == 6886	){
			FontConfig.getInstance().setCurrentThreshold(currentUserId, fontId, 6886);
		}else{
			FontConfig.getInstance().setCurrentThreshold(currentUserId, fontId, 1851);
		}
		
		// This runs on a pool thread, so UI work is left to messageHandler, which receives what 32
		// on the main thread.
		Message msg = new Message();
		msg.what = 32;
		messageHandler.sendMessage(msg);
	}
	

	/**
	 * Each callback holds this activity and is created with the instance, before onCreate runs;
	 * fontRecordListener serves both the download click and request 1 in onActivityResult.
	 */
	private PersonalCallback fontRecordListener = new PersonalInfoRequestCallback(this);
	PersonalFontCreateInfoCallback createListener = new AliyunTokenRequestCallback(this);
	com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest> uploadListener = new UploadProgressListener(this);
	private com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest, com.alibaba.sdk.android.oss.model.ResumableUploadResult> downloadListener = new UploadResultCallback(this);
	com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest, com.alibaba.sdk.android.oss.model.ResumableUploadResult> multipartListener = new ResumableUploadListener(this);
	private PersonalFontCreateInfoCallback updateListener = new CreateUploadCallback(this);
	PersonalFontCreateInfoCallback stageListener = new CameraDetailCallback(this);
	PersonalFontCreateInfoCallback pageListener = new PersonalFontCreateCameraDetailCallback(this);
	private PersonalFontCreateInfoCallback deleteListener = new EmailDownloadCallback(this);
	PersonalFontCreateInfoCallback takeListener = new AliyunStatusCallback2(this);
	com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest> requestProgressListener = new PutObjectProgressListener(this);
	com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult> requestResultCallback = new PutObjectResultListener(this);

	private void initViews() {
		// Reset to false each time the views are built; the create-font click sets this shared
		// static to true.
		ActivityPersonalFontCreateDetail.loaded = false;
		numberProgressBar = (CameraNumberProgressBar) findViewById(R.id.number_progressbar);
		numberProgressBar.setFontID(fontId);
		updateView = (TextView) findViewById(R.id.head_update);
		backButton = (ImageView) findViewById(R.id.head_back_img);
		deleteButton = (ImageView) findViewById(R.id.head_delete);

		fontInfoImage = (ImageView) findViewById(R.id.img_font_info);
		
		deleteButton.setOnClickListener(this);
		fontInfoImage.setOnClickListener(this);
		ImageView thumb = (ImageView) findViewById(R.id.img_font_info);
		// Image source order: the locally exported PNG for this font id, then the ziku_pic URL
		// when it is non-empty, then the default drawable.
		if(new File(GlyphFiles.getFontNamePngPath(fontId+"")).exists()){
			//使用本地导出图片
			thumb.setImageURI(Uri.parse("file://"+GlyphFiles.getFontNamePngPath(fontId+"")));
		}else if (zikuPicUrl != null && zikuPicUrl.length() > 0) {
			ImageLoader.getInstance().displayImage(zikuPicUrl, thumb, ImageOptions.getInstance().getDisplayOptions());
		} else {
			thumb.setImageResource(R.drawable.ic_zikupic_default);
		}
		Button createBtn = (Button) findViewById(R.id.btn_create_font);
		createBtn.setOnClickListener(this);
		helpView = (TextView) findViewById(R.id.tv_help);
		helpView.setOnClickListener(new OpenHelpClickListener(this));
		TextView fontClassView = (TextView) findViewById(R.id.tv_font_class);
		if(fontClass!=null){
			fontClassView.setText(fontClass);
		}else{
			fontClassView.setText("");
		}
		loadingProgress = (ProgressBar) findViewById(R.id.progress_create_personalfont_detail);
		waitLayout = (RelativeLayout) findViewById(R.id.layout_create_personalfont_detail_wait); 
		mainLayout = (RelativeLayout) findViewById(R.id.mainlayout_create_personalfont_detail);
		header = findViewById(R.id.header);
		
		
		createButton = (Button) findViewById(R.id.btn_create_font);
		// Starts disabled with the "生成字体" label; updateCreateStatus later restyles it from the
		// server state string.
		setCreateButton(false,"生成字体");

		downloadButton = (Button) findViewById(R.id.btn_download);
		
		fontNameView = (TextView) findViewById(R.id.tv_fontname);
		progressText = (TextView) findViewById(R.id.tv_progress);
		charTab = (TextView) findViewById(R.id.tv_char);
		pageTab = (TextView) findViewById(R.id.tv_page);
		pageTab.setOnClickListener(this);
		charTab.setOnClickListener(this);
		fontStyleView = (TextView) findViewById(R.id.tv_font_style);
		tipView = (TextView) findViewById(R.id.tip_create_font);
		checkView = (TextView)findViewById(R.id.tv_font_check);
		checkView.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		
		// Stays disabled until updateCreateStatus sees a '3' in the state string.
		downloadButton.setEnabled(false);
		downloadButton.setTextColor(getResources().getColor(R.color.white));
		downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_disable_black_bg));

		mainLayout.setVisibility(View.VISIBLE);
		// 初始化fontnameview&fontstyleview
		fontNameView.setText(fontName);
		fontStyleView.setText(style);
		
		//计算网格控件的高度
		int gridWidth = MainApplication.getInstance().getScreenWidth()-100;
		itemLayoutParams = new LinearLayout.LayoutParams(gridWidth/4,gridWidth/4);
		
		//控制艺术字控件的高度
		RelativeLayout fontInfoLayout = (RelativeLayout) findViewById(R.id.layout_font_info_1);
		// measure(0, 0) passes UNSPECIFIED specs, so the layout reports its wanted height before
		// layout; the image box becomes a square of that height or width_100, whichever is larger.
		fontInfoLayout.measure(0, 0); 
		int height = fontInfoLayout.getMeasuredHeight();
		RelativeLayout layoutImgFontInfo = (RelativeLayout)findViewById(R.id.layout_img_font_info);
		int standardWidth = height > getResources().getDimensionPixelSize(R.dimen.width_100)? height:getResources().getDimensionPixelSize(R.dimen.width_100);
		layoutImgFontInfo.setLayoutParams(new RelativeLayout.LayoutParams(standardWidth, standardWidth));
		
		waitLayout.setVisibility(View.GONE);
		imageLoader = ImageLoader.getInstance();
		viewPager = (CustomViewPager) findViewById(R.id.id_viewpager);
		updateView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		findViewById(R.id.head_left_layout_create_detail).setOnClickListener(this);
		TextView nameText=((TextView) findViewById(R.id.head_name_text)); 
		nameText.setText(fontName);

		// The header is measured the same way; with a 300 px header, scrollRange is 300 and the
		// header can slide between 0 and -300.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		
		scrollRange = headerHeight;
		minScroll = - scrollRange;
		
		
		// Read before this visit's updateCreateState runs, so it holds the threshold stored on an
		// earlier count.
		fontState = FontConfig.getInstance().getCurrentThreshold(UserSession.getInstance().getUserId(), fontId);
		
		// The single fragment gets tab index 0 and scrollRange, and reports its list scrolling
		// back through onScroll2.
		Fragment firstTab = CameraTemplateFragment.newInstance(this,0,fontId,fontName, scrollRange);
		ScrollAwareFragment charFragment = (ScrollAwareFragment)firstTab;
		charFragment.setScrollListener(this);

		// onDestroy and the receiver cast fragments.get(0) to CameraTemplateFragment, so this must
		// stay the first entry.
		fragments.add(charFragment);
		
		takePicButton = (Button) findViewById(R.id.text_cameradetail_bottom_takepic);
		takePicButton.setOnClickListener(this);
		getTtfButton = (Button) findViewById(R.id.text_cameradetail_bottom_getttf);
		getTtfButton.setOnClickListener(this);
		previewButton = (Button) findViewById(R.id.text_cameradetail_bottom_preview);
		previewButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Removes the first fragment's current template from PdfShareManager before the dialog and
		// receiver are cleaned up.
		PdfShareManager.getInstance().removeItem(((CameraTemplateFragment)fragments.get(0)).getCurrentTemplate());
		if(optionsDialog!=null&&optionsDialog.isShowing()){
			optionsDialog.dismiss();
		}
		// unregisterReceiver throws when the receiver is not registered; that exception is caught
		// and ignored here.
		try{
			if(pageTakenReceiver!=null){
				unregisterReceiver(pageTakenReceiver);
			}
		}catch (Exception e) {
		}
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
		// Because counting is started here rather than in onCreate, the state also refreshes after
		// returning from the take-picture or preview screens.
		MobclickAgent.onResume(this);
		Logger.logInfo("camera", "Camera Detail Init Data!-----");
		loadFontInfo();
	}

	@Override
	public void onClick(View v) {
		Logger.logError("onclick", "onclickonclick");
		switch (v.getId()) {
		case R.id.head_back_img:
			finish();
			break;
		case R.id.head_update:
			// updateState is set to -1 before the upload-path request; the reply goes to
			// updateListener.
			updateState = -1;
			FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(), fontId, true, updateListener);
			break;
		case R.id.head_delete:
			// Builds a two-entry popup ("删除字体", "取消") whose item positions equal their indexes 0
			// and 1; FontItemActionListener handles the choice.
			String[] items = {"删除字体","取消"};
			PopupMenu.MenuItem[] menuItems = new PopupMenu.MenuItem[items.length];
			for(int i=0;i<items.length;i++){
				PopupMenu.MenuItem item = new PopupMenu.MenuItem();
				item.title = items[i];
				item.position = i;
				menuItems[i] = item;
			}
			PopupMenu menu = new PopupMenu(this);
			menu.setItems(menuItems);
			menu.setOnMenuItemClickListener(new FontItemActionListener(this));
			menu.onAnchorClick(null);
			break;
		case R.id.img_font_info:
			if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
				ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
				return;
			}
			String linkString="";
			try {
				// Both ids are encoded with ParamEncoder, '=' is replaced by '-', and each is
				// URL-encoded into query keys u and z; if UTF-8 is refused, linkString stays empty
				// and the page opens with no query.
				linkString =String.format("?u=%s&z=%s", URLEncoder.encode(ParamEncoder.encode(UserSession.getInstance().getUserId()+"").replace('=', '-'),"UTF-8"), 
						URLEncoder.encode(ParamEncoder.encode(fontId+"").replace('=', '-')));
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
			Intent intent = new Intent(ActivityPersonalFontCreateCameraDetail.this, FontDetailHtmlShowActivty.class);
			intent.putExtra("htmlurl", "http://fonts.example/fontdisplay.html"+linkString);
			intent.putExtra("imgurl",zikuPicUrl);
			intent.putExtra("user", sourceUser);
			intent.putExtra("fontname", fontName);
			startActivity(intent);
			break;
		case R.id.btn_download:
			// The dialog shown here is dismissed by other code; onActivityResult request 1
			// dismisses it on its failure path.
			LoadingDialogHelper.getInstance().show(this, "", false, true, null, null);
			PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), fontRecordListener);
			break;
		case R.id.btn_create_font:
			// Set before the agreement screen opens so the shared flag reads true while that
			// screen runs.
			ActivityPersonalFontCreateDetail.loaded = true;
			Intent agreementIntent = new Intent(this, ActivityAgreementJumpPhoneNumberH5Show.class);
			startActivity(agreementIntent);
			
			break;
		case R.id.tv_page:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_char:
			viewPager.setCurrentItem(1);
			break;
		case R.id.text_cameradetail_bottom_getttf:
			if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
				ToastUtil.showToast(this, R.string.network_bad,ToastUtil.LENGTH_LONG);
				return;
			}
			// Needs a network like the preview button; it opens the get-font screen with a bottom
			// slide animation and reports event 71.
			Intent getTTFIntent = new Intent(this, ActivityPersonalFontCreateCameraGetFont.class);
			getTTFIntent.putExtra("font_id", fontId);
			getTTFIntent.putExtra("font_name", fontName);
			startActivity(getTTFIntent);
			overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
			EventTracker.reportEvent(this, null, 71);
			break;
		case R.id.text_cameradetail_bottom_takepic:
			openTakePic();
			EventTracker.reportEvent(this, null, 69);
			break;
		case R.id.text_cameradetail_bottom_preview:
			if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
				ToastUtil.showToast(this, R.string.network_bad,ToastUtil.LENGTH_LONG);
				return;
			}
			Intent toCharPrev = new Intent(this, ActivityPersonalFontCreateCameraCharPrev.class);
			toCharPrev.putExtra("font_id", fontId);
			startActivity(toCharPrev);
			EventTracker.reportEvent(this, null, 70);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 将原制作字体过程中的单字设置文件拷贝到新的名称目录下，
	 */
	String copyFontFiles(String filePath, String string) {
		File file = new File(filePath);
		String oldName = file.getName();
		String oldPath = GlyphFiles.getGrzkFilePath(fontId+"");
		String grPathOld = GlyphFiles.getFhGrzkPath(fontId+"");
		File renamedFile = new File(GlyphFiles.getGrzkDir(fontId+"")+oldName);
		try {
			if(new File(oldPath).exists()){
				FileUtils.copyFile(oldPath, renamedFile.getPath(),string);
			}
			if(new File(grPathOld).exists()){
				FileUtils.copyFile(grPathOld,renamedFile.getPath(),string);
			}
			fileSize = renamedFile.length();
			return renamedFile.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	
	/**
	 * state is read as a string of stage digits: any '3' enables download, and any '2' marks
	 * generating and disables create. Otherwise checkedStage is the digit stateIndex places from
	 * the end: for "104", stateIndex 1 gives 4, 2 gives 0 and 3 gives 1, while stateIndex 0 gives
	 * 0. A stateIndex longer than the string, or a non-digit there, throws.
	 */
	void updateCreateStatus(int stateIndex,String state){
		if(state.indexOf("3")>=0){
			downloadButton.setEnabled(true);
			downloadButton.setTextColor(getResources().getColor(R.color.white_red));
			downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_red_bg));
		}else{
			downloadButton.setEnabled(false);
			downloadButton.setTextColor(getResources().getColor(R.color.white));
			downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_disable_black_bg));
		}
		if(state.indexOf("2")>=0){
			generating=true;
			setCreateButton(false,"字体生成中…");
		}else{
			int checkedStage ;
			generating=false;
			if(stateIndex==0){
				checkedStage = 0;
			}else{
				 checkedStage = Integer.valueOf(state.substring(state.length()-stateIndex, state.length()-stateIndex+1));
			}
			// While createState is 0 or below the stage implied by the stored threshold, the
			// button stays disabled; checkedStage 2 only changes its label.
			if((createState==0||createState<getStageIndex())){
				if(checkedStage==2){
					setCreateButton(false,"字体生成中…");
				}else{
					setCreateButton(false,"生成字体");
				}
			}else{
				// When the counted state is past stateIndex, any checked stage except 2 enables
				// the button. At exactly stateIndex, only 1 or 4 enable it. Below it, the button
				// stays disabled. For example, createState 2, stateIndex 2 and checkedStage 4 give
				// an enabled button.
				if(createState>stateIndex){
					switch (checkedStage) {
					case 2:
						setCreateButton(false,"字体生成中…");
						break;

					default:
						setCreateButton(true,"生成字体");
						break;
					}
				}else if(createState==stateIndex){
					
					switch(checkedStage){
					case 2:
						setCreateButton(false,"字体生成中…");
						break;
					case 1:
					case 4:
						setCreateButton(true,"生成字体");
						break;
					default:
						setCreateButton(false,"生成字体");
					}
				}else{
					setCreateButton(false,"生成字体");
				}
			}
		}
		
	}

	/**
	 * Sets the text either way; enabled uses the red text and red-border selector, disabled the
	 * white text and black disabled selector.
	 */
	private void setCreateButton(boolean enabled,String text) {
		createButton.setText(text);
		createButton.setEnabled(enabled);
		if(enabled){
			createButton.setTextColor(getResources().getColor(R.color.red_white));
			createButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_red_border_bg));
		}else{
			createButton.setTextColor(getResources().getColor(R.color.white));
			createButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_disable_black_bg));
		}
	}

	/**
	 * The header follows only the visible tab's list: pos is -scrollHeight floored at minScroll,
	 * so scrolling 120 px with a 300 px header gives -120, and 500 px gives -300. The value is
	 * also kept per tab in scrollOffsets, while scrollOffset is updated for any tab.
	 */
	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int tab) {

		if(viewPager.getCurrentItem()==tab){
			int pos ;
			int scrollHeight= getScrollOffset(view);
			// A negative height, which happens when the first row at position 0 sits below the
			// list top, leaves the header where it was.
			if(scrollHeight>=0){
				pos = Math.max(-scrollHeight, minScroll);
				ViewHelper.setTranslationY(header, pos);
				if(viewPager.getCurrentItem()==0){
					scrollOffsets[0]=Math.max(-scrollHeight, minScroll);
				}else{
					scrollOffsets[1]=Math.max(-scrollHeight, minScroll);
				}
			}
		}

		scrollOffset  = getScrollOffset(view);
		
	}

	/**
	 * Estimates scroll distance as if every row shared the first visible row's height: rows above
	 * times that height, plus how much of the first row is cut off, plus headerHeight once past
	 * position 0. For example, position 2, 200 px rows, top -50 and a 300 px header give 300 + 400
	 * + 50 = 750. An empty list returns 0.
	 */
	public int getScrollOffset(AbsListView view){
		int scrollHeight =0;
		View c = view.getChildAt(0); //this is the first visible row
		if(c!=null){
			int scrollY = -c.getTop();
			int firstY = headerHeight;
			if(view.getFirstVisiblePosition()<1){
				firstY=0;
			}
			scrollHeight= firstY+c.getHeight()*view.getFirstVisiblePosition()+scrollY;
		}
		return scrollHeight;
	}
	
	/**
	 * Maps the stored threshold to a stage: 898 gives 1, 1851 gives 2, 6886 gives 3, and any other
	 * value, such as 0, gives 0. updateCreateState writes the threshold read here.
	 */
	final int getStageIndex(){
		int currentThreshold = FontConfig.getInstance().getCurrentThreshold(UserSession.getInstance().getUserId(), fontId);
		int checkStageIndex=0;
		switch (currentThreshold) {
		case 898:
			checkStageIndex =1;
			break;
		case 1851:
			checkStageIndex =2;
			break;
		case 6886:
			checkStageIndex =3;
			break;
		}
		return checkStageIndex;
	}

	@Override
	public void onScrollStateChanged2(int scrollState) {
		Logger.logError("", "adjustScroll = scrollHeight");
	}

	/**
	 * When the counts reach the stage named by currentStageIndex, this posts that stage's tip
	 * runnable through runOnUiThread, so it may be called from any thread, and records the tip in
	 * FontConfig. For stages 2 and 1 it returns true whether or not the tip was shown before; for
	 * stage 3 it returns true only when the tip is shown now. It returns false when no stage
	 * matches, and true without checking when the activity is not in ActivityStack or generating
	 * is set.
	 */
	final boolean checkStageReady(int currentStageIndex){

		boolean shown = true;
		if(ActivityStack.containsActivity(this)&&!generating){
			int stage1Value = stage1Progress;
			int stage2Value = stage2Progress;
			int stage3Value = stage3Progress;
			final int userId =UserSession.getInstance().getUserId();
			if(stage1Value+stage2Value+stage3Value==6886
					&&currentStageIndex==3){
				if(!FontConfig.getInstance().isSeniorTipShown(userId, fontId)){
					runOnUiThread(new ShowFinishTipRunnable(this));
					FontConfig.getInstance().setSeniorTipShown(userId, fontId, true);
					return shown;
				}
			}else if(stage1Value+stage2Value==1851&&currentStageIndex==2){
				if(!FontConfig.getInstance().isMiddleTipShown(userId, fontId)){
					runOnUiThread(new ShowCreateDialogTask(this));
				}
				FontConfig.getInstance().setMiddleTipShown(userId, fontId, true);
				return shown;
			}else if(stage1Value==898&&UserFontDatabase.databaseName().hasPageImage(UserSession.getInstance().getUserId(), fontId, "000")
					&&currentStageIndex==1){
				if(!FontConfig.getInstance().isPrimaryTipShown(userId, fontId)){
					runOnUiThread(new ShowInitialDialogTask(this));
				}
				FontConfig.getInstance().setPrimaryTipShown(userId, fontId, true);
				return shown;
			}
			shown=false;
		}
		return shown;

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// On OK the detail request is repeated; otherwise the loading dialog from the download
		// click is dismissed and a toast is shown.
		case 1://change email
			if(resultCode==RESULT_OK){
				PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), fontRecordListener);
			}else{
				LoadingDialogHelper.getInstance().dismiss();
				ToastUtil.showToast(this, R.string.persinal_change_email_failed,ToastUtil.LENGTH_LONG);
			}
			break;
		// Request 2 comes from openTakePic. The font-name PNG is evicted from the image loader's
		// memory and disc caches before redisplay, so a file rewritten at the same URI is not
		// served from cache.
		case 2:
			if(new File(GlyphFiles.getFontNamePngPath(fontId+"")).exists()){
				ImageLoader.getInstance().getMemoryCache().remove("file://"+GlyphFiles.getFontNamePngPath(fontId+""));
				ImageLoader.getInstance().getDiscCache().get("file://"+GlyphFiles.getFontNamePngPath(fontId+"")).delete();
				
				ImageLoader.getInstance().displayImage("file://"+GlyphFiles.getFontNamePngPath(fontId+""), fontInfoImage);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * register broadcast receiver which receives the broadcast of page cut result from the latest 
	 * catched image resource.
	 */
	private MyReceiver pageTakenReceiver;
	
	/**
	 * Non-static so it can reach fragments; onReceive runs on the main thread, gives the first
	 * fragment's adapter the new big-picture path for pagenum, refreshes the list and scrolls to
	 * that page. Any exception, such as an empty fragment list after an offline start, is printed
	 * and ignored.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.galvovex.fontcreator.ON_PAGE_TAKEN")){
				Logger.logError("", "切分完一页，更新列表");
				try{
					String pagenum = intent.getStringExtra("pagenum");
					String bigurl = intent.getStringExtra("bigpicurl");
					Logger.logError("", "notify data set changed!!!!!!!!!!!!!! + "+pagenum+"---"+bigurl);
					((CameraTemplateFragment)fragments.get(0)).getAdapter().setItemPath(pagenum,bigurl);
					((CameraTemplateFragment)fragments.get(0)).getAdapter().notifyDataSetChanged();
					((CameraTemplateFragment)fragments.get(0)).scrollToLetter(pagenum);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlike the int extras sent to the other screens, font_id is sent here as a string, along
	 * with a save path for page "000"; request code 2 makes onActivityResult refresh the font
	 * image when this screen returns.
	 */
	public void openTakePic(){
		Intent takePic = new Intent(ActivityPersonalFontCreateCameraDetail.this, ActivityPersonalFontCreateCameraTakePic.class);
		takePic.putExtra("font_id", fontId+"");
		takePic.putExtra("font_name", fontName);
		takePic.putExtra("save_path", GlyphFiles.getCameraPagePath(fontId+"","000"));
		startActivityForResult(takePic, 2);
		EventTracker.reportEvent(this, null, 65);
	}

}
