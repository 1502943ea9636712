/*
 * Lists downloaded template PDFs. On create, it scans the PDF download directory for files that
 * pass isTemplateFile, sorts them with TemplateFileComparator and hands the list to a
 * TemplateAdapter; when none match, it shows the empty placeholder instead. setListVisible
 * switches between the two views and is also called by DeleteMenuListener once the last template
 * is deleted. countTemplates repeats the same scan for callers that only need the number. The
 * activity registers with ActivityStack in onCreate and removes itself in onDestroy.
 */
package com.galvovex.fontcreator.settings.mytemplates;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityTemplates extends Activity implements View.OnClickListener {
    private ListView listView;
    private ImageView templateNullIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature 7 must be requested before setContentView. setFeatureInt then fills that
        // feature with the head layout.
        requestWindowFeature(7);
        setContentView(R.layout.activity_settings_mytemplates);
        getWindow().setFeatureInt(7, R.layout.head);
        ActivityStack.pushActivity(this);
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.head_left_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_name_text)).setText("我的模板");
        this.listView = (ListView) findViewById(R.id.my_templates_lv);
        this.listView.setDividerHeight(20);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setItemsCanFocus(false);
        this.templateNullIv = (ImageView) findViewById(R.id.template_null_iv);
    }

    private void initData() {
        List<File> files = loadTemplateFiles();
        // loadTemplateFiles returns null rather than an empty list when nothing matches, so both
        // cases fall through to the placeholder.
        if (files != null && files.size() > 0) {
            setListVisible(1);
            // The list is sorted before the adapter is built, because the adapter keeps this same
            // list and row positions follow its order.
            Collections.sort(files, new TemplateFileComparator(this));
            TemplateAdapter adapter = new TemplateAdapter(this, files);
            // Both paths return, so the placeholder is not shown even if setAdapter throws; the
            // list view stays visible but empty.
            try {
                this.listView.setAdapter(adapter);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        setListVisible(2);
    }

    /** 1 shows the template list, anything else shows the empty placeholder. */
    public void setListVisible(int type) {
        if (1 == type) {
            // Exactly one of the list and the placeholder is shown.
            this.templateNullIv.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            return;
        }
        this.templateNullIv.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_layout:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls are redone each time the screen returns to the foreground.
        // MobclickAgent.onResume is paired with MobclickAgent.onPause in onPause.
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

    private List<File> loadTemplateFiles() {
        List<File> files = new ArrayList<>();
        File templateDir = new File(GlyphFiles.getPdfDownloadDir());
        // A missing directory, one whose listing returns null, or an empty one all lead to a null
        // result, as does a directory with no matching file.
        if (templateDir.exists() && templateDir.listFiles() != null && templateDir.listFiles().length > 0) {
            for (File file : templateDir.listFiles()) {
                if (isTemplateFile(file)) {
                    files.add(file);
                }
            }
            if (files.size() > 0) {
                return files;
            }
        }
        return null;
    }

    public static int countTemplates() {
        File templateDir = new File(GlyphFiles.getPdfDownloadDir());
        // These are the same checks as in loadTemplateFiles, but an absent, unlistable or empty
        // directory gives 0 instead of null.
        if (!templateDir.exists() || templateDir.listFiles() == null || templateDir.listFiles().length <= 0) {
            return 0;
        }
        int count = 0;
        for (File file : templateDir.listFiles()) {
            if (isTemplateFile(file)) {
                count++;
            }
        }
        return count;
    }

    /** Template files carry a level and a name separated by "-". */
    public static boolean isTemplateFile(File file) {
        // For example, a file named "初级-Name.pdf" passes, while a directory or a name lacking "级"
        // does not.
        return file.isFile() && file.getName().contains("-") && file.getName().contains("级");
    }
}
