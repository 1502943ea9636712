/*
 * Tests the template list, using PDF files written straight into GlyphFiles.getPdfDownloadDir()
 * rather than downloaded. openTemplates registers and signs in a user, writes two PDFs and one
 * non-PDF file, backdates one PDF, and opens the screen with its rows laid out. The tests tap a
 * row's share or delete button and then act on the popup that appears. Results come from started
 * intents, toasts, ShareSDK log lines and the files on disk. The fields early and late are set by
 * openTemplates on every call and let the tests match rows to files.
 */
package com.galvovex.fontcreator.settings;

import static com.galvovex.fontcreator.settings.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Mine tab → 字帖: the PDF templates saved on the device, newest first; share, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Set by openTemplates. It is backdated so it sorts after late.
     */
    private File early;
    private File late;

    /** Two saved templates (初级 甲, then 高级 乙) and a file that is none; opens the screen. */
    private ListView openTemplates(String phone) throws Exception {
        int uid = StubServer.state().addUser(phone).id;
        AppLauncher.signIn(uid);
        File dir = new File(GlyphFiles.getPdfDownloadDir());
        // A fresh Robolectric sandbox may not have the folder yet.
        dir.mkdirs();
        early = new File(dir, "初级模板-甲.pdf");
        late = new File(dir, "高级模板-乙.pdf");
        Files.write(early.toPath(), "%PDF-1.4 甲".getBytes("UTF-8"));
        Files.write(late.toPath(), "%PDF-1.4 乙".getBytes("UTF-8"));
        // Not a PDF, so it must not show up; the adapter count stays 2.
        Files.write(new File(dir, "说明.txt").toPath(), new byte[] {1});
        // Both files are written within moments of each other. Moving early back 60,000 ms (one
        // minute) makes late reliably the newest, so late is row 0.
        early.setLastModified(System.currentTimeMillis() - 60_000);
        Activity templates = Screens.fromMine(uid, R.id.layout_mine_template);
        ListView list = (ListView) templates.findViewById(R.id.my_templates_lv);
        // Under Robolectric the ListView has no child views until populateItems lays them out.
        // getChildAt depends on this.
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * Reads the name label of a laid-out row. The row must exist, so populateItems has to have
     * run.
     */
    private static String label(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.font_name)).getText().toString();
    }

    /** Content of the popup the last tap opened. */
    private static View popup() {
        // Polls until the latest popup window exists and is showing. Its content view is then
        // returned.
        waitFor("popup", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void listsNewestFirstAndOpensPdf() throws Exception {
        ListView list = openTemplates("13800001401");
        assertEquals(2, list.getAdapter().getCount());
        // Labels are built from file names. "高级模板-乙.pdf" shows as "乙（高级）": the part after the
        // dash, then the level in full-width parentheses.
        assertEquals("乙（高级）", label(list, 0));
        assertEquals("甲（初级）", label(list, 1));

        // Row 1 is early. "Share more" opens it with ACTION_VIEW as application/pdf at early's
        // path.
        list.getChildAt(1).findViewById(R.id.font_share).performClick();
        popup().findViewById(R.id.layout_popmenus_share_more).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(early.getPath(), view.getData().getPath());
    }

    @Test
    public void sharesToWechatExceptAdvanced() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers WeChat's package name with the shadow package manager, so the app finds WeChat
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ListView list = openTemplates("13800001402");

        list.getChildAt(0).findViewById(R.id.font_share).performClick();
        popup().findViewById(R.id.layout_popmenus_share_wechat).performClick();
        // Row 0 is the 高级 template. Sending it to WeChat is refused with a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mu_pdf_shared_weixin_fail),
                ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).findViewById(R.id.font_share).performClick();
        popup().findViewById(R.id.layout_popmenus_share_wechat).performClick();
        // Row 1, the 初级 template, reaches Platform.share. That logs "shared type 8" (SHARE_FILE)
        // on a background thread, so the ShareSDK log is polled.
        waitFor("shared", () -> ShadowLog.getLogsForTag("ShareSDK").stream()
                .anyMatch(l -> l.msg.startsWith("Wechat shared type 8") && l.msg.contains("初级模板-甲.pdf")));
    }

    @Test
    public void deletesUntilPlaceholder() throws Exception {
        ListView list = openTemplates("13800001403");
        // The ListView's context is the hosting activity, which holds the placeholder view.
        Activity screen = (Activity) list.getContext();
        // Deletes late first because it is row 0. After it goes, early becomes row 0.
        for (File file : new File[] {late, early}) {
            list.getChildAt(0).findViewById(R.id.font_del).performClick();
            ViewGroup menu = (ViewGroup) popup().findViewById(R.id.layout_popmenus);
            // The first entry of the popup menu must be the delete action.
            assertEquals("删除模板", ((TextView) menu.getChildAt(0)).getText().toString());
            menu.getChildAt(0).performClick();
            assertFalse(file.exists());
            // Lays out the shrunk list again so getChildAt(0) is the remaining row.
            shadowOf(list).populateItems();
        }
        // Once both files are gone, the placeholder image shows and the list is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.template_null_iv).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
