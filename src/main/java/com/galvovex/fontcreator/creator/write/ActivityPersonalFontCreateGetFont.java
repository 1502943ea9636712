/*
 * Shows the generation state of three character levels of one user font and lets the user generate
 * or download each level. onCreate reads the font id and name from the launching intent and binds
 * the views. onResume then makes one of two requests: an Aliyun upload path when the detail screen
 * has just been loaded and a level is selected, or the font's creation status otherwise. Each
 * result goes to a callback object held in a field and built with this activity.
 * updateLevelButtons turns a digit string plus database counts into the level image and button
 * states. A click records selectedLevel and then either shows a warning dialog or calls
 * requestGenerate.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSS;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.model.FontShareHelper;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.FileUtils;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ActivityPersonalFontCreateGetFont extends Activity implements View.OnClickListener {
	TextView statusText;
	ProgressBar progressBar;
	RelativeLayout waitLayout;
	LinearLayout mainLayout;
	private ImageView backImage;
	private ImageView primaryLevelImage, middleLevelImage, seniorLevelImage;
	private Button primaryButton, middleButton, seniorButton;
	/**
	 * Per-level click mode. 0, the field default and the value set when generating is allowed,
	 * makes a click show the warning dialog first. 1, set when the server digit is 3, makes a
	 * click call requestGenerate directly. Only updateLevelButtons changes these values.
	 */
	private int primaryState, middleState, seniorState;
	int selectedLevel;		// 选择的字体的级别（0、1、2或3，0为没有选择）
	int stepState;

	int fontId; 			// 字体的ID
	int userId; 			// 用户的ID
	String fontName; 		// 字体的名字

	PersonalFontCreateAliyunUploadPath uploadPath; // 阿里云相关信息
	
	String fileUrl;
	DialogBuilder waitDialog;
	
	String uploadKey;
	com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider taskListener;
	OSS uploadClient;
	
	com.alibaba.sdk.android.oss.internal.OSSAsyncTask ossOptions = null;

	
	
	ArrayList<String> fileNames;
	String fileKey;
	long fontFileSize;
	
	String fontPath;
	String fontCode;
	
	PersonalDetailInfo detailInfo;

	String ossEndpoint = "http://oss-cn-beijing.aliyuncs.com";
	String ossBucket = "xiezitest";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalfont_create_getfont);

		ActivityStack.pushActivity(this);

		Bundle b = getIntent().getExtras();
		// The extras are optional; without them fontId stays 0 and fontName stays null, so every
		// later request is made for font 0.
		if (b != null) {
			fontId = b.getInt("font_id");
			fontName = b.getString("font_name");
		}

		userId = UserSession.getInstance().getUserId();
		
		progressBar = (ProgressBar) findViewById(R.id.progress_personalfont_create_fontstyle);
		waitLayout = (RelativeLayout) findViewById(R.id.layout_wait01);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		mainLayout.setVisibility(View.INVISIBLE);

		statusText = (TextView) findViewById(R.id.text_personalfont_create_fontstyle);
		backImage = (ImageView) findViewById(R.id.head_back_img);
		backImage.setOnClickListener(this);
		
		primaryLevelImage = (ImageView) findViewById(R.id.img_primary_level);
		middleLevelImage = (ImageView) findViewById(R.id.img_middle_level);
		seniorLevelImage = (ImageView) findViewById(R.id.img_senior_level);

		// 设置等级的图片
		int screenWidth = MainApplication.getInstance().getScreenWidth();
		// Each level image gets a quarter of the screen width, keeps its layout height and is
		// aligned right. The same LayoutParams object is shared by all three images.
		ViewGroup.LayoutParams params = primaryLevelImage.getLayoutParams();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 4, params.height);
		lp.gravity = Gravity.RIGHT;
		primaryLevelImage.setLayoutParams(lp);
		middleLevelImage.setLayoutParams(lp);
		seniorLevelImage.setLayoutParams(lp);
		
		primaryButton = (Button) findViewById(R.id.btn_primary);
		middleButton = (Button) findViewById(R.id.btn_middle);
		seniorButton = (Button) findViewById(R.id.btn_senior);
		primaryButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		seniorButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.finishActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Any loading dialog left by requestGenerate or onActivityResult is dismissed each time
		// the screen comes back to the front.
		LoadingDialogHelper.getInstance().dismiss();
		// When offline, nothing is requested and mainLayout stays invisible as onCreate left it.
		if (!NetworkUtils.isAnyNetworkConnected(this)) {
			ToastUtil.showToast(this, getString(R.string.network_bad_null_refresh), ToastUtil.LENGTH_LONG);
			progressBar.setVisibility(View.INVISIBLE);
			statusText.setText(R.string.personalfont_getfailed);
			return;
		}

		// loaded is a static flag on the detail screen. It is cleared below, so this branch runs
		// once per time it is set and the next resume fetches status instead. With no level
		// selected, nothing is requested on this resume.
		if (ActivityPersonalFontCreateDetail.loaded) {
			if (selectedLevel > 0) {
				// The wait dialog is built once, cannot be cancelled by the user and is reused
				// across resumes.
				if (waitDialog == null) {
					waitDialog = new DialogBuilder.Builder(this).setCancelable(false).setGravity(2).setCancelListener(new UploadCancelCallback(this)).create();
				}

				FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(), fontId, true, downloadCallback);
			}
			
			ActivityPersonalFontCreateDetail.loaded = false;
		} else {
			FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(fontId, true, refreshCallback);
		}
	}

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so this
	 * callback already exists when onResume passes it.
	 */
	private PersonalFontCreateInfoCallback downloadCallback = new AliyunUploadPathCallback(this);
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. OK reloads the personal details
			// into personalCallback. Cancel leaves any loading dialog showing. Any other code
			// dismisses the dialog and shows the failure toast.
			if (resultCode == -1) {
				PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(),
						personalCallback);
			} else if (resultCode == 0) {
				// 什么都不做
			} else {
				LoadingDialogHelper.getInstance().dismiss();
				ToastUtil.showToast(this, R.string.persinal_change_email_failed, ToastUtil.LENGTH_LONG);
			}
			break;
		}
	}

	/**
	 * Copies the font's grzk file into its grzk directory under the file name of filePath and
	 * appends the fh grzk file to it, passing encrypt through. It records the copy's size in
	 * fontFileSize and returns its path, or "" on IOException.
	 */
	String copyFontFiles(String filePath, String encrypt) {
		File file = new File(filePath);
		String fileName = file.getName();
		String grzkPath = GlyphFiles.getGrzkFilePath("" + fontId);
		String remayGrzkPath = GlyphFiles.getFhGrzkPath("" + fontId);
		String path = 	GlyphFiles.getGrzkDir("" + fontId) + fileName;
		File arrayFile = new File(path);
		try {
			if (new File(grzkPath).exists())
				FileUtils.copyFile(grzkPath, arrayFile.getPath(), encrypt);
			// The fh file is appended, so the target holds both glyph files.
			if (new File(remayGrzkPath).exists())
				FileUtils.mergeFile(remayGrzkPath, arrayFile.getPath(), encrypt);
			
			// If neither source file exists, nothing is written and File.length() returns 0 for
			// the missing file. fontFileSize then becomes 0 while the path is still returned.
			fontFileSize = arrayFile.length();
			return arrayFile.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 更新等级图片和生成按钮的状态（生成、生成中、下载）
	 */
	void updateLevelButtons(int position, String levelState) {
		int font_id = fontId;
		int user_id = UserSession.getInstance().getUserId();

		// Written-character counts per database level: level 1 feeds the primary button, level 2
		// the middle and level 0 the senior.
		int primaryLevel = UserFontDatabase.getInstance().countWrittenLevel1(
				user_id, font_id);
		int middleLevel = UserFontDatabase.getInstance().countWrittenLevel2(
				user_id, font_id);
		int seniorLevel = UserFontDatabase.getInstance().countWrittenLevel0(
				user_id, font_id);
		// Fullness uses equality with fixed totals, and each higher level's check sums the lower
		// levels' counts too.
		boolean isSeniorFull = (primaryLevel + middleLevel + seniorLevel == 6886);
		boolean isMiddleFull = (primaryLevel + middleLevel == 1851);
		boolean isPrimayFull = (primaryLevel == 898);

		// Exactly one level image is visible. Senior shows when any senior character is written or
		// the first two levels are full. Otherwise middle shows when any middle character is
		// written or primary is full. Otherwise primary shows. For example, 898 primary and 0
		// others shows the middle image.
		if (seniorLevel > 0
				|| (primaryLevel + middleLevel == 1851)) {
			seniorLevelImage.setVisibility(View.VISIBLE);
			middleLevelImage.setVisibility(View.INVISIBLE);
			primaryLevelImage.setVisibility(View.INVISIBLE);
		} else if (middleLevel > 0 || (primaryLevel == 898)) {
			seniorLevelImage.setVisibility(View.INVISIBLE);
			middleLevelImage.setVisibility(View.VISIBLE);
			primaryLevelImage.setVisibility(View.INVISIBLE);
		} else {
			seniorLevelImage.setVisibility(View.INVISIBLE);
			middleLevelImage.setVisibility(View.INVISIBLE);
			primaryLevelImage.setVisibility(View.VISIBLE);
		}

		// levelState must start with three decimal digits: senior, then middle, then primary. A
		// shorter string throws from substring, and a non-digit throws from Integer.valueOf. Per
		// digit, 3 gives an enabled download button, 1 or 4 gives generate (enabled only when the
		// level is full), and 2 or any other digit gives a disabled generating button. For
		// example, "314" enables download on senior and generate on the others if full.
		switch (Integer.valueOf(levelState.substring(0, 1))) {
		// default has no break, so unknown digits fall into case 2.
		default:
		case 2:
			setButtonState(seniorButton, false, "生成中");
			break;
		case 1:
		case 4:
			if (isSeniorFull) {
				setButtonState(seniorButton, true, "生成");
				seniorState = 0;
			} else {
				setButtonState(seniorButton, false, "生成");
			}
			break;
		case 3:
			setButtonState(seniorButton, true, "下载");
			seniorState = 1;
			break;

		}
		switch (Integer.valueOf(levelState.substring(1, 2))) {
		default:
		case 2:
			setButtonState(middleButton, false, "生成中");
			break;
		case 1:
		case 4:
			if (isMiddleFull) {
				setButtonState(middleButton, true, "生成");
				middleState = 0;
			} else {
				setButtonState(middleButton, false, "生成");
			}
			break;
		case 3:
			setButtonState(middleButton, true, "下载");
			middleState = 1;
			break;
		}
		// 0 is listed here but behaves exactly like default.
		switch (Integer.valueOf(levelState.substring(2, 3))) {
		case 0:
		case 2:
			setButtonState(primaryButton, false, "生成中");
			break;
		case 1:
		case 4:
			if (isPrimayFull) {
				setButtonState(primaryButton, true, "生成");
				primaryState = 0;
			} else {
				setButtonState(primaryButton, false, "生成");
			}
			break;

		case 3:
			setButtonState(primaryButton, true, "下载");
			primaryState = 1;
			break;
		default:
			setButtonState(primaryButton, false, "生成中");
			
			break;
		}
	}

	/**
	 * 设置生成按钮的文字和状态
	 */
	private void setButtonState(Button button, boolean enable, String string) {
		button.setText(string);
		button.setEnabled(enable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_img:
			// 点返回键结束此activity退回上一个activity
			setResult(10003);
			finish();
			break;
		case R.id.btn_primary:
			// 一级字
			selectedLevel = 1;
			if (primaryState == 0) {
				new NormalDialog.Builder(this)
						.setTitleRes(R.string.warning_info_title)
						.setMessageRes(R.string.warning_info_message1,
								3)
						.setSecondMessageRes(R.string.warning_info_message2,
								3)
						.setNegativeButton("取消",
								new DismissClickListener(this))
						.setPositiveButton("确定", new AgreementJumpListener(this))
						.create().show();
			} else {
				requestGenerate(this, selectedLevel);
			}

			break;
		case R.id.btn_middle:
			// 二级字
			selectedLevel = 2;
			if (middleState == 0) {
				new NormalDialog.Builder(this)
						.setTitleRes(R.string.warning_info_title)
						.setMessageRes(R.string.warning_info_message1,
								3)
						.setSecondMessageRes(R.string.warning_info_message2,
								3)
						.setNegativeButton("取消",
								new DismissDialogListener(this))
						.setPositiveButton("确定", new AgreementJumpDialogListener(this))
						.create().show();
			} else {
				requestGenerate(this, selectedLevel);
			}
			break;
		case R.id.btn_senior:
			// 三级字
			selectedLevel = 3;
			if (seniorState == 0) {
				new NormalDialog.Builder(this)
						.setTitleRes(R.string.warning_info_title)
						.setMessageRes(R.string.warning_info_message1,
								3)
						.setSecondMessageRes(R.string.warning_info_message2,
								3)
						.setNegativeButton("取消",
								new GetFontDismissListener(this))
						.setPositiveButton("确定", new AgreementJumpConfirmListener(this))
						.create().show();
			} else {
				requestGenerate(this, selectedLevel);
			}
			break;
		}
	}
	
	

	private void requestGenerate(Context context, int level) {
		// The network check uses the application context. The result goes to TtfUrlResultCallback,
		// which receives both this activity and the context passed in.
		if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
			LoadingDialogHelper.getInstance().show(context, "", false, true, null, null);
			FontShareHelper.getInstance().fetchTtfUrl("" + fontId, level, new TtfUrlResultCallback(this, context, level));
		} else {
			ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_LONG);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with a custom animation and still passes the event to super, which
		// handles back as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.top_out, R.anim.bottom_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * OSS progress and completion callbacks are built at construction with this activity. Three
	 * serve resumable uploads and the two below serve single put-object uploads.
	 */
	com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest> uploadListener = new ResumableUploadProgressListener(this);
	private com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest, com.alibaba.sdk.android.oss.model.ResumableUploadResult> multipartListener = new ResumableUploadCallback(this);
	com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest, com.alibaba.sdk.android.oss.model.ResumableUploadResult> resumableListener = new ResumableUploadResultHandler(this);

	com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest> fontInfoListener = new PutObjectProgressListener(this);
	com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult> fontInfoCallback = new PutObjectCallback(this);

	PersonalFontCreateInfoCallback userCallback = new PostCreateInfoListener(this);
	PersonalFontCreateInfoCallback checkCallback = new UploadInfoCallback2(this);
	private PersonalCallback personalCallback = new PersonalDetailCallback(this);

	PersonalFontCreateInfoCallback pollCallback = new EmailDownloadCallback(this);
	
	/**
	 * The handler binds to the thread constructing the activity, which for a launched Activity is
	 * the main thread.
	 */
	Handler refreshHandler = new UploadHandler(this);
	PersonalFontCreateInfoCallback refreshCallback = new AliyunStatusCallback(this);
	PersonalFontCreateInfoCallback generateCallback = new AliyunTokenCallback(this);
	
	
}
