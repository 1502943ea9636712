/*
 * Collects a phone number, requests an SMS verification code for it and submits the code the user
 * types. Pressing send checks the network, emptiness and format, then runs a query through
 * ShareRequestManager with TelCheckCallback. SMS SDK results arrive at the handler registered in
 * onCreate and are forwarded through handleSmsEvent or handleSmsFailure onto the UI thread. The
 * package-private fields phoneNumber, codeSent and sending are shared with those helper classes,
 * and codeSent decides whether leaving needs confirmation.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.ShareRequestManager;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityPhoneInfo extends Activity implements View.OnClickListener {

    EditText phoneEdit;

    /**
     * 填写验证码
     **/
    private EditText codeEdit;

    /**
     * 发送验证码
     **/
    TextView sendCodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_phoneinfo);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.head);
        ActivityStack.pushActivity(this);

        initViews();

        // Clearing all SMS SDK handlers first leaves this activity's handler as the only one
        // registered, so events are not delivered to handlers left by earlier screens.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new SmsEventHandler(this));
    }

    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        findViewById(R.id.text_sure).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText(R.string.activity_phoneinfo_title);
        sendCodeText = (TextView) findViewById(R.id.text_sendcode);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        phoneEdit = (EditText) findViewById(R.id.edit_phonenum);
        sendCodeText.setOnClickListener(this);
    }

    private Dialog progressDialog;

    /**
     * SDK events may arrive off the main thread, so the result is handled in a task posted to the
     * UI thread.
     */
    final void handleSmsEvent(int event, Object data) {
        runOnUiThread(new VerifyCodeResultTask(this, event, data));
    }

    boolean codeSent;

    /**
     * Failure counterpart of handleSmsEvent, also posted to the UI thread.
     */
    final void handleSmsFailure(int event, Object data) {
        runOnUiThread(new SmsErrorTask(this, event, data));
    }

    String phoneNumber;

    boolean sending;

    OnSendMessageHandler sendHandler = new PhoneSendMessageHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_sendcode:
                if (!NetworkUtils.isAnyNetworkConnected(MainApplication
                        .getInstance())) {
                    ToastUtil.showToast(this, R.string.network_bad,
                            ToastUtil.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtil.showToast(this, getString(R.string.oauth_phone_null), ToastUtil.LENGTH_LONG);
                    return;
                }
                // The trimmed number is stored so that a later submit uses the same number the
                // code was requested for.
                phoneNumber = phoneEdit.getText().toString().trim();
                if (!StringUtil.isPhoneNumber(phoneNumber)) {
                    ToastUtil.showToast(this, getString(R.string.oauth_phone_error), ToastUtil.LENGTH_LONG);
                } else {
                    LoadingDialogHelper.getInstance().show(this, "",
                            false, false, null, null);
                    // TelCheckCallback receives the answer for this number.
                    ShareRequestManager.getInstance().sendQuery(phoneNumber, new TelCheckCallback(this));
                }
                break;
            case R.id.text_sure:
                if (NetworkUtils.isAnyNetworkConnected(MainApplication
                        .getInstance())) {
                    String code = codeEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        // Any dialog still showing from an earlier submit is dismissed before a
                        // new one replaces the reference, so it is not left on screen.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = CommonDialog.ProgressDialog(this);
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        // The country code is fixed to +86, and the number is the one captured at
                        // the last send-code press.
                        SMSSDK.submitVerificationCode("+86", phoneNumber, code);
                    } else {
                        // The prompt text is looked up by name in the SDK's resources; if the name
                        // is not found (id 0 or less), no toast is shown.
                        int resId = com.mob.tools.utils.R.getStringRes(this, "smssdk_write_identify_code");
                        if (resId > 0) {
                            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    ToastUtil.showToast(this, R.string.network_bad,
                            ToastUtil.LENGTH_LONG);
                }
                break;
            case R.id.head_left_layout:
                handleBack();
                break;
        }
    }

    /**
     * Shows the 60-second label at once; the countdown itself runs in CountdownTask on a new plain
     * thread.
     */
    final void startCountdown() {
        ToastUtil.showToast(this, "验证码已发送", ToastUtil.LENGTH_LONG);
        sendCodeText.setText("验证码已发送 60");
        new Thread(new CountdownTask(this)).start();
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
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Once a code has been sent, leaving asks for confirmation; before that the screen simply
        // closes.
        if (codeSent) {
            showExitDialog();
        } else
            this.finish();
    }

    private void showExitDialog() {
        new NormalDialog.Builder(ActivityPhoneInfo.this)
                .setTitleRes(R.string.activity_dlg_alarm)
                .setMessageRes(R.string.smssdk_close_identify_page_dialog, Gravity.LEFT)
                .setPositiveButtonRes(R.string.smssdk_wait, new DismissDialogListenerD(this))
                .setNegativeButtonRes(R.string.smssdk_back, new DismissFinishListener(this)).create().show();
    }
}
