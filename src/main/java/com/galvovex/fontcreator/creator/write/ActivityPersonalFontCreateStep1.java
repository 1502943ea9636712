/*
 * Collects a new font's name, shows the current pen settings and starts font creation. createFont
 * validates that every character of the name is Chinese and supported by the local dictionary. It
 * then rebuilds the static createdFonts list and deletes the "-100" grzk file. When online, it
 * locks the form with setCreating(false) and sends the name to checkContentSafe with
 * createCallback. setCreating(true) unlocks the form, which onActivityResult does for request code
 * 1111. The pen summary is computed in onCreate and again when result code 101 comes back.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EditTextLimiter;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.TouchForceSupport;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 创建字体第一步 ：填写创建字体名称
 */

public class ActivityPersonalFontCreateStep1 extends Activity implements
		View.OnClickListener {
	EditText fontNameEdit;
	TextView nameLimitText;

	private LinearLayout penSettingLayout;
	private TextView penDetailText;
	TextView createButton;

	String fontName;

	private InputMethodManager inputManager = null;

	int pendingCode;

	/**
	 * Public and static, so the list outlives this activity; each successful validation clears and
	 * refills it in name order.
	 */
	public static ArrayList<FontCharItem> createdFonts = new ArrayList<FontCharItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalfont_create_step1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.head);
		ActivityStack.pushActivity(this);

		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		bindListeners();
		updatePenSummary();

		// Posted on the field's queue with a 200 ms delay, so it runs after onCreate returns.
		fontNameEdit.postDelayed(new ShowKeyboardTask(this), 200);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumes reach this method; on touch down they hide the soft
		// keyboard of the focused view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}

	private void updatePenSummary() {
		int brushId = FontConfig.getInstance().getBrushTypeId();
		int pressMode = FontConfig.getInstance().getPressMode();
		int brushWidth = FontConfig.getInstance().getBrushWidth();
		String mode = "";
		// Press mode 0 is speed. Any other mode counts as pressure only when the device supports
		// touch force; otherwise the saved mode is reset to 0 and speed is shown.
		if (pressMode == 0) {
			mode = "速度";
		} else if (TouchForceSupport.getInstance().isSupported()) { 
			mode = "压感";
		} else {
			FontConfig.getInstance().setPressMode(0);
			mode = "速度";
		}

		// brushId must be a valid index into brushNameStrings. The text reads like "name·5·速度".
		String penAttributeString = BrushConfig.brushNameStrings[brushId] + "·" + brushWidth  +"·"+ mode;
		penDetailText.setText(penAttributeString);
	}

	private void initViews() {
		findViewById(R.id.head_left_layout).setOnClickListener(this);
		((TextView) findViewById(R.id.head_name_text)).setText("创建字体");

		fontNameEdit = (EditText) findViewById(R.id.create_font_name_et);
		nameLimitText = (TextView) findViewById(R.id.create_font_name_tv_limit);

		// Name length is capped at 20 by EditTextLimiter, which shows the limit description when
		// the cap is hit.
		new EditTextLimiter().attach(this, fontNameEdit, getString(R.string.create_font_name_limit_desc), 20, null, new TextCountWatcher(this));
		fontNameEdit.addTextChangedListener(new FontNameWatcher(this));

		penSettingLayout = (LinearLayout) findViewById(R.id.pen_attribute_setting);
		penDetailText = (TextView) findViewById(R.id.pen_attribute_detail_tv);
		createButton = (TextView) findViewById(R.id.ensure_to_create_font);
	}

	private void bindListeners() {
		// set any click listeners
		penSettingLayout.setOnClickListener(this);
		createButton.setOnClickListener(this);
	}

	PersonalFontCreateInfoCallback createCallback = new FontInfoCallback(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_layout:
			finish();
			break;
		case R.id.pen_attribute_setting:
			Intent intent = new Intent(ActivityPersonalFontCreateStep1.this, ActivityPersonalFontCreateTestPen.class);
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.left_out, R.anim.right_in);
			break;
		case R.id.ensure_to_create_font: 
			// isRepeatClick filters quick repeated taps so only one creation request starts.
			if (!UiUtil.isRepeatClick()) {
				createFont();
			}
		}
	}

	private void createFont() {
		fontName = fontNameEdit.getText().toString();
		if (fontName.length() > 0) {
			String currentStr;
			// Every character is checked separately. Each rejection path reports event 28, while
			// success reports 27.
			for (int i = 0; i < fontName.length(); i++) {
				currentStr = fontName.substring(i, i + 1);
				if (!StringUtil.isChineseChar(currentStr)) {
					ToastUtil.showToast(this,
							getString(R.string.create_font_name_limit_only_china), ToastUtil.LENGTH_LONG);
					// 创建字体前要过滤整个字符串
					EventTracker.reportEvent(ActivityPersonalFontCreateStep1.this, null, 28);
					return;
				}
			}
			ArrayList<String> codes = new ArrayList<String>();
			// charsToCodes fills codes and returns the characters the dictionary lacks. A
			// non-empty return names them in the toast.
			String str = UserFontDatabase.getInstance().charsToCodes(fontName, codes);
			if(str != null && str.length() > 0){
				ToastUtil.showToast(this, getString(R.string.create_font_name_limit_not_support)+str+"”字", ToastUtil.LENGTH_LONG);
				// 本地字典不支持的汉字，提示并统计
				EventTracker.reportEvent(ActivityPersonalFontCreateStep1.this, null, 28);
				return;
			}
			EventTracker.reportEvent(ActivityPersonalFontCreateStep1.this, null, 27);
			if(createdFonts.size() > 0){
				createdFonts.clear();
			}
			for (int i = 0; i < fontName.length(); i++) {
				// codes.get(i) assumes charsToCodes added exactly one code per character, in
				// order.
				FontCharItem item = new FontCharItem(codes.get(i), fontName.substring(i, i + 1), null);
				createdFonts.add(item);
			}
			// 删除旧的grzk文件
			File grzkFile = new File(GlyphFiles.getGrzkFilePath("-100"));
			if (grzkFile.exists()) {
				grzkFile.delete();
			}

			if (NetworkUtils.isAnyNetworkConnected(this)) {
				// The form is locked while the content check runs; offline it stays unlocked and
				// only a toast appears.
				setCreating(false);
				FontCreateStatusManager.getInstance().checkContentSafe(fontName,
						createCallback);
			} else {
				setCreating(true);
				ToastUtil.showToast(this, getString(R.string.create_font_net_bad), 1);
			}
		} else {
			ToastUtil.showToast(this,
					R.string.personalfont_fontcreate_fontname_null, ToastUtil.LENGTH_LONG);
			EventTracker.reportEvent(ActivityPersonalFontCreateStep1.this, null, 28);
		}
	}

	/**
	 * true means editable: the fields and button are enabled and the normal label is shown. false
	 * shows "创建中..." with everything disabled.
	 */
	final void setCreating(boolean state) {
		fontNameEdit.setEnabled(state);
		penSettingLayout.setEnabled(state);
		createButton.setEnabled(state);
		if (state) {
			createButton.setText(getString(R.string.create_font_start_ensure));
		} else {
			createButton.setText("创建中...");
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This tests the result code, not the request code. The pen screen is started with request
		// 101, so it must also return 101 as its result for the summary to refresh.
		if (resultCode == 101) {
			int brushId = FontConfig.getInstance().getBrushTypeId();
			int pressMode = FontConfig.getInstance().getPressMode();
			int brushWidth = FontConfig.getInstance().getBrushWidth();
			String mode = "";
			if (pressMode == 0) {
				mode = "速度";
			} else if (TouchForceSupport.getInstance().isSupported()) { 
				mode = "压感";
			} else {
				FontConfig.getInstance().setPressMode(0);
				mode = "速度";
			}

			String penAttributeString = BrushConfig.brushNameStrings[brushId] + "·" + brushWidth  +"·"+ mode;
			penDetailText.setText(penAttributeString);
		}

		// Request code 1111 always unlocks the form, whatever the result code.
		if (requestCode == 1111) {
			setCreating(true);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public PersonalFontCreateInfoCallback resultCallback = new CreateFontCallback(this);
}
