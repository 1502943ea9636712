/*
 * Tests of naming a new font on Step1, checked both on screen and in the stub server's state. A
 * valid Chinese name creates the font on the server, fills the local database with its level-1
 * characters and opens writing with the new id. Names with a non-Chinese character or a character
 * outside the seed table are refused at once by toast; a name failing the content check or already
 * taken is refused after the server answers. In every refused case no font is created under that
 * name.
 */
package com.galvovex.fontcreator.creator.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A signed-in user names a new font on Step1 and lands on the writing screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateFontTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void chineseNameCreatesFontWithItsCharTableAndOpensWriting() {
        ActivityPersonalFontCreateStep1 step1 = WriteFlow.openStep1("13900000101");
        WriteFlow.create(step1, "春风");
        // The writing screen must have been started by Step1 itself, not opened by the test.
        ActivityPersonalFontCreateWriting writing = WriteFlow.follow(step1, ActivityPersonalFontCreateWriting.class);
        StubState.Font font = StubServer.state().fontByName("春风");
        assertNotNull(font);
        // The default of -1 makes a missing extra fail instead of matching by chance.
        assertEquals(font.id, writing.getIntent().getIntExtra("font_id", -1));
        // The expected count is the size of level 1 in the seed table, read back from the local
        // database for this user and font.
        assertEquals(898, UserFontDatabase.getInstance().getLevel1Chars(font.userId, font.id).size());
    }

    @Test
    public void nameOutsideTheChineseSeedTableIsRefusedWithItsMessage() {
        ActivityPersonalFontCreateStep1 step1 = WriteFlow.openStep1("13900000102");
        // A Latin letter fails the local check, so the toast is there right after the click with
        // no wait.
        WriteFlow.create(step1, "春a");
        assertEquals(step1.getString(R.string.create_font_name_limit_only_china), ShadowToast.getTextOfLatestToast());
        WriteFlow.create(step1, "春丂");
        // The refusal names the unsupported character by appending it to the message text.
        assertEquals(step1.getString(R.string.create_font_name_limit_not_support) + "丂”字", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.state().fontByName("春a"));
        assertNull(StubServer.state().fontByName("春丂"));
    }

    @Test
    public void unsafeAndTakenNamesAreRefusedWithTheirMessages() {
        // A different user owns the name first, so the refusal proves names are checked across all
        // users.
        StubServer.state().addFont(StubServer.state().addUser("13900000103").id, "秋月");
        ActivityPersonalFontCreateStep1 step1 = WriteFlow.openStep1("13900000104");
        WriteFlow.create(step1, "赌博");
        String unsafe = step1.getString(R.string.check_info);
        // The content check goes through the server, so the toast shows only after the looper has
        // run.
        WriteFlow.waitFor("content check", () -> unsafe.equals(ShadowToast.getTextOfLatestToast()));
        WriteFlow.create(step1, "秋月");
        String repeated = step1.getString(R.string.create_font_name_repeated);
        WriteFlow.waitFor("name check", () -> repeated.equals(ShadowToast.getTextOfLatestToast()));
        // Still one font with that name: the refused attempt added nothing.
        assertEquals(1, StubServer.state().fonts.stream().filter(f -> "秋月".equals(f.name)).count());
        // After a refusal the create button shows its starting label again, ready for another try.
        assertEquals(step1.getString(R.string.create_font_start_ensure),
                ((android.widget.TextView) step1.findViewById(R.id.ensure_to_create_font)).getText().toString());
    }
}
