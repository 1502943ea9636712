/*
 * Tests FontDetailActivity, reached the way a person does: Screens.fromMine opens 我的字体, the first
 * row is tapped and Screens.follow builds the started screen. Screens.madeFont seeds a user and a
 * font on StubServer's state together with per-level package zips, and dropFonts takes them off
 * after each test. The tests cover the sample page url built from encoded ids, downloading a level
 * into a ttf and opening it, a missing package, the mail and link entries of the share menu, and
 * the one-time rated feedback. Most checks wait on the main looper because results arrive from
 * background requests.
 */
package com.galvovex.fontcreator.settings;

import static com.galvovex.fontcreator.settings.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.SendEmailDialog;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;
import com.galvovex.fontcreator.settings.myfonts.FontDetailActivity;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.galvovex.fontcreator.util.ParamEncoder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

/** 我的字体 → one font level: download, open, mail, share and rate its package. */
@RunWith(RobolectricTestRunner.class)
public class FontDetailTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void dropFonts() {
        Screens.dropMadeFonts();
    }

    /** Opens the detail screen of the font's first made level the way a person does. */
    private static Activity openDetail(StubState.Font font) {
        Activity fonts = Screens.fromMine(font.userId, R.id.layout_mine_font);
        ListView list = (ListView) fonts.findViewById(R.id.myfonts_lv);
        // The list becomes visible once its adapter is set, so both conditions are awaited before
        // any rows are laid out.
        waitFor("font list", () -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // populateItems lays out the ListView's rows, so that getChildAt(0) returns a row that can
        // be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        Activity detail = Screens.follow(fonts);
        TextView desc = (TextView) detail.findViewById(R.id.font_download_desc_tv);
        // The text starts with 下载( only after the size check has answered, and downloading relies
        // on that check having run.
        waitFor("size check", () -> desc.getText().toString().startsWith("下载("));
        return detail;
    }

    /** An id as the app's pages take it: ParamEncoder, '=' to '-', then URL-encoded. */
    private static String param(int id) throws Exception {
        // For id 42, the string "42" goes through ParamEncoder, each '=' in the result becomes
        // '-', and the whole is URL-encoded as UTF-8, matching the u and z values of the sample
        // url.
        return URLEncoder.encode(ParamEncoder.encode("" + id).replace('=', '-'), "UTF-8");
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void downloadsPackageAsTtfAndOpensIt() throws Exception {
        StubState.Font font = Screens.madeFont("13800001201", "晨光字", "100", true);
        Activity detail = openDetail(font);
        // The sample page takes the user's encoded id as u and the font's as z.
        assertEquals("http://hw.fontsample.example/ttfshow.html?u=" + param(font.userId) + "&z=" + param(font.id),
                shadowOf((WebView) detail.findViewById(R.id.font_sample_wv)).getLastLoadedUrl());
        // a longer zip left by an earlier download
        File zip = new File(GlyphFiles.getTtfDownloadDir() + "晨光字-初级.zip");
        zip.getParentFile().mkdirs();
        // The old zip is 65536 bytes, far more than the few bytes of the package, so a download
        // that kept it would not produce "glyphs 1" below.
        Files.write(zip.toPath(), new byte[1 << 16]);

        detail.findViewById(R.id.font_download_fl).performClick();
        View open = detail.findViewById(R.id.font_ttf_open_bt);
        waitFor("download", () -> open.getVisibility() == View.VISIBLE);
        assertEquals("下载完成！", ShadowToast.getTextOfLatestToast());
        File ttf = new File(GlyphFiles.getTtfDownloadDir() + "晨光字-初级.ttf");
        // madeFont wrote "glyphs 1" into level1.zip, and the same bytes must end up unchanged in
        // the ttf.
        assertEquals("glyphs 1", new String(Files.readAllBytes(ttf.toPath())));
        String[] left = new File(GlyphFiles.getTtfDownloadDir()).list();
        java.util.Arrays.sort(left);
        // The sorted listing shows that both files remain: the ttf is written beside the old zip
        // and not in its place.
        assertEquals("[晨光字-初级.ttf, 晨光字-初级.zip]", java.util.Arrays.toString(left));

        // A second screen built from the same intent shows open and hides download, so the
        // finished state does not live only in the first activity.
        Activity again = Robolectric.buildActivity(FontDetailActivity.class, detail.getIntent()).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.font_ttf_open_bt).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.font_download_fl).getVisibility());

        open.performClick();
        // getNextStartedActivity takes the intent off the queue, and it must be a view action on
        // an octet-stream ttf.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/octet-stream", view.getType());
        assertTrue(view.getData().getPath().endsWith("晨光字-初级.ttf"));
    }

    @Test
    public void missingPackageShowsNetworkMessage() throws Exception {
        StubState.Font font = Screens.madeFont("13800001202", "空包字", "100", true);
        Activity detail = openDetail(font);
        // The screen is already open, so only the download request meets the missing font.
        StubServer.state().fonts.remove(font); // its package is gone from the server
        detail.findViewById(R.id.font_download_fl).performClick();
        waitFor("failure toast", () -> string(R.string.network_bad).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the download entry stays offered and open stays hidden, so the user
        // can try again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.font_download_fl).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.font_ttf_open_bt).getVisibility());
    }

    /** Opens the share menu of the head's right button (shown once the share link is known). */
    private static View shareMenu(Activity detail) {
        View share = detail.findViewById(R.id.head_right_layout);
        waitFor("share link", () -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        // The menu is a PopupWindow, so it is found through the application shadow and not the
        // activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    @Test
    public void mailsPackageToUsersAddressOrAsksForOne() throws Exception {
        StubState.Font font = Screens.madeFont("13800001203", "信笺字", "010", true);
        // With an address on record, the mail entry sends straight away instead of asking for one.
        StubServer.state().userById(font.userId).email = "reader@mail.example";
        Activity detail = openDetail(font);
        shareMenu(detail).findViewById(R.id.layout_popmenus_share_email).performClick();
        waitFor("mail dialog", () -> ShadowDialog.getLatestDialog() instanceof SendEmailDialog);
        StubState.Mail mail = StubServer.state().mails.get(StubServer.state().mails.size() - 1);
        assertEquals("reader@mail.example", mail.to);
        // For completeState "010" the body must link the level 2 package, for example
        // /package/9_2.zip for font 9.
        assertTrue(mail.body, mail.body.contains("/package/" + font.id + "_2.zip"));

        // With the address cleared, the same entry starts the e-mail edit screen instead.
        StubServer.state().userById(font.userId).email = "";
        shareMenu(detail).findViewById(R.id.layout_popmenus_share_email).performClick();
        waitFor("email screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // peek leaves the intent queued for Screens.follow, which takes it off; this copy is kept
        // to be passed back as the request in receiveResult.
        Intent asked = shadowOf(detail).peekNextStartedActivity();
        Activity email = Screens.follow(detail);
        assertTrue(email instanceof ActivityEditInfoChangeEmail);
        ((EditText) email.findViewById(R.id.edit_change_email_new)).setText("new@mail.example");
        email.findViewById(R.id.text_editinfo_save).performClick();
        waitFor("email saved", email::isFinishing);
        // The two activities were built separately, so the edit screen's result code and intent
        // are handed to detail by hand, and that leads to the mail to the new address.
        shadowOf(detail).receiveResult(asked, shadowOf(email).getResultCode(), shadowOf(email).getResultIntent());
        waitFor("mail to new address", () -> "new@mail.example".equals(
                StubServer.state().mails.get(StubServer.state().mails.size() - 1).to));
    }

    @Test
    public void sharesLinkToChooserQqAndWechat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a PackageInfo under this package name lets the app find the client that the
        // wechat entry uses.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        StubState.Font font = Screens.madeFont("13800001204", "分享字", "001", true);
        // This font's only made level is the third, and the link names it with the font id, for
        // example z=9&level=S.
        String link = "http://hw.fontsample.example/ttfshow.html?z=" + font.id + "&level=S";
        Activity detail = openDetail(font);

        shareMenu(detail).findViewById(R.id.layout_popmenus_share_more).performClick();
        // The more entry starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        shareMenu(detail).findViewById(R.id.layout_popmenus_share_qqfriend).performClick();
        send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The qqfriend entry targets one named activity class instead of a chooser, but it carries
        // the same link.
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", send.getComponent().getClassName());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        shareMenu(detail).findViewById(R.id.layout_popmenus_share_wechat).performClick();
        // This share is seen only through its log tag, and the message must carry the font name,
        // the 分享字-高级.ttf file and the link.
        waitFor("wechat share", () -> ShadowLog.getLogsForTag("ShareSDK").stream()
                .anyMatch(l -> l.msg.startsWith("Wechat shared type 4: 分享字 分享字-高级.ttf " + link)));
    }

    @Test
    public void feedbackWithRatingIsSavedOnce() throws Exception {
        StubState.Font font = Screens.madeFont("13800001205", "评价字", "100", true);
        Activity detail = openDetail(font);
        TextView feedback = (TextView) detail.findViewById(R.id.font_detail_feed_back);
        feedback.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The happy button gives the rating that the server later stores as level "1".
        dialog.findViewById(R.id.feed_back_happy_bt).performClick();
        EditText saying = (EditText) dialog.findViewById(R.id.feed_back_saying);
        saying.setText("一二三四五六七八九十一二三四五六七八九十多余");
        // The 22 characters typed are cut to the first 20, and the limit toast is shown, so 20 is
        // the cap on feedback text.
        assertEquals("一二三四五六七八九十一二三四五六七八九十", saying.getText().toString());
        assertEquals(string(R.string.font_detail_feed_back_desc_limit), ShadowToast.getTextOfLatestToast());
        saying.setText("笔画很自然");
        dialog.findViewById(R.id.feed_back_submit).performClick();
        // Once the feedback is saved the button is disabled and reads 已反馈, so a font gets feedback
        // only once.
        waitFor("saved", () -> !feedback.isEnabled());
        assertEquals("已反馈", feedback.getText().toString());
        assertFalse(dialog.isShowing());
        // The input dialog closes and a new latest dialog shows the feed_back_success_info1 text.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog()).contains(string(R.string.feed_back_success_info1)));
        // The newest feedback on the state must be this one, tied to the font, the text typed and
        // the happy rating.
        StubState.Feedback saved = StubServer.state().feedback.get(StubServer.state().feedback.size() - 1);
        assertEquals(font.id, saved.fontId);
        assertEquals("笔画很自然", saved.content);
        assertEquals("1", saved.level);
        assertEquals("2", saved.state);
    }
}
