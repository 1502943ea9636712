/*
 * Shows a summary of the chosen font settings before creation and starts the creation request once
 * the user accepts the agreement. onCreate reads the settings passed from the previous step into
 * fields, fills the labels, and starts a preview task on the shared thread pool. The begin button
 * calls startUpload, which hands the settings and uploadCallback to FontCreateStatusManager. The
 * package-private fields and callback objects declared at the end are built with this activity, so
 * helper classes in the package can read and update its state.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSS;
import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

public class ActivityPersonalFontCreateStep2 extends Activity implements
		View.OnClickListener {

	private ImageView backImage;
	private TextView beginButton;

	/**
	 * Static, so the list is shared by every instance of this activity and outlives any one of
	 * them; nothing in this class fills it.
	 */
	public static ArrayList<FontCharItem> fontList = new ArrayList<>();
	private TextView penTypeText;
	private TextView fontNameText;
	private TextView penWidthText;
	private TextView pressModeText;
	private TextView fontStyleText;
	private String fontStyle;
	private CheckBox agreeCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalfont_create_step2);
		ActivityStack.pushActivity(this);

		// Extras are optional; without them pressMode and brushType stay 0 and the string fields
		// stay null, so the labels below still index the name arrays at position 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pressMode = bundle.getInt("press_mode");
			fontStyle = bundle.getString("font_style");
			fontName = bundle.getString("font_name");
			brushType = bundle.getInt("brush_type");
			brushWidth = bundle.getString("brush_width");
		}

		Random r = new Random();
		// nextInt(19) yields a value from 0 to 18 inclusive.
		randomIndex = r.nextInt(19);

		fontStyleText = (TextView) findViewById(R.id.tv_fontstyle);
		fontStyleText.setText(getResources().getString(
				R.string.personalfont_fontcreate_font_style)
				+ fontStyle);

		penTypeText = (TextView) findViewById(R.id.tv_pen_type);
		// brushType and pressMode are used directly as array indexes, so a value outside the
		// bounds of brushNameStrings or STYLE_NAMES throws ArrayIndexOutOfBoundsException here.
		penTypeText
				.setText(getResources().getString(
						R.string.personalfont_fontcreate_pen_style)
						+ BrushConfig.brushNameStrings[brushType]);

		pressModeText = (TextView) findViewById(R.id.tv_press_mode);
		pressModeText.setText(getResources().getString(
				R.string.personalfont_fontcreate_press_mode_1)
				+ AppPaths.STYLE_NAMES[pressMode]);

		penWidthText = (TextView) findViewById(R.id.tv_pen_width);
		penWidthText.setText(getResources().getString(
				R.string.personalfont_fontcreate_pen_width)
				+ brushWidth);

		fontNameText = (TextView) findViewById(R.id.tv_fontname);
		fontNameText.setText(fontName);

		backImage = (ImageView) findViewById(R.id.head_back_img);
		beginButton = (TextView) findViewById(R.id.btn_begin);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);

		backImage.setOnClickListener(this);
		beginButton.setOnClickListener(this);
		findViewById(R.id.contract).setOnClickListener(new LicenceClickListener(this));

		// The preview work runs off the UI thread; PreviewImageTask keeps a reference to this
		// activity.
		ThreadPoolManager.getInstance().execute(new PreviewImageTask(this));
	}

	@Override
	protected void onDestroy() {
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
		MobclickAgent.onResume(this);
	}

	private void startUpload() {
		// The loading dialog is shown before the request so it covers the whole call;
		// uploadCallback receives the outcome.
		LoadingDialogHelper.getInstance().show(ActivityPersonalFontCreateStep2.this, "", true, true, null, null);
		int userId = UserSession.getInstance().getUserId();
		// brushType and pressMode are sent as decimal strings, for example brushType 3 becomes
		// "3"; the style comes from FontConfig for the current user, not from the font_style
		// extra.
		FontCreateStatusManager.getInstance().createPersonalFont(fontName, userId, brushWidth, brushType + "",
				FontConfig.getInstance().getStyle(userId),
				pressMode + "", "0", uploadCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_img:
			new NormalDialog.Builder(this).setTitle("提示")
					.setMessage("返回需要重新写哦~", Gravity.LEFT)
					.setPositiveButton("知道了", new ExitStep2ConfirmListener(this))
					.setNegativeButton("取消", new DismissDialogListenerB(this))
					.setCancelable(false).create().show();
			break;
		case R.id.btn_begin:
			// Creation only starts when the agreement box is ticked; otherwise an informational
			// dialog is shown and nothing is sent.
			if (agreeCheckBox.isChecked()) {
				startUpload();
			} else {
				new NormalDialog.Builder(ActivityPersonalFontCreateStep2.this)
						.setTitleRes(R.string.str_old_tip)
						.setMessageRes(R.string.str_old_law_content,
								Gravity.LEFT)
						.setPositiveButtonRes(
								R.string.personalfont_fontcreate_known,
								new DismissDialogListenerC(this)).create()
						.show();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Same confirmation as the header back button, but wired to ExitStep2Listener and
		// DismissDialogListener2 instead of the listener classes used in onClick.
		new NormalDialog.Builder(this)
		.setTitle("提示")
		.setMessage("返回需要重新写哦~", Gravity.LEFT)
		.setPositiveButton("知道了", new ExitStep2Listener(this))
		.setNegativeButton("取消", new DismissDialogListener2(this))
		.setCancelable(false).create().show();
	}

	com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider ossService;
	OSS ossTask;
	PersonalFontCreateAliyunUploadPath uploadPath;
	int randomIndex;
	int pressMode;
	String fontName;
	// OSS bucket and endpoint used for uploading the written characters
	String bucketName = "xiezitest";
	String endpoint = "http://oss-cn-beijing.aliyuncs.com";
	int fontId;
	String brushWidth;
	int brushType;

	/**
	 * Instance initializers run at construction, before onCreate, so each callback already holds
	 * this activity when any of them is first used.
	 */
	PersonalFontCreateInfoCallback finishCallback = new UploadInfoCallback(this);

	public PersonalFontCreateInfoCallback uploadCallback = new CreateFontStepTwoCallback(this);

	PersonalFontCreateInfoCallback saveCallback = new CreateStep2UploadCallback(this);
	
	PersonalFontCreateInfoCallback errorCallback = new AliyunTokenCallback2(this);

	com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult> progressListener = new AliyunUploadListener(this);
}
