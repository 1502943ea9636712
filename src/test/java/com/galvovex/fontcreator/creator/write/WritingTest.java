/*
 * Tests of writing characters: a stroke followed by next saves the glyph and marks the code
 * written, going back saves the current strokes, rewriting removes a character, and finishing the
 * last character of a full level leads on to GetFont. Results are checked in two stores, the
 * written marks in the user font database and the paths in the font's glyph file, read back
 * through GlyphFiles. The finished counter on screen is compared with these as well.
 */
package com.galvovex.fontcreator.creator.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.glyph.SegmentTable;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.util.CacheUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Characters written on the pad are kept in the font's glyph file and marked written. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * The character the screen is set to write next.
     */
    private static String flag(ActivityPersonalFontCreateWriting writing) {
        return ((TextView) writing.findViewById(R.id.will_writing_flag)).getText().toString();
    }

    private static boolean inGlyphFile(ActivityPersonalFontCreateWriting writing, String code) {
        ArrayList<SegmentTable> segments = new ArrayList<>();
        // Loads the code's paths from the font's glyph file into the list; an empty list means
        // nothing is stored for that code.
        GlyphFiles.loadGlyphPaths(GlyphFiles.getGrzkFilePath("" + writing.fontId), code, segments);
        return !segments.isEmpty();
    }

    @Test
    public void strokeThenNextSavesTheGlyphAndMovesOn() {
        ActivityPersonalFontCreateWriting writing = WriteFlow.newFont("13900000201", "写字");
        // Saved before writeAndNext moves currentKey on.
        String code = writing.currentKey;
        WriteFlow.writeAndNext(writing);
        assertTrue(UserFontDatabase.getInstance().isCharWritten(writing.userId, writing.fontId, code));
        assertTrue(inGlyphFile(writing, code));
        // The finished counter shows the one written character.
        assertEquals("1", ((TextView) writing.findViewById(R.id.attribute_had_finish_num_tv)).getText().toString());
    }

    @Test
    public void previousSavesTheStrokesAndGoesBackWhereRewriteDeletesTheChar() {
        ActivityPersonalFontCreateWriting writing = WriteFlow.newFont("13900000202", "前后");
        String first = flag(writing);
        String firstCode = writing.currentKey;
        WriteFlow.writeAndNext(writing);
        String secondCode = writing.currentKey;
        // A stroke on the second character without tapping next, so only previous can save it.
        WriteFlow.stroke(writing.findViewById(R.id.writing_path));
        writing.findViewById(R.id.layout_writing_last_num).performClick();
        WriteFlow.waitFor("previous character", () -> first.equals(flag(writing)));
        // Going back stored the second character's strokes and marked it written.
        assertTrue(UserFontDatabase.getInstance().isCharWritten(writing.userId, writing.fontId, secondCode));

        // Rewrite acts on the character now shown, the first one.
        writing.findViewById(R.id.layout_writing_rewrite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserFontDatabase.getInstance().isCharWritten(writing.userId, writing.fontId, firstCode));
        assertFalse(inGlyphFile(writing, firstCode));
        // Still "1": the first character was removed and the second counts instead.
        assertEquals("1", ((TextView) writing.findViewById(R.id.attribute_had_finish_num_tv)).getText().toString());
    }

    @Test
    public void writingTheLastCharOfAFullLevelShowsTheLevelDialogWhichLeadsToGetFont() {
        ActivityPersonalFontCreateWriting writing = WriteFlow.newFont("13900000203", "收尾");
        List<CacheUtil.CharEntry> level1 = UserFontDatabase.getInstance().getLevel1Chars(writing.userId, writing.fontId);
        for (int i = 1; i < level1.size(); i++) { // a person tapping next to the end of the level
            // Next moves on even without a stroke, so size - 1 taps reach the last character.
            writing.findViewById(R.id.layout_writing_next_num).performClick();
        }
        assertEquals(level1.get(level1.size() - 1).hanChars, flag(writing));
        // the rest of the level stands written
        for (CacheUtil.CharEntry c : level1.subList(0, level1.size() - 1)) {
            // All but the last are marked, so writing the last one completes the level.
            UserFontDatabase.getInstance().updateWrittenByCode(writing.userId, writing.fontId, c.alphabet, 1);
        }

        WriteFlow.stroke(writing.findViewById(R.id.writing_path));
        writing.findViewById(R.id.layout_writing_next_num).performClick();
        // The dialog is told apart by its generate button.
        WriteFlow.waitFor("level dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_font_generate_bt) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("初级", ((TextView) dialog.findViewById(R.id.dialog_font_state)).getText().toString());
        dialog.findViewById(R.id.dialog_font_generate_bt).performClick();
        // The generate button starts GetFont for a result from the writing screen.
        assertEquals(ActivityPersonalFontCreateGetFont.class.getName(),
                shadowOf(writing).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
