/*
 * Tests of the GetFont screen that generates a level once it is fully written and then offers the
 * download. A helper writes one character on the pad and marks the rest of level 1 written in the
 * local database; another goes from GetFont through the warning dialog and the agreement page to
 * the phone prompt. The GetFont activity is kept as a controller so it can be paused while the
 * agreement runs and resumed afterwards, which is when it rereads the level states. Tests then
 * either skip the phone prompt and wait for the server to build the level, bind a phone by SMS
 * code, or start from a level the server already made.
 */
package com.galvovex.fontcreator.creator.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontDetailItem;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.settings.myfonts.FontDetailActivity;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.galvovex.fontcreator.util.CacheUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.smssdk.SMSSDK;

/** A fully written level is made after the agreement, and a made level is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class GetFontTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** A new font whose first character is written on the pad and the rest of level 1 marked written. */
    private static ActivityPersonalFontCreateWriting level1Written(String phone, String name) {
        ActivityPersonalFontCreateWriting writing = WriteFlow.newFont(phone, name);
        // One real stroke puts something in the glyph file; the loop below only sets the written
        // marks.
        WriteFlow.writeAndNext(writing);
        // Marks every level-1 code written, the first one again included, so the level counts as
        // complete.
        for (CacheUtil.CharEntry c : UserFontDatabase.getInstance().getLevel1Chars(writing.userId, writing.fontId)) {
            UserFontDatabase.getInstance().updateWrittenByCode(writing.userId, writing.fontId, c.alphabet, 1);
        }
        return writing;
    }

    /** From the app's start to GetFont of a font with level 1 written: taps 生成, agrees to the warning, accepts the agreement. */
    private static ActivityAgreementJumpPhoneNumberH5Show agree(ActivityController<ActivityPersonalFontCreateGetFont> controller) {
        ActivityPersonalFontCreateGetFont getFont = controller.get();
        Button primary = (Button) getFont.findViewById(R.id.btn_primary);
        // The button is enabled and reads 生成 only after the level states have loaded.
        WriteFlow.waitFor("level states", () -> primary.isEnabled() && "生成".equals(primary.getText().toString()));
        primary.performClick();
        // Confirms the warning dialog that the primary button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Paused as a covered screen would be, so the later resume in the test runs its refresh.
        controller.pause();
        ActivityAgreementJumpPhoneNumberH5Show agreement = WriteFlow.follow(getFont, ActivityAgreementJumpPhoneNumberH5Show.class);
        WebView page = (WebView) agreement.findViewById(R.id.web_htmlshow);
        // The page is loaded asynchronously; the check waits until the WebView reports the
        // agreement address.
        WriteFlow.waitFor("agreement page", () -> "http://app.example/proto/protocol.html".equals(page.getUrl()));
        agreement.findViewById(R.id.text_sure).performClick();
        // The prompt is told apart from other dialogs by its close button.
        WriteFlow.waitFor("phone prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_close) != null);
        return agreement;
    }

    private static ActivityController<ActivityPersonalFontCreateGetFont> getFont(String phone, String name) {
        ActivityPersonalFontCreateWriting writing = level1Written(phone, name);
        writing.findViewById(R.id.get_font).performClick();
        // Returns the controller rather than the activity so the caller can pause and resume
        // GetFont.
        return WriteFlow.start(writing, ActivityPersonalFontCreateGetFont.class);
    }

    @Test
    public void fullLevelIsMadeAfterTheAgreementAndThenOffersItsDownload() {
        ActivityController<ActivityPersonalFontCreateGetFont> controller = getFont("13900000601", "生成");
        ActivityAgreementJumpPhoneNumberH5Show agreement = agree(controller);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick(); // 跳过
        assertTrue(agreement.isFinishing());

        // Resuming GetFont lets it reread the states and ask the server to make the level.
        controller.resume();
        StubState.Font font = StubServer.state().fontByName("生成");
        // The first character of completeState stands for level 1; it turns to '1' when the server
        // has made it.
        WriteFlow.waitFor("level made", () -> font.completeState.charAt(0) == '1');
        // The made level is stored under the font's key prefix in the stub storage root, e.g.
        // ossRoot/xiezitest/<prefix>level1.zip.
        File level1 = new File(StubState.ossRoot(), "xiezitest/" + StubState.fontKeyPrefix(font.userId, font.id) + "level1.zip");
        assertTrue(level1.length() > 0);
        Button primary = (Button) controller.get().findViewById(R.id.btn_primary);
        // Once made, the same button switches its label to 下载.
        WriteFlow.waitFor("download offered", () -> "下载".equals(primary.getText().toString()));
    }

    @Test
    public void phoneIsBoundBySmsCodeFromTheAgreementPrompt() {
        ActivityAgreementJumpPhoneNumberH5Show agreement = agree(getFont("13900000603", "绑定"));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); // 填写手机号
        ActivityPhoneInfo phoneInfo = WriteFlow.follow(agreement, ActivityPhoneInfo.class);
        ((EditText) phoneInfo.findViewById(R.id.edit_phonenum)).setText("13900000604");
        phoneInfo.findViewById(R.id.text_sendcode).performClick();
        // The stub SMS service keeps the code it sent per country code and number, so the test can
        // read it back and type it.
        WriteFlow.waitFor("code sent", () -> SMSSDK.getSentCode("+86", "13900000604") != null);
        ((EditText) phoneInfo.findViewById(R.id.edit_code)).setText(SMSSDK.getSentCode("+86", "13900000604"));
        phoneInfo.findViewById(R.id.text_sure).performClick();
        WriteFlow.waitFor("bound", phoneInfo::isFinishing);
        // The binding is stored on the user who signed in, found by the login phone, not on the
        // new number.
        assertEquals("13900000604", StubServer.state().userByLogin("13900000603").boundPhone);
    }

    @Test
    public void madeLevelOpensItsDownloadPage() {
        ActivityPersonalFontCreateWriting writing = level1Written("13900000602", "成品");
        StubState.Font font = StubServer.state().fontByName("成品");
        font.completeState = "100"; // the server made level 1
        writing.findViewById(R.id.get_font).performClick();
        ActivityPersonalFontCreateGetFont getFont = WriteFlow.follow(writing, ActivityPersonalFontCreateGetFont.class);
        Button primary = (Button) getFont.findViewById(R.id.btn_primary);
        WriteFlow.waitFor("level states", () -> "下载".equals(primary.getText().toString()));
        // The middle button is disabled when the level is already made.
        assertFalse(((Button) getFont.findViewById(R.id.btn_middle)).isEnabled());

        primary.performClick();
        FontDetailActivity detail = WriteFlow.follow(getFont, FontDetailActivity.class);
        FontDetailItem info = (FontDetailItem) detail.getIntent().getSerializableExtra("fontInfo");
        // The download address joins the font id and the level number, e.g. font 42 gives
        // package/42_1.zip.
        assertEquals("http://api.fontservice.example/package/" + font.id + "_1.zip", info.getTtfurl());
        // The failure message lists every visible text, to show what the screen held instead.
        assertTrue(AppLauncher.visibleTexts(detail).toString(), AppLauncher.visibleTexts(detail).contains("成品"));
    }
}
