/*
 * Links a phone number and a password through SMS verification in two steps. Tapping send
 * validates the typed number, saves it in phone and asks SMSSDK for a code for +86. A sent code
 * starts a 60-second countdown on the send button. Tapping finish submits the typed code for the
 * saved number; once SMSSDK reports the code verified, submitBinding checks the password and hands
 * a BindRequestRunnable to the shared thread pool. SMSSDK callbacks are moved onto the UI thread
 * and handled in onSmsEvent, and onBindEvent turns a bind result code and payload into toasts,
 * re-enabling the inputs when the bind does not succeed.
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
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 类描述：手机号绑定页面
 */
public class ActivityPhoneNumBinding extends Activity implements View.OnClickListener {


    boolean requesting;
    Thread worker;
    TextView sendCodeView;
    EditText phoneEdit, codeEdit, pwdEdit;
    TextView finishView;
    /**
     * Number saved by the last sendVerificationCode call. Both submitVerification and
     * submitBinding send this value, not whatever phoneEdit holds when they run.
     */
    private String phone;
    /**
     * Timer that drives the send button's countdown; startCountdown replaces it after each
     * successful send.
     */
    private CountDownTimer countDownTimer;
    /**
     * Progress dialog shown while a code is being checked; onSmsEvent dismisses it when any SMSSDK
     * result arrives.
     */
    private Dialog progressDialog;

    private ImageView eyeIcon;
    private RelativeLayout eyeLayout;

