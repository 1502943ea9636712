/*
 * Lets a signed-in user replace the bound phone number, confirmed by an SMS code through SMSSDK.
 * The send button validates the typed number, requests a code for it with the +86 prefix, and
 * locks the phone field and send button. The finish button submits the typed code for that same
 * number and shows a progress dialog. newPhone carries the number from the send step to the submit
 * and bind steps, and setInputsEnabled locks and unlocks the whole form around those requests.
 */
package com.galvovex.fontcreator.personal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CommonDialog;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.login.LogicLogin;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改绑定手机的页面
 * 
 * 
 */
public class ActivityChangeTel extends Activity implements OnClickListener {
	EditText phoneEdit;
	TextView sendCodeView;
	TextView finishView;
	EditText codeEdit;
	/**
	 * Set from the phone field when send is tapped, and reused by submitNewPhone and sendBindCode;
	 * it stays null until send is first tapped with a nonempty number.
	 */
	private String newPhone;
	private CountDownTimer countDownTimer;
	private TextView currentPhoneView;
	private String currentPhone;
	/**
	 * Shown while a code is being verified; it is dismissed before a new one is created and again
	 * when a result reaches showSmsResult.
	 */
	private Dialog progressDialog;

	private OnSendMessageHandler sendHandler = new SendMessageHandler(this);
	private SmsEventHandler smsEventHandler;
	// 是否能重发验证码
	boolean canResend = false;
	Thread workerThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, otherwise Android throws; the
		// head layout is then placed in the title slot.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_phoneinfo_change);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.head);
		ActivityStack.pushActivity(this);
		initViews();

