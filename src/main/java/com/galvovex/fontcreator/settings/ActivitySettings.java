/*
 * Settings screen with a push-message switch and an update check. The switch reads and writes the
 * push setting in FontConfig. The update check shows a loading dialog and runs
 * SettingsManager.checkUpdate with a SettingsUpdateCallback. That callback calls showUpdateResult
 * on the UI thread while the screen is still in ActivityStack. A newer version with a download url
 * opens a dialog whose positive button calls startUpdate to start UpdateService.
 */
package com.galvovex.fontcreator.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CheckUpdateResponse;
import com.galvovex.fontcreator.commservice.UpdateService;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置：消息推送开关、检查更新
 */
public class ActivitySettings extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private CheckBox pushSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature has to be requested before setContentView, and the title layout
        // set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        ActivityStack.pushActivity(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("设置");
        pushSwitch = (CheckBox) findViewById(R.id.checkbox_settings_push_switch);
        // The saved value is set before the listener is attached, so filling in the initial state
        // does not call onCheckedChanged and write the setting back.
        pushSwitch.setChecked(FontConfig.getInstance().isPushMsgsEnabled());
        pushSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.layout_settings_checkupdate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_layout:
                finish();
                break;
            case R.id.layout_settings_checkupdate:
                // Without a network no request is made and only a toast is shown.
                if (NetworkUtils.isAnyNetworkConnected(this)) {
                    // The loading dialog is dismissed in showUpdateResult whatever the outcome.
                    LoadingDialogHelper.getInstance().show(this, "", false, true, null, null);
                    SettingsManager.getInstance().checkUpdate(new SettingsUpdateCallback(this));
                } else {
                    ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 打开或关闭消息推送；the launch screens enable or disable push from this setting.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FontConfig.getInstance().setPushMsgsEnabled(isChecked);
    }

    /**
     * Runs on the UI thread with the result of the update check.
     */
    final void showUpdateResult(boolean success, final CheckUpdateResponse response) {
        LoadingDialogHelper.getInstance().dismiss();
        // Three outcomes. With no connection, success is false and the network toast shows. With a
        // response that has a non-empty url and hasNewVersion, the dialog opens. Anything else,
        // including a null response from an empty or unreadable body, shows the "already newest"
        // toast.
        if (!success) {
            ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_SHORT);
        } else if (response != null && response.url != null && response.url.length() > 0
                && response.hasNewVersion()) {
            // The cancel button gets a null url, so it only dismisses the dialog. The confirm
            // button gets the response url and starts the download.
            new NormalDialog.Builder(this).setTitleRes(R.string.index_new_version_dlg)
                    .setMessageRes(R.string.index_new_version_dlg_tip, 3)
                    .setNegativeButtonRes(R.string.index_new_version_dlg_cancel, new SettingsDialogListener(this, null))
                    .setPositiveButtonRes(R.string.index_new_version_dlg_ok, new SettingsDialogListener(this, response.url))
                    .create().show();
        } else {
            ToastUtil.showToast(this, R.string.str_settingsOthersActivity_is_newest, ToastUtil.LENGTH_SHORT);
        }
    }

    /**
     * 下载新版本
     */
    final void startUpdate(String url) {
        // The service gets the app name resource id and the package url under the keys "titleId"
        // and "urldownload".
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("titleId", R.string.app_name);
        intent.putExtra("urldownload", url);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Leaving the stack makes SettingsUpdateCallback drop a result that arrives after the
        // screen is gone.
        ActivityStack.finishActivity(this);
    }
}
