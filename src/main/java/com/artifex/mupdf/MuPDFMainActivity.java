/*
 * Shows a PDF, whose location comes from the launching intent's "url" extra, as a list, with the
 * intent's font name as the header title. onCreate binds the views first and then loads the
 * document, because loading writes into the title view. The two header buttons get click
 * listeners, and showShareDialog opens the share popup. The activity registers with ActivityStack
 * on create and removes itself on destroy. A result for request code 1 either refetches the user's
 * personal details through emailCallback or, on failure, closes the loading dialog and shows an
 * error toast.
 */
package com.artifex.mupdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.SharePdfPopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class MuPDFMainActivity extends a_2 {

    private TextView titleView;
    private ListView listView;
    /**
     * Stays null if the MuPDFCore constructor throws, so readers must check it before use.
     */
    private MuPDFCore pdfCore;
    private l adapter;

    PersonalDetailInfo personalInfo;

    String fontName;
    int fontId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mu_pdf);
        ActivityStack.pushActivity(this);

        // Must run before loadDocument, which sets text on titleView; in the reverse order
        // titleView would still be null.
        bindViews();

        loadDocument();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.head_name_text);
        listView = (ListView) findViewById(R.id.mu_pdf_lv);

        findViewById(R.id.head_left_layout_mupdf).setOnClickListener(new b_2(this));
        findViewById(R.id.head_right_layout_mupdf).setOnClickListener(new c(this));
    }

    private void loadDocument() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Falls back to -1 when the intent carries no "font_id" extra.
        fontId = intent.getIntExtra("font_id", -1);
        fontName = intent.getStringExtra("font_name");
        // 设置字体名称
        titleView.setText(fontName);
        // 获取PDF核心类
        try {
            // Any exception is only printed, so a bad url leaves pdfCore null and the list empty
            // instead of ending the activity.
            pdfCore = new MuPDFCore(url);
        } catch (Exception x) {
            x.printStackTrace();
        }
        // The list gets an adapter only when a core was built and its b() returns false; otherwise
        // the screen shows an empty list.
        if (pdfCore != null && !pdfCore.b()) {
            adapter = new l(this, pdfCore);
            listView.setAdapter(adapter);
            // ListView divider heights are in pixels, so rows are 10 px apart on every screen
            // density.
            listView.setDividerHeight(10);
        }

    }

    final void showShareDialog() {
        new SharePdfPopupMenu(MuPDFMainActivity.this).show(new d(this));
    }

    /**
     * Set up as a field initializer, so it already exists when onActivityResult passes it to the
     * detail request.
     */
    PersonalCallback emailCallback = new e(this);

    PersonalFontCreateInfoCallback uploadCallback = new h(this);

    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(MuPDFMainActivity.this);
        // Paired with the onPause call so the analytics library sees each visible session start
        // and end.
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
        // Undoes the pushActivity done in onCreate.
        ActivityStack.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the only one handled; results for any other code are ignored.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), emailCallback);
                } else {
                    LoadingDialogHelper.getInstance().dismiss();
                    ToastUtil.showToast(this, R.string.persinal_change_email_failed, ToastUtil.LENGTH_LONG);
                }
                break;
        }

    }
}
