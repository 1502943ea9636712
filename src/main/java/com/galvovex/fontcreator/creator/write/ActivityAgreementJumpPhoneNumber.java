/*
 * Shows an agreement screen with a confirm button and a header back button. Confirming first
 * checks for any network; without one it shows a toast and stays. With a network it reports event
 * 45, sets the static loaded flag on ActivityPersonalFontCreateDetail, shows a loading dialog and
 * calls sendDelete with the current user id as text, passing a BindStateCallback built around this
 * activity. Leaving by the header button or the back key clears that flag before finishing. The
 * activity is pushed on ActivityStack in onCreate and removed in onDestroy.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.ShareRequestManager;
import com.galvovex.fontcreator.model.TelBindCallback;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityAgreementJumpPhoneNumber extends Activity implements View.OnClickListener{

    /**
     * Holds a reference to this activity; the same instance is passed to every sendDelete call
     * made from onClick.
     */
    private TelBindCallback bindCallback = new BindStateCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView and set with
        // setFeatureInt after it, or Android rejects the request or ignores the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_agreementjumpphonenum);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title_comm);
        ActivityStack.pushActivity(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.text_sure).setOnClickListener(this);
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.head_name_text);
        title.setText(R.string.activity_agreement_title);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flag is reset to false on both exit paths, matching the header back button in
            // onClick, so it stays true only after a confirm.
            ActivityPersonalFontCreateDetail.loaded = false;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_sure:
                if(!NetworkUtils.isAnyNetworkConnected(this)){
                    ToastUtil.showToast(this,"未连接网络，无法生成字体",ToastUtil.LENGTH_LONG);
                    return;
                } else {
                    EventTracker.reportEvent(ActivityAgreementJumpPhoneNumber.this,null,45);
                    ActivityPersonalFontCreateDetail.loaded = true;
                    LoadingDialogHelper.getInstance().show(this, "", false, false, null, null);
                    // The user id is concatenated with an empty string to pass it as text, so an
                    // id of 42 is sent as "42".
                    ShareRequestManager.getInstance().sendDelete(UserSession.getInstance().getUserId() + "", bindCallback);
                }
                break;
            case R.id.head_left_layout:
                ActivityPersonalFontCreateDetail.loaded = false;
                finish();
                break;
        }
    }
}
