/*
 * Logs in by phone number with an SMS code: the user enters a number and requests a code, then
 * submits the code for checking. Tapping text_sendcode validates the number, stores it in phoneNum
 * and requests a code from SMSSDK with smsHandler passed in. text_sure submits the stored number
 * with the typed code under a progress dialog. The SMSSDK event handler registered in onCreate
 * receives the SDK events, and handleSmsEvent and handleSmsResult post the follow-up work to the
 * UI thread. Once a code has been requested, leaving the page asks for confirmation first.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * 校验手机
 */
public class ActivityVerifyPhoneNum extends Activity implements View.OnClickListener{
	
	//	标题栏下的控件
	//验证码编辑框
	private EditText codeEdit;
	//手机号编辑框
	EditText phoneEdit;
	//发送验证码控件
	TextView sendCodeView;
	//手机号码
	String phoneNum;
	//验证码requested
	boolean codeRequested;
	//短信消息处理
	private OnSendMessageHandler smsHandler = new SendMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//生成标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//主页面
		setContentView(R.layout.activity_verify_phone_num);
		//标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
		ActivityStack.pushActivity(this);
		//初始化
		initViews();

        //先移除已注册的短信事件处理器，只保留本页面的
        SMSSDK.unregisterAllEventHandler();
        // unregisterAllEventHandler runs first, so the new VerifySmsEventHandler is the only SDK
        // listener. Nothing in this file unregisters it.
        SMSSDK.registerEventHandler(new VerifySmsEventHandler(this));
	}

	/**
	 * 初始化
	 */
	private void initViews(){
		//标题
		findViewById(R.id.head_left_layout).setOnClickListener(this);
		findViewById(R.id.text_sure).setOnClickListener(this);
		TextView headTitle = (TextView) findViewById(R.id.head_name_text);
		headTitle.setText(R.string.phone_num_login);
		//主页面
		sendCodeView = (TextView) findViewById(R.id.text_sendcode);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		phoneEdit = (EditText) findViewById(R.id.edit_phonenum);
		//延迟100毫秒弹出键盘
        new Timer().schedule(new ShowKeyboardTask(this),100);

		//设置监听器
		sendCodeView.setOnClickListener(this);
	}


    /**
     * The progress dialog from text_sure is dismissed on the calling thread, then SmsEventRunnable
     * is queued on the UI thread.
     */
    final void handleSmsEvent(final int event, final Object data) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
        runOnUiThread(new SmsEventRunnable(this,event,data));
	}

	/**
	 * Queues SmsErrorRunnable on the UI thread without closing the progress dialog.
	 */
	final void handleSmsResult(final int event, final Object data){
        runOnUiThread(new SmsErrorRunnable(this,event,data));
	}

	/**
	 * Set to true only after a code request is sent, and never reset here; handleBack uses it to
	 * decide whether to confirm before leaving.
	 */
	private boolean codeSent;
	private Dialog progressDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_layout:
			//标题栏
			handleBack();
			break;
		//发送验证码
		case R.id.text_sendcode:
			//无网络
			if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
                ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
			}
			// 判断手机号是否为空
			else {
				if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtil.showToast(this, getString(R.string.oauth_phone_null),
							ToastUtil.LENGTH_LONG);
				}
				// 判断手机号格式是否正确
				else {
					// phoneNum is stored before the format check, so a rejected number still
					// replaces the stored one.
					phoneNum = phoneEdit.getText().toString().trim();
					if(!StringUtil.isValidPhone(phoneNum)){
                        ToastUtil.showToast(this, getString(R.string.oauth_phone_error),
								ToastUtil.LENGTH_LONG);
					}else{
						// A valid number has reached this point: codeRequested is reset, the
						// request goes out for +86, and the send button and number field are
						// locked so the number cannot change.
						codeRequested = false;
						SMSSDK.getVerificationCode("+86", phoneNum, smsHandler);
						sendCodeView.setEnabled(false);
						phoneEdit.setEnabled(false);
						codeSent = true;
					}
				}
			}
			break;
		//确认
		case R.id.text_sure:
			//无网络
			if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
                ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
			}else{
				// The code is sent with phoneNum, which is set only on the send tap, so confirming
				// before any send passes the stored value as it stands. Unlike the register page,
				// no inputs are locked while it is checked.
				String code = codeEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(code)){
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Any earlier spinner is dismissed before a new one is created, and the new
					// one is null-checked before show.
					progressDialog = CommonDialog.ProgressDialog(this);
					if (progressDialog != null) {
						progressDialog.show();
					}
					//中国
					SMSSDK.submitVerificationCode("+86", phoneNum, code);
				}else{
					int resId = com.mob.tools.utils.R.getStringRes(this, "smssdk_write_identify_code");
					if (resId > 0) {
						Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
	}

		/*	开启倒计时	*/
	final void startCountDown(){
        ToastUtil.showToast(ActivityVerifyPhoneNum.this,
                "验证码已发送",
                ToastUtil.LENGTH_LONG);
		// The button label starts at 60; the background thread started next runs MessageFragment
		// with this activity.
		sendCodeView.setText("验证码已发送 " + 60);
		new Thread(new MessageFragment(this)).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 修改状态栏颜色
		UiUtil.setMeizuStatusBarDark(ActivityVerifyPhoneNum.this);

		//友盟统计
		MobclickAgent.onResume(ActivityVerifyPhoneNum.this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(ActivityVerifyPhoneNum.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.finishActivity(this);
	}

	@Override
	public void onBackPressed() {
		// Routes the hardware back key through handleBack, so it behaves like the title bar's back
		// area.
		handleBack();
	}

	//返回键
	private void handleBack(){
		// Before any code request, back simply finishes the page; after one, the exit dialog is
		// shown instead.
		if(codeSent){
			showExitDialog();
		}else{
			finish();
		}
	}
	//返回键时
	private void showExitDialog(){
		// Title and message come from string resources. The positive button uses the smssdk_wait
		// label with VerifyDialogDismissListener, and the negative button uses the smssdk_back
		// label with VerifyDialogFinishListener.
		NormalDialog normalDialog = new NormalDialog.Builder(this)
				.setTitleRes(R.string.activity_dlg_alarm)
				.setMessageRes(R.string.smssdk_close_identify_page_dialog,3)
				.setPositiveButtonRes(R.string.smssdk_wait, new VerifyDialogDismissListener(this))
				.setNegativeButtonRes(R.string.smssdk_back, new VerifyDialogFinishListener(this))
				.create();
		normalDialog.show();
	}
	
}
