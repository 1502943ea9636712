/*
 * Registration step one: the user enters a phone number, asks for an SMS code and submits it for
 * checking. requestCode checks the network and the number's format, stores the trimmed number in
 * phoneNum and asks SMSSDK for a code, with smsHandler passed in. submitCode sends that stored
 * number with the typed code to SMSSDK under a progress dialog. The event handler registered in
 * onCreate receives SDK events, and handleSmsEvent and handleSmsResult post the follow-up work to
 * the UI thread. checkPhoneRegistered and showRegisteredDialog are package-visible so the helper
 * classes can drive the next step.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CommonDialog;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册页面——输入验证码
 */
public class ActivityRegister extends Activity implements View.OnClickListener{
	
	//注册页面手机号编辑框
	EditText phoneEdit;
	/**
	 * Holds the trimmed number from the most recent requestCode tap that reached the format check.
	 * submitCode sends this stored value, not the live edit text, so a code can only be submitted
	 * after a code request.
	 */
	String phoneNum;
	//验证码编辑框
	EditText fixNumEdit;
	//获取验证码按钮
	TextView sendFixNumView;
	//平台协议
	private TextView rightDescView;
	//下一步
	TextView nextStepView;
	
	//		=========	关于手机验证	===========
	//验证码获取按钮上的计时器
	private CountDownTimer countDownTimer;
	//注册消息处理
	private OnSendMessageHandler smsHandler = new RegisterSendMessageHandler(this);
	//短信事件处理
	private RegisterEventHandler eventHandler;
	/**
	 * Reset to false by requestCode right before each new code request; it is package-visible so
	 * helper classes in this package can read and change it.
	 */
	boolean codeRequested;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, because Android rejects it once
		// content is set. setFeatureInt must come after, so the custom head layout can replace the
		// title area.
		super.onCreate(savedInstanceState);
		//开启标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//设置主页面
		setContentView(R.layout.activity_register_main);
		//设置标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
		ActivityStack.pushActivity(this);
		//初始化
		initViews();

