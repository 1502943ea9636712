/*
 * Follows a camera font from a complete primary level to download. The test sets status 3 for
 * every primary-level character in the local database, then builds a new page grid so that it
 * reads them. It accepts the dialog offering generation, then on GetFont drives the primary button
 * through generate, the agreement screen and download. The stub server's record of the font is
 * checked along the way.
 */
package com.galvovex.fontcreator.creator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.ActivityAgreementJumpPhoneNumberH5Show;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.settings.myfonts.FontDetailActivity;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.galvovex.fontcreator.util.CacheUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** A level whose pages are all photographed is offered, generated and then downloaded. */
@RunWith(RobolectricTestRunner.class)
public class GenerateFontTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static Button button(ActivityPersonalFontCreateCameraGetFont getFont, int id) {
        return (Button) getFont.findViewById(id);
    }

    @Test
    public void fullPrimaryLevelIsOfferedGeneratedAndDownloaded() {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001331", "生成体");
        StubState.Font font = StubServer.state().fontById(detail.fontId);
        // every page of the primary level photographed
        ArrayList<String> codes = new ArrayList<>();
        for (CacheUtil.CharEntry entry : UserFontDatabase.getInstance().getLevel1Chars(font.userId, font.id)) {
            codes.add(entry.code);
        }
        // The grid reads these statuses when it is created, so a new grid is built from the same
        // intent rather than reusing detail.
        UserFontDatabase.getInstance().updateStatusForCodes(font.userId, font.id, 3, codes);
        ActivityPersonalFontCreateCameraDetailNew grid = Robolectric.buildActivity(
                ActivityPersonalFontCreateCameraDetailNew.class, detail.getIntent()).setup().get();
        // The offer dialog shows after the grid has loaded, so it is polled by its text.
        CameraFlow.waitFor("level dialog", () -> CameraFlow.dialogText().contains("可以生成初级字体了"));
        CameraFlow.clickInDialog("现在生成");
        // Tapping the dialog's button starts GetFont at once, so its intent is taken without
        // waiting.
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityPersonalFontCreateCameraGetFont.class.getName(), next.getComponent().getClassName());
        // The controller is kept so GetFont can be paused and resumed later.
        ActivityController<ActivityPersonalFontCreateCameraGetFont> controller =
                Robolectric.buildActivity(ActivityPersonalFontCreateCameraGetFont.class, next).setup();
        ActivityPersonalFontCreateCameraGetFont getFont = controller.get();
        // Button labels come from the server's level states. Primary becomes enabled for
        // generating, and the middle level stays disabled.
        CameraFlow.waitFor("level states", () -> "生成".equals(button(getFont, R.id.btn_primary).getText().toString()));
        assertTrue(button(getFont, R.id.btn_primary).isEnabled());
        assertFalse(button(getFont, R.id.btn_middle).isEnabled());

        // The first tap on generate opens the agreement screen instead of generating straight
        // away.
        button(getFont, R.id.btn_primary).performClick();
        assertEquals(ActivityAgreementJumpPhoneNumberH5Show.class.getName(),
                shadowOf(getFont).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume(); // back from the agreement
        // Generation completes after the return. The button turns to download and the server's
        // completeState for the font reads "100".
        CameraFlow.waitFor("generated", () -> "下载".equals(button(getFont, R.id.btn_primary).getText().toString()));
        assertEquals("100", font.completeState);

        // The download tap opens the font's detail screen, with the font passed as the fontInfo
        // extra.
        button(getFont, R.id.btn_primary).performClick();
        FontDetailActivity fontDetail = CameraFlow.follow(getFont, FontDetailActivity.class);
        assertTrue(fontDetail.getIntent().hasExtra("fontInfo"));
    }
}