		// Clears every handler registered with SMSSDK, so only this activity's handler receives
		// SMS events while it is open; onDestroy unregisters it again.
		SMSSDK.unregisterAllEventHandler();
		smsEventHandler = new SmsEventHandler(this);
		SMSSDK.registerEventHandler(smsEventHandler);
	}

	private void initViews() {
		((TextView) findViewById(R.id.head_name_text))
				.setText("更改绑定");
		findViewById(R.id.head_left_layout).setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.change_phone_num_tv);
		phoneEdit.addTextChangedListener(new PhoneFormWatcher(this));
		sendCodeView = (TextView) findViewById(R.id.send_fix_num_tv);
		codeEdit = (EditText) findViewById(R.id.change_fix_num_et);
		codeEdit.addTextChangedListener(new PhoneFormWatcherCopy(this));
		currentPhoneView = (TextView) findViewById(R.id.change_current_phone_num_tv);
		finishView = (TextView) findViewById(R.id.change_finish_tv);
		// May be null if the caller passes no extra; the label then shows the text null, and the
		// isEmpty guards make the same-number checks pass.
		currentPhone = getIntent().getStringExtra("currentPhone");
		currentPhoneView.setText("当前手机号：" + currentPhone);

		sendCodeView.setOnClickListener(this);
		finishView.setOnClickListener(this);
	}

	/** 倒计时 */
	final void startCountdown() {
		ToastUtil.showToast(ActivityChangeTel.this, "验证码已发送",
				ToastUtil.LENGTH_LONG);
		// The earlier countdown has its finish callback invoked before the new timer replaces the
		// reference.
		if (countDownTimer != null) {
			countDownTimer.onFinish();
		}
		// 创建倒计时对象，60秒，每秒进行一下回调
		countDownTimer = new ResendCountDownTimer(this, 60 * 1000, 1 * 1000);
		countDownTimer.start();
	}

	final void showSmsResult(final int event, final Object data) {
		// The dialog is dismissed on the calling thread, while handling of the result itself is
		// posted to the UI thread.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		runOnUiThread(new VerifyCodeErrorRunnable(this, event, data));

	}

	final void showSmsError(final int event, final Object data) {

		runOnUiThread(new SmsErrorRunnable(this, event, data));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_layout:
			closePage();
			break;
		case R.id.send_fix_num_tv:
			// 重新获请求短信验证码
			if (!NetworkUtils.isAnyNetworkConnected(MainApplication
					.getInstance())) {
				ToastUtil.showToast(ActivityChangeTel.this,
						R.string.network_bad, ToastUtil.LENGTH_LONG);
				return;
			}
			String newPhoneStr = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(newPhoneStr)) {
				ToastUtil.showToast(ActivityChangeTel.this,
						getString(R.string.oauth_phone_null),
						ToastUtil.LENGTH_LONG);
				return;
			}
			// Stored before the format check, so a number that fails isPhoneNumber still becomes
			// newPhone and would be used by a later submit.
			newPhone = newPhoneStr;
			if (!StringUtil.isPhoneNumber(newPhone)) {
				ToastUtil.showToast(ActivityChangeTel.this,
						getString(R.string.oauth_phone_error),
						ToastUtil.LENGTH_LONG);
				return;
			}
			if (!TextUtils.isEmpty(currentPhone)
					&& currentPhone.equalsIgnoreCase(newPhoneStr)) {
				ToastUtil.showToast(ActivityChangeTel.this,
						getString(R.string.binding_phone_num_same),
						ToastUtil.LENGTH_LONG);
				return;
			}
			canResend = false;
			SMSSDK.getVerificationCode("+86", newPhone, sendHandler);
			// Locking both controls blocks a second request and any change of number while a code
			// is pending; setInputsEnabled(true) re-enables them.
			phoneEdit.setEnabled(false);
			sendCodeView.setEnabled(false);
			break;
		case R.id.change_finish_tv:
			submitNewPhone();
			// 统计点击
			EventTracker.reportEvent(this, null, 110);
			break;
		}
	}

	private void submitNewPhone() {
		if (!TextUtils.isEmpty(currentPhone)
				&& currentPhone.equalsIgnoreCase(newPhone)) {
			ToastUtil.showToast(ActivityChangeTel.this,
					getString(R.string.binding_phone_num_same),
					ToastUtil.LENGTH_LONG);
			return;
		}
		// The form is locked first and unlocked again on each early exit below (no network, empty
		// code), so it stays locked only while a verification is in flight.
		setInputsEnabled(false);
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
			setInputsEnabled(true);
			ToastUtil.showToast(ActivityChangeTel.this, R.string.network_bad,
					ToastUtil.LENGTH_LONG);
		} else {
			final String code = codeEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(code)) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = CommonDialog
						.ProgressDialog(ActivityChangeTel.this);
				if (progressDialog != null) {
					progressDialog.show();
				}
				SMSSDK.submitVerificationCode("+86", newPhone, code);
			} else {
				// Looks up the SMSSDK prompt string by name; a result of 0 or less means it was
				// not found, and then no toast is shown.
				int resId = com.mob.tools.utils.R
						.getStringRes(ActivityChangeTel.this,
								"smssdk_write_identify_code");
				setInputsEnabled(true);
				if (resId > 0) {
					Toast.makeText(ActivityChangeTel.this, resId,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Toggles all four controls together and switches the finish label between its idle and busy
	 * text.
	 */
	final void setInputsEnabled(boolean enabeld) {
		phoneEdit.setEnabled(enabeld);
		sendCodeView.setEnabled(enabeld);
		codeEdit.setEnabled(enabeld);
		finishView.setEnabled(enabeld);
		if (enabeld) {
			finishView.setText("立即更改");
		} else {
			finishView.setText("更改中");
		}
	}

	/** 绑定手机号 */
	final void sendBindCode() {
		// With no network, the form is unlocked and nothing is sent; otherwise the request goes
		// out and the form stays as it was.
		boolean can = NetworkUtils.isAnyNetworkConnected(MainApplication
				.getInstance());
		if (!can) {
			ToastUtil.showToast(ActivityChangeTel.this, R.string.network_bad,
					ToastUtil.LENGTH_LONG);
			setInputsEnabled(true);
		} else {
			// Sends newPhone with an empty second argument, the session user id converted to a
			// string and the literal 1; PhoneBindingCallback receives the outcome.
			LogicLogin.getInstance().requestPersonalInfo(newPhone, "",
					UserSession.getInstance().getUserId() + "", "1",
					new PhoneBindingCallback(this));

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
		// Unregisters the same instance that onCreate registered, then drops the reference so a
		// later call skips this block.
		if (smsEventHandler != null) {
			SMSSDK.unregisterEventHandler(smsEventHandler);
			smsEventHandler = null;
		}
	}

	@Override
	public void onBackPressed() {
		closePage();
	}

	private void closePage() {
		finish();
	}
}