        // Clearing every SDK handler first means only this page's handler receives verification
        // events; onDestroy unregisters it again and nulls the field.
        SMSSDK.unregisterAllEventHandler();
        eventHandler = new RegisterEventHandler(this);
        SMSSDK.registerEventHandler(eventHandler);
	}

	/**
	 * 初始化
	 */
	private void initViews(){
		//头部区域
		findViewById(R.id.head_left_layout).setOnClickListener(this);
		TextView headTitle = (TextView) findViewById(R.id.head_name_text);
		headTitle.setText("注册");
		ImageView headBackImg = (ImageView) findViewById(R.id.head_back_img);
		headBackImg.setOnClickListener(this);
		
		//主页面
		phoneEdit = (EditText) findViewById(R.id.register_phone_num_et);
		fixNumEdit = (EditText) findViewById(R.id.register_fix_num_et);
		sendFixNumView = (TextView) findViewById(R.id.register_send_fix_num_tv);
		rightDescView = (TextView) findViewById(R.id.register_right_desc_tv);
		String descStr = "注册即表示同意《墨韵书坊平台协议》，将为您创建墨韵书坊统一登录账号";
		SpannableString spannableStr = new SpannableString(descStr);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.comm_red));
		// The span covers characters 7 to 16 of descStr: index 7 is the opening 《 and index 16 is
		// the closing 》, so only the bracketed agreement name is shown in comm_red.
		spannableStr.setSpan(colorSpan,7,17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		rightDescView.setText(spannableStr);
		nextStepView = (TextView) findViewById(R.id.register_next_step_tv);
		//设置输入监听器
		phoneEdit.addTextChangedListener(new RegisterInputWatcher(this));
		fixNumEdit.addTextChangedListener(new RegisterInputWatcherSecond(this));
		//回填手机号
        Intent intent = getIntent();
        // A non-empty "phone" extra pre-fills the number field; a missing or empty extra leaves
        // the field as laid out.
        if(intent != null) {
			String phone = intent.getStringExtra("phone");
			if(!TextUtils.isEmpty(phone)){
				phoneEdit.setText(phone);
			}
		}
		//设置按钮监听器
		sendFixNumView.setOnClickListener(this);
		rightDescView.setOnClickListener(this);
		nextStepView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_img:
			//点击返回键，自动退出
			finish();
			break;
		//获取验证码
		case R.id.register_send_fix_num_tv:
			requestCode();
			break;
		case R.id.register_right_desc_tv:
			openAgreement();
			break;
		case R.id.register_next_step_tv:
			submitCode();
			break;
		default:
			break;
		}
	}

	void setInputsEnabled(boolean enabled){
		phoneEdit.setEnabled(enabled);
		fixNumEdit.setEnabled(enabled);
		sendFixNumView.setEnabled(enabled);
		nextStepView.setEnabled(enabled);
	}
	//提交验证码
	private void submitCode(){
		// All four inputs are locked before any check. Each early exit below (no network, empty
		// code) unlocks them, while a real submission leaves them locked.
		setInputsEnabled(false);
		//无网络
		if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
			ToastUtil.showToast(ActivityRegister.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
			setInputsEnabled(true);
		}else{
			String code = fixNumEdit.getText().toString().trim();
			if(!TextUtils.isEmpty(code)){
				//先关掉之前的进度轮，再打开
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Any earlier progress dialog is dismissed first so two spinners never stack. The
				// returned dialog is null-checked before show.
				progressDialog = CommonDialog.ProgressDialog(this);
				if (progressDialog != null) {
					progressDialog.show();
				}
				//目前只支持中国
				SMSSDK.submitVerificationCode("+86", phoneNum, code);
			}else{
				setInputsEnabled(true);
				int resId = com.mob.tools.utils.R.getStringRes(this, "smssdk_write_identify_code");
				if (resId > 0) {
					Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	//平台协议
	private void openAgreement(){
		Intent it = new Intent(ActivityRegister.this, ActivityLoginAgreementH5Show.class);
		startActivity(it);
	}
	//请求验证码
	private void requestCode(){
		// A repeated tap returns at once, without a toast or any SDK call.
		if(UiUtil.isRepeatClick()){
			return;
		}
		//无网络
		if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
			ToastUtil.showToast(ActivityRegister.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
		}
		// 判断手机号是否为空
		else {
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				ToastUtil.showToast(ActivityRegister.this, getString(R.string.oauth_phone_null),
						ToastUtil.LENGTH_LONG);
				EventTracker.reportEvent(ActivityRegister.this,null,90);
			}
			// 判断手机号格式是否正确
			else {
				// phoneNum is assigned before the format check, so even a rejected number replaces
				// the previously stored one.
				phoneNum = phoneEdit.getText().toString().trim();
				if(!StringUtil.isValidPhone(phoneNum)){
					ToastUtil.showToast(ActivityRegister.this, getString(R.string.oauth_phone_error),
							ToastUtil.LENGTH_LONG);
					EventTracker.reportEvent(ActivityRegister.this,null,90);
				}else{
					EventTracker.reportEvent(ActivityRegister.this,null,89);
					// Only a valid number reaches this point: event 89 has been reported, the code
					// is requested for +86, and the send button and number field are locked so the
					// number cannot change while the code is pending.
					codeRequested = false;
					SMSSDK.getVerificationCode("+86", phoneNum, smsHandler);
					sendFixNumView.setEnabled(false);
					phoneEdit.setEnabled(false);
				}
			}
		}
	}

	/*	开启倒计时	*/
	final void startCountDown(){
        ToastUtil.showToast(ActivityRegister.this,
                "验证码已发送",
                ToastUtil.LENGTH_LONG);

		// Before replacing the field, the previous timer's onFinish is called directly.
		if(countDownTimer != null){
			countDownTimer.onFinish();
		}
		// 60000 ms total with a 1000 ms interval gives one tick per second for 60 seconds.
		countDownTimer = new RegisterCountDownTimer(this, 60000L, 1000L);
		countDownTimer.start();
	}

	final void handleSmsEvent(int event, Object data) {
		// The dialog is dismissed on the calling thread, before the follow-up runnable is queued
		// with runOnUiThread.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
        runOnUiThread(new RegisterVerifyRunnable(this,event,data));
	}

	private Dialog progressDialog;

	//请求是否注册过
	void checkPhoneRegistered(String phone){
		if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
			ToastUtil.showToast(ActivityRegister.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
			setInputsEnabled(true);
		}else {
			// The lookup result goes to RegisterSendCallback, which is given both this activity
			// and the phone number.
			LogicLogin.getInstance().requestUserInfo(phone, new RegisterSendCallback(this,phone));
		}
	}

	//显示已注册dialog
	final void showRegisteredDialog(final String phone) {
		// setCancelable(false) means back or an outside tap cannot close it; the user must pick
		// "取消" or "去登录", and the login listener receives the phone number.
		NormalDialog normalDialog = new NormalDialog.Builder(this)
				.setTitle("该手机号已在墨韵书坊平台注册过")
				.setNegativeButton("取消", new RegisterDismissListener(this))
				.setPositiveButton("去登录", new RegisterLoginDialogListener(this, phone))
				.setCancelable(false)
				.create();
		normalDialog.show();
	}

	/*	验证码后续操作	*/
	final void handleSmsResult(int event, Object data){
        // Posts RegisterSmsErrorRunnable to the UI thread without touching the progress dialog,
        // unlike handleSmsEvent.
        runOnUiThread(new RegisterSmsErrorRunnable(this,event,data));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 修改状态栏颜色
		UiUtil.setMeizuStatusBarDark(ActivityRegister.this);

		//注册页面，友盟统计
		MobclickAgent.onResume(ActivityRegister.this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		//注册页面，友盟统计
		MobclickAgent.onPause(ActivityRegister.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.finishActivity(this);
		// The null check keeps this step from running twice; SMSSDK drops the handler so it no
		// longer receives events for this destroyed page.
		if (eventHandler != null) {
			SMSSDK.unregisterEventHandler(eventHandler);
			eventHandler = null;
		}
	}
}
