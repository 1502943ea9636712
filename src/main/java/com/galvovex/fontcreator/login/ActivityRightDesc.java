/*
 * Shows the platform agreement page: the body comes from the activity_right_desc layout, and the
 * code only sets the title to "平台协议" and makes the title bar's left area close the page. It joins
 * ActivityStack when created and leaves it when destroyed, and reports page resume and pause to
 * MobclickAgent.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityRightDesc extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开启标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //设置主页面
        setContentView(R.layout.activity_right_desc);
        //设置标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
        // Pushed here and removed in onDestroy, so ActivityStack lists this page only while it
        // exists.
        ActivityStack.pushActivity(this);
        //初始化
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        //标题栏
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        TextView headTitle = (TextView) findViewById(R.id.head_name_text);
        headTitle.setText("平台协议");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题栏
            case R.id.head_left_layout:
                // head_left_layout is the only view given a listener here, so every other id falls
                // through to default.
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(ActivityRightDesc.this);

        //友盟统计
        MobclickAgent.onResume(ActivityRightDesc.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(ActivityRightDesc.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }
}
