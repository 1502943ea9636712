/*
 * Screen that sends the user's feedback text. It checks that the text is not blank and that a
 * network is up. It then shows a loading dialog and hands the text, the user id and zeros to
 * FontManager.searchFonts with a FeedBackCallback. That callback calls showFeedbackResult on the
 * UI thread only while ActivityStack still holds this screen, so the stack entry made in onCreate
 * and removed in onDestroy decides whether a late reply is shown.
 */
package com.galvovex.fontcreator.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.settings.myfonts.FontManager;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈：文字经 save_feed 发送（不针对某个字体，ziku_id 为 0）
 */
public class ActivityFeedBack extends Activity implements View.OnClickListener {

    private EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature must be requested before setContentView, and its layout set
        // after it; Android rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_feed_back);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        // Registers the screen so FeedBackCallback can tell whether it is still open.
        ActivityStack.pushActivity(this);
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("意见反馈");
        feedbackEdit = (EditText) findViewById(R.id.edit_feedback);
        findViewById(R.id.feed_back_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_layout:
                finish();
                break;
            case R.id.feed_back_submit:
                // Trimming makes text that is only spaces or line breaks count as empty.
                String content = feedbackEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, R.string.str_settings_null, ToastUtil.LENGTH_SHORT);
                } else if (!NetworkUtils.isAnyNetworkConnected(this)) {
                    ToastUtil.showToast(this, R.string.network_bad, ToastUtil.LENGTH_SHORT);
                } else {
                    // The dialog stays up until showFeedbackResult dismisses it.
                    LoadingDialogHelper.getInstance().show(this, "", false, true, null, null);
                    FontManager.getInstance().searchFonts(UserSession.getInstance().getUserId(), 0, 0, content, 0, 0,
                            new FeedBackCallback(this));
                }
                break;
        }
    }

    /**
     * Runs on the UI thread with the save_feed reply.
     */
    final void showFeedbackResult(CommRequestResponse response) {
        LoadingDialogHelper.getInstance().dismiss();
        // On a failed or missing reply the screen stays open with the text kept, so the user can
        // send again. Only a success closes it.
        if (response == null || !response.isSuccess()) {
            ToastUtil.showToast(this, R.string.feed_back_fail, ToastUtil.LENGTH_SHORT);
            return;
        }
        ToastUtil.showToast(this, R.string.feed_back_success_info1, ToastUtil.LENGTH_SHORT);
        finish();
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
        // Removing the screen from the stack makes a reply that arrives later be dropped instead
        // of touching a finished activity.
        ActivityStack.finishActivity(this);
    }
}
