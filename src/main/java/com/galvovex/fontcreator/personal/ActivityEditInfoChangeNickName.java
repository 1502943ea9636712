/*
 * Edits the user's nickname, prefilled from UserSession. Save rejects blank text and text equal to
 * the current session name, then shows a loading dialog and asks FontCreateStatusManager to check
 * the text's content, with checkSafeCallback receiving the outcome; this method sends no update
 * itself. updateCallback is a public field holding a ChangeNickNameCallback for this activity.
 * Back and the header's left button hide the keyboard and finish with RESULT_CANCELED.
 */
package com.galvovex.fontcreator.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EditTextLimiter;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * 编辑页面：修改用户昵称 ActivityEditInfoChangeNickName
 * 
 */
public class ActivityEditInfoChangeNickName extends Activity implements
		OnClickListener {
	EditText nicknameEdit;
	ImageView clearButton;
	/**
	 * Read from UserSession once in onCreate, before initViews runs.
	 */
	int userId;
	public PersonalCallback updateCallback = new ChangeNickNameCallback(this);
	private PersonalFontCreateInfoCallback checkSafeCallback = new CheckSafeCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_settings_change_nickname);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_title_comm);
		ActivityStack.pushActivity(this);
		userId = UserSession.getInstance().getUserId();
		initViews();

	}

	private void initViews() {
		this.findViewById(R.id.head_left_layout).setOnClickListener(this);
		this.findViewById(R.id.head_right_editinfo).setVisibility(
				View.VISIBLE);
		this.findViewById(R.id.text_editinfo_save).setOnClickListener(this);

		nicknameEdit = (EditText) findViewById(R.id.edit_settings_change_nickname);
		// ShowKeyboardTask runs once, 100 ms later, on a java.util.Timer background thread rather
		// than the UI thread.
		new Timer().schedule(new ShowKeyboardTask(ActivityEditInfoChangeNickName.this), 100);
		clearButton = (ImageView) findViewById(R.id.img_settings_change_nickname_clear);
		((TextView) this.findViewById(R.id.head_name_text))
				.setText(R.string.persinal_change_nickname_title);
		clearButton.setOnClickListener(this);

		// 限定输入框的可输入英文的个数和文字的个数
		EditTextLimiter limiter = new EditTextLimiter();
		// Limit of 20, with a NickNameClearButtonListener built around this activity passed as the
		// last argument.
		limiter.limitInput(
				ActivityEditInfoChangeNickName.this,
				nicknameEdit,
				getString(R.string.persinal_change_nickname_maxlength_new),
				20, null, new NickNameClearButtonListener(
						ActivityEditInfoChangeNickName.this));
		// String concatenation turns a null session name into the text null, so the field would
		// show "null" and the cursor would land at position 4.
		nicknameEdit.setText(UserSession.getInstance().getUserName() + "");
		nicknameEdit.setSelection((UserSession.getInstance().getUserName() + "")
				.length());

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
	public void onBackPressed() {
		UiUtil.hideKeyboard(this);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_layout:
			UiUtil.hideKeyboard(this);
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.img_settings_change_nickname_clear:
			nicknameEdit.setText("");
			break;
		case R.id.text_editinfo_save:
			// The blank check uses trimmed text, but the same-name check below compares the raw
			// text, so a name plus a trailing space counts as changed.
			if (nicknameEdit.getText().toString().trim().equals("")) {
				ToastUtil.showToast(
						ActivityEditInfoChangeNickName.this,
						R.string.persinal_change_nickname_inputnull,
						ToastUtil.LENGTH_SHORT);
				return;
			}
			// 匹配修改的昵称与原昵称是否相同
			if (nicknameEdit.getText().toString()
					.equals(UserSession.getInstance().getUserName())) {
				ToastUtil.showToast(
						ActivityEditInfoChangeNickName.this,
						R.string.persinal_change_nickname_inputsame,
						ToastUtil.LENGTH_SHORT);
				return;
			}

			// Shown before the content check starts; nothing in this class dismisses it.
			LoadingDialogHelper.getInstance().showWithResource(
					ActivityEditInfoChangeNickName.this,
					R.string.persinal_change_nickname_doing_change, false,
					true, null, null);
			// The text is read from the field again here, after both checks; checkSafeCallback was
			// created with this activity when the activity was constructed.
			FontCreateStatusManager.getInstance().checkContentSafe(nicknameEdit.getText().toString(), checkSafeCallback);
			break;
		}

	}

}
