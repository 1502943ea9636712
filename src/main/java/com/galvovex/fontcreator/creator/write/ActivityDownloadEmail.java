/*
 * Collects an email address for download delivery. The confirm button checks, in order, for a
 * network connection, a non-empty trimmed address and a valid format via StringUtil, showing a
 * toast and stopping at the first failure. On success it stores the address in UserSession, marks
 * download email as enabled in FontConfig for the current user id and shows a SendEmailDialog
 * whose two buttons get listeners built around this activity. The activity registers with
 * ActivityStack in onCreate and unregisters in onDestroy.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.SendEmailDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.StringUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityDownloadEmail extends Activity implements View.OnClickListener{

    /**
     * Bound in initViews and read only when confirm is pressed.
     */
    private EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_download_email);
        // Uses the head layout as the custom title, unlike the agreement screens, and initViews
        // looks up the head_name_text and head_left_layout ids from it.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);

        ActivityStack.pushActivity(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        findViewById(R.id.text_sure).setOnClickListener(this);
        emailInput = (EditText) findViewById(R.id.edit_email);
        TextView title = (TextView) findViewById(R.id.head_name_text);
        title.setText(R.string.activity_download_email_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_layout:
                finish();
                break;
            case R.id.text_sure:
                // The application instance serves as the context, so the check does not depend on
                // this activity's own context.
                if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                    ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_LONG);
                    return;
                }
                String mail = emailInput.getText().toString().trim();
                if(mail == null || mail.trim().length()==0) {
                    ToastUtil.showToast(this, R.string.persinal_change_email_null, ToastUtil.LENGTH_LONG);
                    return;
                }
                if(!StringUtil.isValidEmail(mail)){
                    ToastUtil.showToast(this, R.string.persinal_change_email_errorformat, ToastUtil.LENGTH_LONG);
                    return;
                }
                // The address and the setting are stored for the current user before the dialog
                // appears. Either dialog button is pressed only after they are already saved.
                UserSession.getInstance().setEmail(mail);
                FontConfig.getInstance().setDownloadEmailEnabled(UserSession.getInstance().getUserId(), true);
                SendEmailDialog dialog = new SendEmailDialog.Builder(this)
                        .setPositiveButton("确定", new DownloadEmailDismissListener(this))
                        .setNegativeButton(new DownloadEmailCloseListener(this))
                        .setCancelable(false).create();
                dialog.show();
                break;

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
    }

    @Override
    public void onBackPressed() {
        // Back finishes without calling super, which gives the same result as the header back
        // button in onClick.
        finish();
    }
}
