/*
 * Tests that a written font is uploaded with its glyph data and pictures and that the server
 * counts it. One test saves from the writing screen; the other leaves by the back key and chooses
 * to upload in the dialog. Both wait for the writing screen to finish, which happens only after
 * the upload ends, and then check the files in the stub storage, the server's count and the local
 * resume point.
 */
package com.galvovex.fontcreator.creator.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Saving uploads the written font's glyph file and its pictures, and the server records it. */
@RunWith(RobolectricTestRunner.class)
public class UploadFontTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void saveUploadsGlyphsAndPicturesAndReportsProgress() {
        ActivityPersonalFontCreateWriting writing = WriteFlow.newFont("13900000301", "上传");
        WriteFlow.writeAndNext(writing);
        writing.findViewById(R.id.btn_save).performClick();
        WriteFlow.waitFor("upload finished", writing::isFinishing);
        StubState.Font font = StubServer.state().fontByName("上传");
        // Uploads go under the font's key prefix beneath the xiezitest folder of the stub storage
        // root.
        File dir = new File(StubState.ossRoot(), "xiezitest/" + StubState.fontKeyPrefix(font.userId, font.id));
        assertTrue(new File(dir, "data.zip").length() > 0);
        assertTrue(new File(dir, "fontname.png").length() > 0);
        // Drawn pictures are numbered, so the one character written gives draw/1.png.
        assertTrue(new File(dir, "draw/1.png").length() > 0);
        assertEquals(1, font.completeCount);
        // The broadcast lets other screens refresh their font lists after the upload.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.galvovex.fontcreator.UPDATE_FONT_LIST".equals(i.getAction())));
    }

    @Test
    public void uploadOnExitSendsTheFontAndKeepsTheResumePoint() {
        ActivityPersonalFontCreateWriting writing = WriteFlow.newFont("13900000302", "退出");
        WriteFlow.writeAndNext(writing);
        // The back key opens a dialog instead of leaving at once.
        writing.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick(); // 上传
        WriteFlow.waitFor("upload finished", writing::isFinishing);
        StubState.Font font = StubServer.state().fontByName("退出");
        assertEquals(1, font.completeCount);
        // Resume keys join font id, name and user id, e.g. font 7 and user 3 give
        // "7local_char_index3"; index 1 means writing resumes at the second character.
        assertEquals(1, SharedPrefsUtil.getInt(writing, font.id + "local_char_index" + font.userId, 0));
        assertEquals(1, SharedPrefsUtil.getInt(writing, font.id + "local_current_state" + font.userId, 0));
    }
}
