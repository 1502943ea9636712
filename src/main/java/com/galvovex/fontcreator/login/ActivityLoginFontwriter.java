/*
 * Login screen for a 写字先生 account. If UserSession already holds a positive user id, onCreate goes
 * straight to ActivityMain and skips the views. Otherwise the account field is prefilled with the
 * login name saved in FontConfig. The login button checks the network and requires a non-blank
 * account and password. It then shows a loading dialog and passes both texts to
 * LogicLogin.checkFontWriterAccountLogin with loginCallback.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Class Name : com.galvovex.fontcreator.login.ActivityLoginFontwriter
 * Description: 写字先生账号登录界面
 */
public class ActivityLoginFontwriter extends Activity implements View.OnClickListener {
    private Button loginButton;
    EditText accountEdit;
    EditText pwdEdit;
    /**
     * Created once per activity instance and bound to it; the same object handles every login
     * attempt from this screen.
     */
    private LoginCallback loginCallback = new LoginFontwriterCallback(this);

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_login_fontwiter);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title_comm);
        ActivityStack.pushActivity(this);
        // A positive user id counts as logged in. initViews is skipped then, but the activity
        // finishes right away, so the null fields are never used.
        if (UserSession.getInstance().getUserId() > 0) {
            finish();
            startActivity(new Intent(this, ActivityMain.class));
        } else {
            initViews();
        }
    }

    private void initViews() {
        findViewById(R.id.head_back_img).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("写字先生账号登录");
        accountEdit = (EditText) findViewById(R.id.edit_loginfontwriter_account);
        pwdEdit = (EditText) findViewById(R.id.edit_loginfontwriter_pwd);
        loginButton = (Button) findViewById(R.id.btn_loginfontwriter_login);
        loginButton.setOnClickListener(this);
        // Prefills the saved account name and puts the cursor at its end.
        if (FontConfig.getInstance().getFontWriterLoginName() != null) {
            accountEdit.setText(FontConfig.getInstance().getFontWriterLoginName());
            accountEdit.setSelection(FontConfig.getInstance().getFontWriterLoginName().length());
        }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_img:
                goBack();
                break;
            case R.id.btn_loginfontwriter_login:
                if (!NetworkUtils.isAnyNetworkConnected(MainApplication
                        .getInstance())) {
                    ToastUtil.showToast(this, R.string.network_bad,
                            ToastUtil.LENGTH_LONG);
                    return;
                }
                // Blank checks use trimmed text, so "   " is rejected as empty.
                if (TextUtils.isEmpty(accountEdit.getText()) || accountEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, "请输入账号",
                            ToastUtil.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(pwdEdit.getText()) || pwdEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, "请输入密码",
                            ToastUtil.LENGTH_LONG);
                    return;
                }
                LoadingDialogHelper.getInstance().show(ActivityLoginFontwriter.this, "", false, true, null, null);
                // The account and password are sent as typed, untrimmed: " abc " keeps its spaces.
                // The loading dialog stays up until something else closes it.
                LogicLogin.getInstance().checkFontWriterAccountLogin(accountEdit.getText().toString(), pwdEdit.getText().toString(), loginCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the header back image: it just finishes this screen.
        goBack();
    }

    private void goBack() {
        finish();
    }
}
