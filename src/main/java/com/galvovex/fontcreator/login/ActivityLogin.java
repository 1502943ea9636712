/*
 * Phone-number and password login screen. onCreate sets up the window, registers the activity with
 * ActivityStack and wires the views; the phone field is prefilled from an optional "phone" intent
 * extra. Tapping the confirm text runs attemptLogin. It disables the form, checks the network and
 * the phone and password rules on the device, then sends the phone and the encoded password to
 * LogicLogin with a PhoneRegisterCallback. setLoginEnabled, loadPersonalInfo and
 * showUnregisteredDialog are package-private, so other classes in this package, such as that
 * callback, can call them.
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

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Class Name : ActivityLogin
 * Description: 登录Activity
 */
public class ActivityLogin extends Activity implements View.OnClickListener {
    TextView ensureText;
    EditText phoneEdit;
    EditText pwdEdit;
    private ImageView pwdToggleIcon;
    private RelativeLayout pwdToggleLayout;
    private TextView forgotPwdText;
    private boolean pwdVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_phone);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        // Paired with ActivityStack.finishActivity in onDestroy, so the stack tracks this screen
        // only while it is alive.
        ActivityStack.pushActivity(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        findViewById(R.id.head_right_register).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("登录");
        ((ImageView) findViewById(R.id.head_back_img)).setOnClickListener(this);
        pwdToggleIcon = (ImageView) findViewById(R.id.pwd_show_type);
        pwdToggleLayout = (RelativeLayout) findViewById(R.id.pwd_show_type_rl);
        pwdToggleLayout.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.login_phone_num_et);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        pwdEdit = (EditText) findViewById(R.id.login_pwd_num_et);
        pwdEdit.setKeyListener(new PhoneDigitsKeyListener(this));
        pwdEdit.addTextChangedListener(new PhoneTextWatcher(this));
        forgotPwdText = (TextView) findViewById(R.id.login_forgot_pwd_tv);
        ensureText = (TextView) findViewById(R.id.login_ensure_tv);
        Intent intent = getIntent();
        String phone;
        // A missing or empty "phone" extra leaves the phone field blank.
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
            }
        }
        forgotPwdText.setOnClickListener(this);
        ensureText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_img:
                finish();
                break;
            case R.id.head_right_register:
                startActivity(new Intent(this, ActivityRegister.class));
                EventTracker.reportEvent(this, null, 86);
                break;
            case R.id.pwd_show_type_rl:
                // Each tap flips the flag, and the branch below keeps the eye icon and the masking
                // in step with it.
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    pwdToggleIcon.setImageResource(R.drawable.eye_open);
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdToggleIcon.setImageResource(R.drawable.eye_close);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The cursor goes to the length of the trimmed text. With "ab " in the field, the
                // cursor lands at 2, before the trailing space.
                pwdEdit.setSelection(pwdEdit.getText().toString().trim().length());
                break;
            case R.id.login_forgot_pwd_tv:
                startActivity(new Intent(this, ActivityPwdFind.class));
                EventTracker.reportEvent(this, null, 101);
                break;
            case R.id.login_ensure_tv:
                attemptLogin();
                // This event is reported after attemptLogin returns, whether validation passed or
                // not.
                EventTracker.reportEvent(this, null, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Used as a busy state: false greys out both fields and the button and relabels it "登录中", and
     * true restores "立即登录".
     */
    void setLoginEnabled(boolean enable) {
        phoneEdit.setEnabled(enable);
        pwdEdit.setEnabled(enable);
        ensureText.setEnabled(enable);
        if (enable) {
            ensureText.setText("立即登录");
        } else {
            ensureText.setText("登录中");
        }
    }

    private void attemptLogin() {
        // The form is disabled before any check, and every early return below re-enables it. On
        // the path that sends the request, it stays disabled when this method returns.
        setLoginEnabled(false);
        // A rapid second tap is dropped here, before any toast or request.
        if (UiUtil.isRepeatClick()) {
            setLoginEnabled(true);
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(ActivityLogin.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
            setLoginEnabled(true);
            return;
        }
        // Checks run in a fixed order: network, empty phone, phone format, empty password,
        // password format, password length. Only the first failure is shown. Phone failures report
        // event 97 and password failures report 99.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.oauth_phone_null), ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(this, null, 97);
            setLoginEnabled(true);
            return;
        }
        if (!StringUtil.isValidPhone(phone)) {
            ToastUtil.showToast(this, getString(R.string.oauth_phone_error), ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(this, null, 97);
            setLoginEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            setLoginEnabled(true);
            ToastUtil.showToast(this, getString(R.string.login_pwd_null), 1);
            EventTracker.reportEvent(this, null, 99);
            return;
        }
        if (!StringUtil.isValidPassword(pwd)) {
            ToastUtil.showToast(this, R.string.login_pwd_wrong, 1);
            EventTracker.reportEvent(this, null, 99);
            setLoginEnabled(true);
            return;
        }
        // The accepted length is 6 to 20 characters inclusive, after trimming: 5 fails and 20
        // passes.
        if ((pwd.length() < 6) || (pwd.length() > 20)) {
            ToastUtil.showToast(this, R.string.login_pwd_length_wrong, 1);
            EventTracker.reportEvent(this, null, 99);
            setLoginEnabled(true);
            return;
        }
        // Only the encoded password leaves this method. The trimmed phone also goes into the
        // callback so it can be reused later.
        LogicLogin.getInstance().requestFontWriterLogin(phone, PasswordEncoder.encode(pwd), new PhoneRegisterCallback(ActivityLogin.this, phone));
    }

    /**
     * Fetches the detail info for the given uid, and the result goes to a LoginDetailCallback
     * bound to this activity and uid.
     */
    void loadPersonalInfo(int uid) {
        PersonalLogic.getInstance().requestPersonalDetailInfo(uid, new LoginDetailCallback(ActivityLogin.this, uid));
    }

    void showUnregisteredDialog(String phone) {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose. "去注册"
        // carries the typed phone to its listener.
        NormalDialog dialog = new NormalDialog.Builder(ActivityLogin.this).setCancelable(false)
                .setNegativeButton("取消", new DismissDialogClickListener(this))
                .setTitle("该手机号未注册  ")
                .setPositiveButton("去注册", new RegisterDialogClickListener(this, phone))
                .create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        // Umeng analytics sessions need matching onResume and onPause calls.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }
}
