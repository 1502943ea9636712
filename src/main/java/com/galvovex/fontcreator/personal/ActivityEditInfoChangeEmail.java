/*
 * Edits the user's email. The starting intent's tag extra prefills the field, and save sends the
 * new address through PersonalLogic.changeEmail, with changeListener receiving the result. Save
 * runs three checks in order: the text is not blank, it differs from the starting value, and it
 * matches the format in isValidEmail. Only then does it show a loading dialog and send. Back and
 * the header's left button both hide the keyboard and finish with RESULT_CANCELED.
 */
package com.galvovex.fontcreator.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EditTextLimiter;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑页面：ActivityEditInfoChangeEmail
 * 
 */
public class ActivityEditInfoChangeEmail extends Activity implements
		OnClickListener {
	private EditText emailEdit;
	/**
	 * Stays empty unless the intent's tag extra is nonempty; save refuses text equal to it.
	 */
	private String originalEmail = "";

	public PersonalCallback changeListener = new ChangeEmailCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_settings_change_email);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_title_comm);
		ActivityStack.pushActivity(this);

		initViews();

		// getExtras() must be non-null, so the launching intent has to carry at least one extra; a
		// missing or empty tag leaves the field blank.
		String tempEmail = this.getIntent().getExtras().getString("tag");
		if (tempEmail != null && !tempEmail.equals("")) {
			originalEmail = tempEmail;
			((EditText) this.findViewById(R.id.edit_change_email_new))
					.setText(originalEmail);
			((EditText) this.findViewById(R.id.edit_change_email_new))
					.setSelection(originalEmail.length());
		}
	}

	private void initViews() {
		this.findViewById(R.id.head_right_editinfo).setVisibility(
				View.VISIBLE);
		this.findViewById(R.id.text_editinfo_save).setOnClickListener(this);
		this.findViewById(R.id.head_left_layout).setOnClickListener(this);

		emailEdit = (EditText) findViewById(R.id.edit_change_email_new);
		((TextView) this.findViewById(R.id.head_name_text))
				.setText(R.string.persinal_change_email_title);
		// 限定输入框的可输入英文的个数和文字的个数
		EditTextLimiter limiter = new EditTextLimiter();
		// Configured with a limit of 30 and the count label text_change_tagleft_count.
		limiter.limitInputWithCount(ActivityEditInfoChangeEmail.this, emailEdit,
				getString(R.string.persinal_change_email_maxlength_new), 30,
				(TextView) this.findViewById(R.id.text_change_tagleft_count),
				null);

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
		UiUtil.hideKeyboard(ActivityEditInfoChangeEmail.this);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_layout:
			UiUtil.hideKeyboard(ActivityEditInfoChangeEmail.this);
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.text_editinfo_save: {
			// Blankness is judged on the trimmed text, but the later same-value and format checks
			// use the raw text.
			if (emailEdit.getText().toString().trim().equals("")) {
				ToastUtil.showToast(
						ActivityEditInfoChangeEmail.this,
						R.string.persinal_change_email_null,
						ToastUtil.LENGTH_SHORT);
				return;
			}
			// 匹配修改的邮箱与原邮箱是否相同
			if (emailEdit.getText().toString().equals(originalEmail)) {
				ToastUtil.showToast(
						ActivityEditInfoChangeEmail.this,
						R.string.persinal_change_email_same,
						ToastUtil.LENGTH_SHORT);
				return;
			}

			boolean isEmail = isValidEmail(emailEdit.getText().toString());
			if (!isEmail) {
				ToastUtil.showToast(
						ActivityEditInfoChangeEmail.this,
						R.string.persinal_change_email_errorformat,
						ToastUtil.LENGTH_SHORT);
				return;
			}

			// Shown before the request is sent; nothing in this class dismisses it.
			LoadingDialogHelper.getInstance().showWithResource(
					ActivityEditInfoChangeEmail.this,
					R.string.persinal_change_email_changing, false, true, null,
					null);

			PersonalLogic.getInstance()
					.changeEmail(UserSession.getInstance().getUserId(),
							emailEdit.getText().toString(), changeListener);
			break;
		}
		}
	}

	public static boolean isValidEmail(String email) {
		String regCode = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
		Pattern pattern = Pattern.compile(regCode);
		Matcher mm = pattern.matcher(email);
		return mm.matches();
	}
}
