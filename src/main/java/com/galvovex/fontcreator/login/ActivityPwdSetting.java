/*
 * Collects a phone number and password on a screen whose header has a skip link. Typing more than
 * 10 characters enables send; sendVerificationCode validates the number, saves it in phone and
 * asks SMSSDK for a code. On the UI thread, SMSSDK results are routed by result code:
 * RESULT_COMPLETE goes to onSmsEvent, which starts a 60-second countdown on a background thread,
 * and anything else goes to onStatusEvent. An error shows the JSON detail from the error and
 * re-enables send and the phone field. The password watcher enables finish once the field holds
 * text.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 类描述：修改密码页面
 */
public class ActivityPwdSetting extends Activity implements View.OnClickListener {
    boolean requesting;
    TextView sendCodeView;
    EditText phoneEdit, codeEdit, pwdEdit;
    TextView finishView;
    /**
     * Number saved by the last sendVerificationCode call, before it is validated.
     */
    private String phone;
    /**
     * Header skip link; it is made visible in initViews and its clicks go to a
     * PwdSettingSkipListener that holds this activity.
     */
    private TextView jumpView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; this screen runs with no title
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pwd_setting);
        ActivityStack.pushActivity(this);
        initViews();
        // SMSSDK keeps its handlers statically, so this clears any handler left by another screen
        // before this screen's handler is registered.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {

            public void afterEvent(final int event, final int result, final Object data) {
                //调自己的回调方法
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The result decides the route: RESULT_COMPLETE goes to onSmsEvent,
                        // anything else to onStatusEvent. Each of these then switches on the
                        // result code it is given.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            onSmsEvent(result, data);
                        } else {
                            onStatusEvent(result, data);
                        }
                    }
                });

            }
        });
    }

    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        ((ImageView) findViewById(R.id.head_back_img)).setOnClickListener(this);
        jumpView = (TextView)findViewById(R.id.head_right_pwd_setting_jump);
        jumpView.setVisibility(View.VISIBLE);
        jumpView.setOnClickListener(new PwdSettingSkipListener(this));
        phoneEdit = (EditText) findViewById(R.id.setting_phone_num_et);
        // Send is enabled and styled white only when the number has more than 10 characters; 11
        // enables it and 10 disables it. sendCodeView is assigned below, before any text can
        // change.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>10){
                    sendCodeView.setEnabled(true);
                    sendCodeView.setBackgroundResource(R.drawable.bg_send_code);
                    sendCodeView.setTextColor(getResources().getColor(R.color.white));
                }else {
                    sendCodeView.setEnabled(false);
                    sendCodeView.setBackgroundResource(R.drawable.bg_send_code_disable);
                    sendCodeView.setTextColor(getResources().getColor(R.color.normal_gray));
                }
            }
        });
        sendCodeView = (TextView) findViewById(R.id.setting_send_fix_num_tv);
        codeEdit = (EditText) findViewById(R.id.setting_fix_num_et);
        pwdEdit = (EditText) findViewById(R.id.setting_pwd_et);
        // Enables and styles finish whenever the password holds at least one character, and
        // disables it when the field is emptied. The code field has no watcher, so it has no
        // effect on finish.
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    finishView.setEnabled(true);
                    finishView.setBackgroundResource(R.drawable.bg_send_code);
                    finishView.setTextColor(getResources().getColor(R.color.white));
                }else {
                    finishView.setEnabled(false);
                    finishView.setBackgroundResource(R.drawable.bg_send_code_disable);
                    finishView.setTextColor(getResources().getColor(R.color.normal_gray));
                }

            }
        });
        finishView = (TextView) findViewById(R.id.setting_finish_tv);

        sendCodeView.setOnClickListener(this);
        finishView.setOnClickListener(this);
    }

    /**
     * A true Boolean (code sent) starts the countdown. A false value re-enables the send button
     * and the phone field.
     */
    final void onSmsEvent(int event, Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case SMSSDK.RESULT_COMPLETE: {
                        if ((Boolean) data) {
                            //发送验证码成功
                            startCountdown();
                            phoneEdit.setEnabled(false);
                        } else {
                            sendCodeView.setEnabled(true);
                            phoneEdit.setEnabled(true);
                        }
                    }
                    break;
                    case SMSSDK.RESULT_ERROR: {
                        //失败
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        try {
                            // A message that is not JSON is only logged. A missing detail shows as
                            // an empty string through optString.
                            JSONObject eObject = new JSONObject(throwable.getMessage());
                            if (null != eObject) {
                                ToastUtil.showToast(ActivityPwdSetting.this,"验证码"+eObject.optString("detail")+"，请重新输入", ToastUtil.LENGTH_LONG);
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
     * For results routed here, the event parameter holds the result code. On RESULT_ERROR, data
     * must be a Throwable. Send and the phone field are re-enabled before parsing, so they come
     * back even when the message is not JSON and no toast appears.
     */
    final void onStatusEvent(int event, Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case SMSSDK.RESULT_COMPLETE: {
                        if (data instanceof Throwable) {
                            Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();

                            try {
                                JSONObject statusObject = new JSONObject(throwable.getMessage());
                                if (null != statusObject) {
                                    ToastUtil.showToast(ActivityPwdSetting.this, statusObject.optString("detail") + ",请重新输入" , ToastUtil.LENGTH_LONG);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                    case SMSSDK.RESULT_ERROR:
                        //失败
                        Throwable throwable = (Throwable) data;

                        throwable.printStackTrace();
                        sendCodeView.setEnabled(true);
                        phoneEdit.setEnabled(true);
                        try {
                            JSONObject statusObject = new JSONObject(throwable.getMessage());
                            if (null != statusObject) {
                                ToastUtil.showToast(ActivityPwdSetting.this,"验证码"+ statusObject.optString("detail") + "，请重新输入", ToastUtil.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }
        });
    }
    private void sendVerificationCode() {
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(this,R.string.network_bad,ToastUtil.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())){
            ToastUtil.showToast(this,getString(R.string.oauth_phone_null),ToastUtil.LENGTH_LONG);
            return;
        }
        // phone is overwritten before validation, so a rejected number still replaces the value
        // saved earlier.
        phone = phoneEdit.getText().toString().trim();
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(this,getString(R.string.oauth_phone_error),ToastUtil.LENGTH_LONG);
            return;
        }

        requesting = false;

        // Send and the phone field are locked after the request. They return when the countdown
        // ends or when onStatusEvent gets RESULT_ERROR.
        SMSSDK.getVerificationCode("+86", phone, smsHandler);
        sendCodeView.setEnabled(false);
        phoneEdit.setEnabled(false);
    }
    private OnSendMessageHandler smsHandler = new OnSendMessageHandler() {
        @Override
        public boolean onSendMessage(String s, String s1) {
            return false;
        }

    };
    /**
     * Counts down on a new background thread. The counter is a one-element array so that the
     * anonymous Runnables can change and read it. Trace: the label starts at 倒计时 60, and each pass
     * decrements, posts the new value and sleeps one second. The label therefore shows 59 down to
     * 0, and after the sleep that follows 0 the loop ends and the button is reset, about 60
     * seconds in all.
     */
    final void startCountdown() {

        ToastUtil.showToast(this, "验证码已发送", ToastUtil.LENGTH_LONG);
        final int[] time = {60};
        sendCodeView.setText("倒计时 " + time[0]);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time[0] >0){
                     time[0]--;
                    // Label updates are posted to the UI thread because this loop runs off it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendCodeView.setText("倒计时 " + time[0]);
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Restores send as clickable, enabled and white with its original label,
                        // then moves focus to the code field so the received code can be typed.
                        sendCodeView.setClickable(true);
                        sendCodeView.setEnabled(true);
                        sendCodeView.setTextColor(getResources().getColor(R.color.white));
                        sendCodeView.setText(getString(R.string.register_get_code));
                        codeEdit.requestFocus();
                    }
                });

            }
        }).start();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_back_img:
                finish();
                break;
            case R.id.setting_send_fix_num_tv:
                sendVerificationCode();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        // MobclickAgent.onResume is paired with onPause so that the analytics library can track
        // when this screen is shown.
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

        // Pairs with ActivityStack.pushActivity in onCreate.
        ActivityStack.finishActivity(this);
    }
}
