/*
 * Checks Step1 of the camera flow against the stub server. A Chinese name creates the font, fills
 * its local page records, uploads its cover and opens the page grid. An empty name, a name with a
 * Latin letter, or a name already taken each get their own toast, and no second font is made.
 */
package com.galvovex.fontcreator.creator.camera;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A signed-in user names a camera font on Step1 and lands on its page grid. */
@RunWith(RobolectricTestRunner.class)
public class CreateCameraFontTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void chineseNameCreatesFontUploadsCoverAndOpensPageGrid() {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001301", "拍照体");
        StubState.Font font = StubServer.state().fontByName("拍照体");
        // The font made through Step1 carries method "1" on the server, and the grid is opened
        // with that font's id.
        assertEquals("1", font.method);
        assertEquals(font.id, detail.getIntent().getIntExtra("font_id", -1));
        // The font's page records are already in the local database, 57 of them, by the time the
        // grid opens.
        assertEquals(57, UserFontDatabase.getInstance().getPageInfos(font.userId, font.id).size());
        // The cover goes to the stub storage in the background under the font's key prefix, so the
        // test waits for the file to have content instead of asserting at once.
        File cover = new File(StubState.ossRoot(), "xiezitest/" + StubState.fontKeyPrefix(font.userId, font.id) + "fontname.png");
        CameraFlow.waitFor("cover upload", () -> cover.length() > 0);
    }

    @Test
    public void emptyLatinOrTakenNamesGetTheirMessages() {
        StubServer.state().addFont(StubServer.state().addUser("13900001302").id, "重名体");
        ActivityPersonalFontCreateCameraStep1 step1 = CameraFlow.openStep1(StubServer.state().addUser("13900001303").id);
        // The empty-name and Latin checks toast at once, while the taken name needs a server round
        // trip, hence the wait below.
        CameraFlow.create(step1, "");
        assertEquals(step1.getString(R.string.personalfont_fontcreate_fontname_null), ShadowToast.getTextOfLatestToast());
        CameraFlow.create(step1, "拍a");
        assertEquals(step1.getString(R.string.create_font_name_limit_only_china), ShadowToast.getTextOfLatestToast());
        CameraFlow.create(step1, "重名体");
        String repeated = step1.getString(R.string.create_font_name_repeated);
        CameraFlow.waitFor("name check", () -> repeated.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the create button shows its starting label again, so the user can try
        // another name.
        assertEquals(step1.getString(R.string.create_font_start_ensure),
                ((TextView) step1.findViewById(R.id.ensure_to_create_font_camera)).getText().toString());
        // The taken name still has exactly one font on the server.
        assertEquals(1, StubServer.state().fonts.stream().filter(f -> "重名体".equals(f.name)).count());
    }
}
