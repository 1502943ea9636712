/*
 * Registration step two: the user sets a password for the phone number received in the "phone"
 * extra. submitRegister locks the inputs and validates the trimmed password: empty first, then
 * StringUtil.isValidPassword, then the 6–20 length check. A password that passes is encoded with
 * PasswordEncoder and sent with the phone and an OS version tag to
 * LogicLogin.checkAccountRegistered. RegisterEnsureCallback then handles the reply.
 * requestAccountInfo and showRegisteredDialog are package-visible for the helper classes to call.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册页面——设置密码
 */
public class ActivityRegisterEnsure extends Activity implements View.OnClickListener{

	//密码编辑框
	EditText pwdEdit;
	TextView finishView;

	//密码的闭合
	private RelativeLayout eyeToggle;
	private ImageView eyeIcon;
	/**
	 * Flipped on each tap of pwd_show_type_rl; it decides which eye icon and which transformation
	 * method the password field gets.
	 */
	private boolean passwordVisible = false;

	String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//开启标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//设置主页面
		setContentView(R.layout.activity_register_ensure);
		//设置标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
		ActivityStack.pushActivity(this);
		//初始化
		initViews();

		//读取手机号
		readPhone();
	}

	//读取手机号
	private void readPhone(){
		Intent intent = getIntent();
		// An empty or missing extra only shows a toast: the page stays open and phone stays empty,
		// and it is still passed to checkAccountRegistered later.
		phone = intent.getStringExtra("phone");
		if(TextUtils.isEmpty(phone)){
			ToastUtil.showToast(ActivityRegisterEnsure.this, "数据传递错误，请返回！",0);
		}
	}

	/**
	 * 初始化
	 */
	private void initViews(){
		//头部区域
		findViewById(R.id.head_left_layout).setOnClickListener(this);
		TextView headTitle = (TextView) findViewById(R.id.head_name_text);
		headTitle.setText("密码设置");
		ImageView headBackImg = (ImageView) findViewById(R.id.head_back_img);
		headBackImg.setOnClickListener(this);

		eyeIcon = (ImageView) findViewById(R.id.pwd_show_type);
		eyeToggle = (RelativeLayout) findViewById(R.id.pwd_show_type_rl);
		eyeToggle.setOnClickListener(this);


		pwdEdit = (EditText) findViewById(R.id.register_ensure_pwd_et);
		finishView = (TextView) findViewById(R.id.register_finished_tv);
		finishView.setOnClickListener(this);
		//设置输入监听器
		pwdEdit.addTextChangedListener(new PasswordInputWatcher(this));
		finishView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_img:
			//点击返回键，自动退出
			finish();
			break;
			//密码的闭合
			case R.id.pwd_show_type_rl: {
				// true switches to HideReturnsTransformationMethod so the characters are shown;
				// false switches back to PasswordTransformationMethod, which masks them.
				passwordVisible = !passwordVisible;
				if (passwordVisible) {
					eyeIcon.setImageResource(R.drawable.eye_open);
					pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					eyeIcon.setImageResource(R.drawable.eye_close);
					pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method resets the cursor, so it is moved back. It
				// uses the trimmed length, so it lands at the true end only when the text has no
				// leading or trailing spaces.
				pwdEdit.setSelection(pwdEdit.getText().toString().trim().length());//将光标移至文字末尾
			}
			break;
		case R.id.register_finished_tv:
			submitRegister();
			// Event 95 is reported after every tap of the finish button, whatever submitRegister
			// decided; failed checks also report event 94.
			EventTracker.reportEvent(this,null,95);
			break;
		default:
			break;
		}
	}

	void setInputsEnabled(boolean enabled){
		pwdEdit.setEnabled(enabled);
		finishView.setEnabled(enabled);
		if(enabled){
			finishView.setText("完成注册");
		}else{
			finishView.setText("注册中");
		}
	}

	//提交密码
	private void submitRegister() {
		// Locking first also changes the button text to "注册中". Every rejection path below calls
		// setInputsEnabled(true), which restores "完成注册".
		setInputsEnabled(false);
		if (UiUtil.isRepeatClick()) {
			setInputsEnabled(true);
			return;
		}
		final String password = pwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			setInputsEnabled(true);
			ToastUtil.showToast(ActivityRegisterEnsure.this, getString(R.string.login_pwd_null), 1);
			EventTracker.reportEvent(this,null,94);
		} else if (StringUtil.isValidPassword(password) == false) {// 判断密码是否符合规则
			ToastUtil.showToast(this, R.string.login_pwd_wrong, 1);
			EventTracker.reportEvent(this,null,94);
			setInputsEnabled(true);
		} else if(password.length()<6 || password.length()>20){
			ToastUtil.showToast(ActivityRegisterEnsure.this, R.string.login_pwd_length_wrong, 1);
			EventTracker.reportEvent(this,null,94);
			setInputsEnabled(true);
		}else {
			// Only the encoded form leaves this method. The OS version tag is concatenated with ""
			// to turn it into a String argument.
			String pwd = PasswordEncoder.encode(password);
			//检测账户是否已注册
			LogicLogin.getInstance().checkAccountRegistered(phone,pwd,""+DeviceInfo.getOsVersionTag(),new RegisterEnsureCallback(this));
		}
	}

	//请求账号信息
	void requestAccountInfo(int userId){
		// Asks PersonalLogic for the user's details; PersonalDetailCallback is given both this
		// activity and the id.
		PersonalLogic.getInstance().requestPersonalDetailInfo(userId, new PersonalDetailCallback(this,userId));
	}

	//显示已注册dialog
	void showRegisteredDialog(final String phone) {
		// Not cancelable, so the page stays until "取消" or "去登录" is tapped; the login listener
		// receives the phone number.
		NormalDialog normalDialog = new NormalDialog.Builder(this)
				.setCancelable(false)
				.setNegativeButton("取消", new EnsureDismissListener(this))
				.setTitle("该手机号已在墨韵书坊平台注册过")
				.setPositiveButton("去登录", new EnsureLoginDialogListener(this,phone))
				.create();
		normalDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 修改状态栏颜色
		UiUtil.setMeizuStatusBarDark(ActivityRegisterEnsure.this);

		//注册页面，友盟统计
		MobclickAgent.onResume(ActivityRegisterEnsure.this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		//注册页面，友盟统计
		MobclickAgent.onPause(ActivityRegisterEnsure.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.finishActivity(this);
	}
}
