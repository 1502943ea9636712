/*
 * Shows the signed-in user's list of fonts under a custom title bar. Each time the screen resumes,
 * and whenever the no-network image is tapped, loadFonts checks connectivity. With a network it
 * shows a loading dialog and asks the FontManager singleton for this user's fonts, passing a
 * FontListCallback that holds this activity. Without one it switches straight to the no-network
 * state. showState picks which one of the list, the empty-result image and the no-network image is
 * visible, and the activity adds itself to ActivityStack on create and removes itself on destroy.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityFonts extends Activity implements View.OnClickListener{

    ListView fontListView;
    /**
     * Visible only in the no-network state and clickable, so it doubles as a retry button.
     */
    private ImageView netBadImage;
    /**
     * Visible only in state 2 of showState.
     */
    private ImageView nullFontImage;
    /**
     * Package-visible and not assigned anywhere in this class.
     */
    FontListAdapter fontAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and its layout set
        // after it, or the head layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_settings_myfonts);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        ActivityStack.pushActivity(this);
        initViews();
    }

    private void initViews() {

        /**
         * 设置头部标题和左侧返回键
         */
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("我的字体");
        fontListView = (ListView) findViewById(R.id.myfonts_lv);
        netBadImage = (ImageView) findViewById(R.id.font_net_bad_iv);
        nullFontImage = (ImageView) findViewById(R.id.font_null_iv);

        // Only the no-network image gets a click handler here; a tap runs loadFonts again.
        netBadImage.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.head_left_layout:

                finish();
                break;

            case R.id.font_net_bad_iv:

                loadFonts();

                break;

        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Loading here rather than only in onCreate refetches the list every time the screen comes
        // back to the foreground.
        loadFonts();

        UiUtil.setMeizuStatusBarDark(this);

        MobclickAgent.onResume(this);
    }

    /**
     * load and show fonts list
     */
    private void loadFonts() {

        if (NetworkUtils.isAnyNetworkConnected(this)) {
            // The loading dialog appears before the request is queued.
            LoadingDialogHelper.getInstance().show(this, "", false, true, null, null);
            FontManager.getInstance().getFontList(UserSession.getInstance().getUserId(), new FontListCallback(this));
        } else {
            showState(3);
        }

    }

    /**
     * 状态1:成功标识,2:失败标识,3:没有网络
     *
     * @param state
     */
    final void showState(int state) {
        // Exactly one of the three views is visible after each call; any value other than 1 or 2,
        // not only 3, falls through to the no-network layout.
        if (1 == state) {
            fontListView.setVisibility(View.VISIBLE);
            netBadImage.setVisibility(View.GONE);
            nullFontImage.setVisibility(View.GONE);
        } else if (2 == state) {
            fontListView.setVisibility(View.GONE);
            netBadImage.setVisibility(View.GONE);
            nullFontImage.setVisibility(View.VISIBLE);
        } else {
            fontListView.setVisibility(View.GONE);
            netBadImage.setVisibility(View.VISIBLE);
            nullFontImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the push in onCreate.
        ActivityStack.finishActivity(this);
    }


}
