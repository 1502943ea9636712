/*
 * Resets a forgotten password through SMS verification. sendVerificationCode validates the typed
 * number, saves it in phone and asks SMSSDK for a code; a sent code starts a 60-second countdown
 * on the send button. submitVerification submits the typed code for the saved number. Once SMSSDK
 * reports the code accepted, submitNewPassword checks the new password and calls
 * LogicLogin.requestSmsLogin with the encoded password and a PwdFindResponseCallback. SMSSDK
 * callbacks are moved onto the UI thread and handled in onSmsEvent. onFindEvent turns a reset
 * result into toasts and closes the screen on success, while setViewsEnabled locks the inputs and
 * relabels finish while work is pending.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CommonDialog;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class ActivityPwdFind extends Activity implements View.OnClickListener {
    boolean requesting;
    Thread worker;
    TextView sendCodeView;
    EditText phoneEdit, codeEdit, pwdEdit;
    TextView finishView;
    /**
     * Number saved by the last sendVerificationCode call. The code submit and the password reset
     * both use this value rather than the current text of phoneEdit.
     */
    private String phone;
    /**
     * Countdown timer for the send button; startCountdown replaces it after each successful send.
     */
    private CountDownTimer countDownTimer;
    /**
     * Dialog shown while a code is being checked; onSmsEvent dismisses it when any SMSSDK result
     * arrives.
     */
    private Dialog progressDialog;

    private ImageView eyeIcon;
    private RelativeLayout eyeLayout;

    /**
     * True while the new password shows as plain text; it starts false and each tap on the eye
     * layout flips it.
     */
    private boolean pwdVisible = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; setFeatureInt then installs the
        // head layout as the custom title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_pwd_find);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        ActivityStack.pushActivity(this);
        initViews();
        // The handler list in SMSSDK is static, so this removes handlers from every screen before
        // this screen's handler is added.
        SMSSDK.unregisterAllEventHandler();
        //注册事件回调监听
        SMSSDK.registerEventHandler(new EventHandler() {

            // Moves the SDK callback onto the UI thread. Both branches forward the result code, so
            // the result and, on success, the Boolean data distinguish outcomes.
            public void afterEvent(final int event, final int result, final Object data) {
                //调自己的回调方法
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            onSmsEvent(result, data);
                        } else {
                            onSmsEvent(result, data);
                        }
                    }
                });

            }
        });
    }

    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        TextView titleTv = (TextView)findViewById(R.id.head_name_text);
        titleTv.setText("找回密码");
        ((ImageView) findViewById(R.id.head_back_img)).setOnClickListener(this);

        eyeIcon = (ImageView) findViewById(R.id.pwd_show_type);
        eyeLayout = (RelativeLayout) findViewById(R.id.pwd_show_type_rl);
        eyeLayout.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.find_phone_num_et);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than 10 characters enables send, so 11 characters turn it on and 10 turn it
                // off. sendCodeView is assigned below; the watcher only reads it once the text
                // changes.
                if(editable.length()>10){
                    sendCodeView.setBackgroundResource(R.drawable.bg_send_code);
                    sendCodeView.setTextColor(getResources().getColor(R.color.white));
                    sendCodeView.setEnabled(true);
                }else {
                    sendCodeView.setBackgroundResource(R.drawable.bg_send_code_disable);
                    sendCodeView.setTextColor(getResources().getColor(R.color.normal_gray));
                    sendCodeView.setEnabled(false);
                }
            }
        });
        sendCodeView = (TextView) findViewById(R.id.find_send_fix_num_tv);
        codeEdit = (EditText) findViewById(R.id.find_fix_num_et);

        // This watcher and the password watcher each set finish's background from their own field
        // alone, so the field edited last wins. They change only the background, never whether
        // finish is enabled.
        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 用于判断完成按钮的背景
                if (s.length() > 0) {
                    finishView.setBackgroundResource(R.drawable.bg_send_code);
                } else {
                    finishView.setBackgroundResource(R.drawable.bg_send_code_disable);
                }
            }
        });

        pwdEdit = (EditText) findViewById(R.id.find_pwd_et);

        pwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 用于判断完成按钮的背景
                if (s.length() > 0) {
                    finishView.setBackgroundResource(R.drawable.bg_send_code);
                } else {
                    finishView.setBackgroundResource(R.drawable.bg_send_code_disable);
                }
            }
        });
        finishView = (TextView) findViewById(R.id.find_finish_tv);

        sendCodeView.setOnClickListener(this);
        finishView.setOnClickListener(this);
    }


    /**
     * Counts down 60 seconds at 1-second ticks, showing truncated whole seconds, for example 45秒
     * at 45,500 ms left. The onFinish of any earlier timer is called to reset the button before
     * the field is replaced. When the countdown ends, the button becomes clickable and enabled
     * again, its label returns, and focus moves to the code field.
     */
    final void startCountdown() {

        ToastUtil.showToast(this, "验证码已发送", ToastUtil.LENGTH_LONG);
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setClickable(false);
                sendCodeView.setTextColor(getResources().getColor(R.color.normal_gray));
                sendCodeView.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                sendCodeView.setClickable(true);
                sendCodeView.setTextColor(getResources().getColor(R.color.white));
                sendCodeView.setEnabled(true);
                sendCodeView.setText(getString(R.string.register_get_code));
                codeEdit.requestFocus();
            }
        };
        countDownTimer.start();

    }

    /**
     * 向输入的手机号（+86）请求短信验证码
     */
    private void sendVerificationCode() {
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(this,R.string.network_bad,ToastUtil.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())){
            ToastUtil.showToast(this,getString(R.string.oauth_phone_null),ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(this,null,103);
            return;
        }
        // phone is overwritten before validation, so a rejected number still replaces the value
        // saved earlier.
        phone = phoneEdit.getText().toString().trim();
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(this,getString(R.string.oauth_phone_error),ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(this,null,103);
            return;
        }

        requesting = false;

        // Disables send and the phone field once the request has been made. An SMSSDK error
        // re-enables them through setViewsEnabled, and the countdown's onFinish re-enables the
        // send button.
        SMSSDK.getVerificationCode("+86", phone, smsHandler);
        sendCodeView.setEnabled(false);
        phoneEdit.setEnabled(false);
    }
    /**
     * Given to getVerificationCode; it returns false for every message.
     */
    private OnSendMessageHandler smsHandler = new OnSendMessageHandler() {
        @Override
        public boolean onSendMessage(String s, String s1) {
            return false;
        }

    };
    /**
     * event carries the SMSSDK result code. On RESULT_COMPLETE, data must be a Boolean: true
     * starts the countdown and keeps the phone field locked, and false goes on to
     * submitNewPassword. On RESULT_ERROR, data must be a Throwable; the inputs are re-enabled
     * first, then the message is parsed as JSON and its detail field is shown. Other codes only
     * dismiss the dialog.
     */
    final void onSmsEvent(int event, Object data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (worker != null) {
                    if (!worker.interrupted()) {
                        worker.interrupt();
                    }
                    worker = null;
                }
                switch (event) {
                    case SMSSDK.RESULT_COMPLETE: {
                        if ((Boolean) data) {
                            //发送验证码成功
                            startCountdown();
                            phoneEdit.setEnabled(false);
                        } else {
                            //验证码验证成功,提交修改密码
                            submitNewPassword();
                        }
                    }
                    break;
                    case SMSSDK.RESULT_ERROR: {
                        //失败
                        setViewsEnabled(true);
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        // A message that is not JSON is only logged and produces no toast. A
                        // missing detail becomes an empty string through optString.
                        try {
                            JSONObject eObject = new JSONObject(throwable.getMessage());
                            if (null != eObject) {
                                ToastUtil.showToast(ActivityPwdFind.this,"验证码"+eObject.optString("detail")+"，请重新输入", ToastUtil.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        });

    }

    /**
     * Shows the result of the password reset on the UI thread. On RESULT_COMPLETE, a Throwable
     * payload shows its JSON detail and re-enables the inputs. true shows a success toast and
     * finishes the activity, and false shows 修改失败 and re-enables the inputs. RESULT_ERROR shows
     * the detail and re-enables the inputs, even if parsing fails. Any other code shows 修改失败.
     */
    final void onFindEvent(int event, Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
		if (worker != null) {
                    if (!worker.interrupted()) {
                        worker.interrupt();
                    }
                    worker = null;
                }
                switch (event) {
                    case SMSSDK.RESULT_COMPLETE: {
                        if (data instanceof Throwable) {
                            Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();
                            try {
                                JSONObject eObject = new JSONObject(throwable.getMessage());
                                if (null != eObject) {
                                    ToastUtil.showToast(ActivityPwdFind.this,  eObject.optString("detail"), ToastUtil.LENGTH_LONG);
                                    setViewsEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setViewsEnabled(true);
                            }
                            return;
                        } else {
                            if ((Boolean) data) {
                                // The toast is shown before finish closes the screen, so the user
                                // sees it after leaving.
                                ToastUtil.showToast(ActivityPwdFind.this,"修改密码成功，请登录",ToastUtil.LENGTH_LONG);
                                finish();
                            } else {
                                ToastUtil.showToast(ActivityPwdFind.this,"修改失败",ToastUtil.LENGTH_LONG);
                                setViewsEnabled(true);
                            }
                        }
                    }
                    break;
                    case SMSSDK.RESULT_ERROR: {
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        try {
                            JSONObject eObject = new JSONObject(throwable.getMessage());
                            if (null != eObject) {
                                ToastUtil.showToast(ActivityPwdFind.this, eObject.optString("detail"), ToastUtil.LENGTH_LONG);
                                setViewsEnabled(true);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setViewsEnabled(true);
                        }
                    }
                    break;
                    default: {
                        ToastUtil.showToast(ActivityPwdFind.this,"修改失败",ToastUtil.LENGTH_LONG);
                        setViewsEnabled(true);
                    }


                }
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_back_img:
                finish();
                break;
            case R.id.pwd_show_type_rl:
                // Switches the password field between plain and masked display and updates the eye
                // icon to match. The cursor then goes after the trimmed text.
                pwdVisible = !pwdVisible;
                if (pwdVisible){
                    eyeIcon.setImageResource(R.drawable.eye_open);
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    eyeIcon.setImageResource(R.drawable.eye_close);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwdEdit.setSelection(pwdEdit.getText().toString().trim().length());
                break;
            case R.id.find_send_fix_num_tv:
                sendVerificationCode();
                break;
            case R.id.find_finish_tv:
                // The event is reported after submitVerification returns, whatever its outcome.
                submitVerification();
                EventTracker.reportEvent(ActivityPwdFind.this,null,108);
                break;
            default:
                break;
        }
    }

    /**
     * 提交验证码，其中的code表示验证码，如“1357”
     */
    private void submitVerification() {
         String code = codeEdit.getText().toString().trim();
        // The inputs are locked before any check so finish cannot be tapped twice. Every early
        // exit re-enables them, and on the submit path they stay locked until a result or a failed
        // password check re-enables them.
        setViewsEnabled(false);
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
            setViewsEnabled(true);
            return;
        }
        if (!TextUtils.isEmpty(code)) {
            // Dismisses a dialog still on screen before a new one takes the field.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = CommonDialog.ProgressDialog(this);
            if (progressDialog != null) {
                progressDialog.show();
            }
            // Uses the saved phone, so a code must have been requested through
            // sendVerificationCode first. The result arrives through the handler registered in
            // onCreate.
            SMSSDK.submitVerificationCode("+86",
                    phone, code);

        } else {
            setViewsEnabled(true);
            // 请填写验证码
            int resId = com.mob.tools.utils.R.getStringRes(this, "smssdk_write_identify_code");
            // No toast is shown when the lookup gives no positive id; the inputs are already
            // re-enabled either way.
            if (resId > 0) {
                Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Locks or unlocks the phone field, send, password and finish together; the code field is left
     * alone. It also relabels finish: 完成 when enabled and 修改中 while a request is pending.
     */
    final void setViewsEnabled(boolean enabled){
        phoneEdit.setEnabled(enabled);
        finishView.setEnabled(enabled);
        sendCodeView.setEnabled(enabled);
        pwdEdit.setEnabled(enabled);
        finishView.setEnabled(enabled);
        if (enabled){
            finishView.setText("完成");
        }else {
            finishView.setText("修改中");
        }
    }

    /**
     * Runs after the code has been accepted, with the inputs locked. The password must be
     * non-empty, pass StringUtil.isValidPassword and be 6 to 20 characters long with both ends
     * included, so 5 and 21 fail. The network check comes after the password checks, so a bad
     * password is reported even when offline.
     */
    final void submitNewPassword(){
        final String phoneNum = phone;
        String pwd = pwdEdit.getText().toString().trim();

        if (TextUtils.isEmpty(pwd)) {
            setViewsEnabled(true);
            ToastUtil.showToast(this, getString(R.string.login_pwd_null), 1);
            EventTracker.reportEvent(this, null, 107);
            return;
        }
        if (!StringUtil.isValidPassword(pwd)) {
            ToastUtil.showToast(this, R.string.login_pwd_wrong, 1);
            EventTracker.reportEvent(this, null, 107);
            setViewsEnabled(true);
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtil.showToast(this, R.string.login_pwd_length_wrong, 1);
            EventTracker.reportEvent(this, null, 107);
            setViewsEnabled(true);
            return;
        }
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
            setViewsEnabled(true);
            return;
        }
        // The password is passed through PasswordEncoder.encode rather than as typed. The callback
        // gets this activity and the saved number, and the inputs stay locked after the call.
        LogicLogin.getInstance().requestSmsLogin(phoneNum, PasswordEncoder.encode(pwd), new PwdFindResponseCallback(this,phoneNum));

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
}