    /**
     * True while the password field shows plain text. It starts false and each tap on the eye
     * layout flips it.
     */
    private boolean pwdVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, and setFeatureInt after it,
        // for the custom head layout to become the title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_phone_num_binding);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        ActivityStack.pushActivity(this);
        initViews();
        // This clears every handler registered with the static SMSSDK, including handlers left by
        // other screens, so SMS events reach only the handler registered next.
        SMSSDK.unregisterAllEventHandler();
        //注册事件回调监听
        SMSSDK.registerEventHandler(new EventHandler() {

            // The SDK callback is moved onto the UI thread because every outcome updates views.
            // Both branches pass the result code, so onSmsEvent tells outcomes apart by the result
            // and, on success, by the Boolean data.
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
        titleTv.setText("手机号绑定");
        ((ImageView) findViewById(R.id.head_back_img)).setOnClickListener(this);
        eyeIcon = (ImageView) findViewById(R.id.pwd_show_type);
        eyeLayout = (RelativeLayout) findViewById(R.id.pwd_show_type_rl);
        eyeLayout.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.binding_phone_num_et);
        // Send is enabled only when the number has more than 10 characters: 11 characters enable
        // it, and deleting back to 10 disables and greys it again. The watcher reads sendCodeView,
        // which is assigned further down, so that assignment must stay in place before any text
        // can change.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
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
        sendCodeView = (TextView) findViewById(R.id.binding_send_fix_num_tv);
        codeEdit = (EditText) findViewById(R.id.binding_fix_num_et);

        // Each of the two watchers sets the finish background from its own field alone, so the
        // field edited last decides. With a code filled in, clearing the password still shows the
        // disabled background. Neither watcher changes whether finish is enabled.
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

        pwdEdit = (EditText) findViewById(R.id.binding_pwd_et);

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
        finishView = (TextView) findViewById(R.id.binding_finish_tv);

        sendCodeView.setOnClickListener(this);
        finishView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_img:
                finish();
                break;
            case R.id.pwd_show_type_rl:
                // Flips between plain text and masked input and swaps the eye icon to match. The
                // cursor is then placed after the trimmed text.
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    eyeIcon.setImageResource(R.drawable.eye_open);
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eyeIcon.setImageResource(R.drawable.eye_close);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwdEdit.setSelection(pwdEdit.getText().toString().trim().length());
                break;
            case R.id.binding_send_fix_num_tv:
                sendVerificationCode();
                break;
            case R.id.binding_finish_tv:
                // The click is reported before submitVerification runs, whatever the outcome of
                // the submit.
                EventTracker.reportEvent(this, null, 117);
                submitVerification();
                break;
            default:
                break;
        }

    }

    /**
     * Enables or disables the phone field, the send button, the password field and the finish
     * button together; the code field is not touched.
     */
    final void setViewsEnabled(boolean enabled){
        phoneEdit.setEnabled(enabled);
        sendCodeView.setEnabled(enabled);
        pwdEdit.setEnabled(enabled);
        finishView.setEnabled(enabled);
    }

    /**
     * Passed with each getVerificationCode request; it returns false for every message.
     */
    private OnSendMessageHandler smsHandler = new OnSendMessageHandler() {
        @Override
        public boolean onSendMessage(String s, String s1) {
            return false;
        }

    };

    /**
     * 提交验证码，其中的code表示验证码，如“1357”
     */
    private void submitVerification() {

        // The inputs are disabled before any check, so finish cannot be tapped again while a
        // request is pending. Each early exit below re-enables them. On the submit path they stay
        // disabled until a later result or a failed password check re-enables them.
        setViewsEnabled(false);
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
            setViewsEnabled(true);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            // Any dialog that is still showing is dismissed before a new one replaces the field,
            // so no earlier dialog is left on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = CommonDialog.ProgressDialog(this);
            if (progressDialog != null) {
                progressDialog.show();
            }
            // Sends the number saved in phone, so a code must have been requested through
            // sendVerificationCode first. The outcome comes back through the handler registered in
            // onCreate.
            SMSSDK.submitVerificationCode("+86",
                    phone, code);

        } else {
            setViewsEnabled(true);
            // 请填写验证码
            int resId = com.mob.tools.utils.R.getStringRes(this, "smssdk_write_identify_code");
            // When the lookup gives no positive resource id, no toast is shown, and the inputs are
            // re-enabled anyway.
            if (resId > 0) {
                Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Runs a 60-second countdown with 1-second ticks. Each tick shows the whole seconds left,
     * truncated, so 45,500 ms left shows 45秒. When an earlier timer exists, its onFinish is called
     * first to reset the button before the field is replaced. The new timer's onFinish makes the
     * button clickable again, restores its label and colour, and moves focus to the code field.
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
            ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.showToast(this, getString(R.string.oauth_phone_null), ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(this, null, 112);
            return;
        }
        // The trimmed text is saved in phone before it is validated, so even a rejected number
        // replaces the value saved earlier.
        phone = phoneEdit.getText().toString().trim();
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(this, getString(R.string.oauth_phone_error), ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(this, null, 112);
            return;
        }

        requesting = false;

        // The send button and phone field are disabled right after the request.
        // setViewsEnabled(true) on an error brings them back, and the countdown's onFinish
        // re-enables the button.
        SMSSDK.getVerificationCode("+86", phone, smsHandler);
        sendCodeView.setEnabled(false);
        phoneEdit.setEnabled(false);
        EventTracker.reportEvent(this, null, 111);
    }



    /**
     * The event parameter holds the SMSSDK result code. On RESULT_COMPLETE, data must be a
     * Boolean: true starts the countdown, and false means the code was accepted, so submitBinding
     * runs. On RESULT_ERROR, data must be a Throwable; the inputs are re-enabled and the message
     * is parsed as JSON so that its detail field can be shown. Any other code only dismisses the
     * dialog.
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
                            ToastUtil.showToast(ActivityPhoneNumBinding.this, "验证码已发送", 0);
                        } else {
                            //验证码验证成功
                            submitBinding();
                        }
                    }
                    break;
                    case SMSSDK.RESULT_ERROR: {
                        //失败
                        setViewsEnabled(true);
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        // optString returns an empty string when detail is absent, so the toast
                        // then shows only the text around it. A message that is not JSON is logged
                        // and produces no toast.
                        try {
                            JSONObject eObject = new JSONObject(throwable.getMessage());
                            if (null != eObject) {
                                ToastUtil.showToast(ActivityPhoneNumBinding.this, "验证码"+eObject.optString("detail")+"，请重新输入", ToastUtil.LENGTH_LONG);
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
     * 绑定
     */
    final void submitBinding() {
        // Runs after the code has been accepted, with the inputs still disabled, and each failed
        // check below re-enables them. The password must be non-empty, pass
        // StringUtil.isValidPassword and be 6 to 20 characters long, both ends included: 5 fails,
        // 6 and 20 pass, 21 fails.
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
            setViewsEnabled(true);
            return;
        }
        final String phoneNum = phone;
        String pwd = pwdEdit.getText().toString().trim();

        if (TextUtils.isEmpty(pwd)) {
            setViewsEnabled(true);
            ToastUtil.showToast(this, getString(R.string.login_pwd_null), 1);
            EventTracker.reportEvent(this, null, 116);
            return;
        }
        if (!StringUtil.isValidPassword(pwd)) {
            ToastUtil.showToast(this, R.string.login_pwd_wrong, 1);
            setViewsEnabled(true);
            EventTracker.reportEvent(this, null, 116);
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtil.showToast(this, R.string.login_pwd_length_wrong, 1);
            setViewsEnabled(true);
            EventTracker.reportEvent(this, null, 116);
            return;
        }

        EventTracker.reportEvent(this, null, 115);
        // The trimmed password is passed unencoded, together with the saved number. The inputs
        // stay disabled after the hand-off.
        ThreadPoolManager.getInstance().execute(new BindRequestRunnable(this, phoneNum, pwd));
    }

    /**
     * Shows a bind result on the UI thread. On RESULT_COMPLETE, a Throwable payload shows its JSON
     * detail and re-enables the inputs, true shows a success toast and leaves the inputs disabled,
     * and false shows nothing. RESULT_ERROR shows the detail and re-enables the inputs, even when
     * the message is not JSON. Any other code shows 绑定失败 and re-enables the inputs.
     */
    final void onBindEvent(int event, Object data) {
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
                                    ToastUtil.showToast(ActivityPhoneNumBinding.this, eObject.optString("detail"), ToastUtil.LENGTH_LONG);
                                    setViewsEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setViewsEnabled(true);
                            }
                            return;
                        } else {
                            if ((Boolean) data) {

                                ToastUtil.showToast(ActivityPhoneNumBinding.this, "验证码已正确校验", ToastUtil.LENGTH_LONG);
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
                                ToastUtil.showToast(ActivityPhoneNumBinding.this, eObject.optString("detail"), ToastUtil.LENGTH_LONG);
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
                        ToastUtil.showToast(ActivityPhoneNumBinding.this, "绑定失败", ToastUtil.LENGTH_LONG);
                        setViewsEnabled(true);
                    }


                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        // MobclickAgent.onResume is paired with onPause below so that the analytics library sees
        // when this screen is in front.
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
        // Pairs with the ActivityStack.pushActivity call in onCreate.
        ActivityStack.finishActivity(this);
    }

}
