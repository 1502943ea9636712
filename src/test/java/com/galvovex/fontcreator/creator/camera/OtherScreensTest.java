/*
 * Opens camera screens directly from hand-built intents rather than through the main flow, and
 * checks that each lays out and responds. It covers Step2 and the old detail screen with font
 * deletion, Step3's agreement gate, the style list, and Step2's name-page photograph through
 * TakePic. Each test makes its own user and font on the stub server. The JPEG shadow is installed
 * so frames TakePic captures encode to real images.
 */
package com.galvovex.fontcreator.creator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

/** The camera screens nothing in the main flow starts open on their layouts, and their buttons work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJpegYuvImage.class)
public class OtherScreensTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Some screens read font_id as a String and others as an int, so the argument's runtime type
     * picks the extra's type. A String also adds a font_style extra. Anything else must be an
     * Integer, which the cast unboxes; any other type throws.
     */
    private static <T extends Activity> T open(Class<T> type, Object fontId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("font_name", name);
        if (fontId instanceof String) {
            intent.putExtra("font_id", (String) fontId).putExtra("font_style", "楷书");
        } else {
            intent.putExtra("font_id", (int) fontId);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void step2OpensAndTheOldDetailDeletesTheFont() {
        int fontId = CameraFlow.newFont("13900001351", "旧页体").fontId;
        // Step2 is given the id as a String.
        List<String> step2 = AppLauncher.visibleTexts(open(ActivityPersonalFontCreateCameraStep2.class, "" + fontId, "旧页体"));
        assertTrue(step2.toString(), step2.contains("拍摄字体名称"));
        // The old detail screen takes the id as an int and shows primary-level progress.
        ActivityPersonalFontCreateCameraDetail detail = open(ActivityPersonalFontCreateCameraDetail.class, fontId, "旧页体");
        assertTrue(AppLauncher.visibleTexts(detail).contains("进度：初级 0/898"));
        detail.findViewById(R.id.head_delete).performClick();
        // A lambda cannot assign a local, so the found menu item goes into a one-slot array. The
        // popup only exists after the tap is processed, hence the polling.
        View[] item = new View[1];
        CameraFlow.waitFor("menu", () -> shadowOf(detail.getApplication()).getLatestPopupWindow() != null
                && (item[0] = CameraFlow.find(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView(), "删除字体")) != null);
        item[0].performClick();
        // Confirming in the dialog sends the delete. The screen finishes after the server replies,
        // and only then is the toast checked.
        CameraFlow.clickInDialog("删除");
        CameraFlow.waitFor("deleted", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The stub server no longer has the font.
        assertEquals(null, StubServer.state().fontById(fontId));
    }

    @Test
    public void step3AsksForTheAgreementThenOpensThePageGrid() {
        int fontId = CameraFlow.newFont("13900001352", "协议体").fontId;
        ActivityPersonalFontCreateCameraStep3 step3 = open(ActivityPersonalFontCreateCameraStep3.class, "" + fontId, "协议体");
        CheckBox agree = (CheckBox) step3.findViewById(R.id.checkBox);
        // Clearing the box first means the first tap, whatever the default, must be refused with a
        // dialog and start no screen.
        agree.setChecked(false);
        step3.findViewById(R.id.btn_begin).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(step3).getNextStartedActivity());
        agree.setChecked(true);
        step3.findViewById(R.id.btn_begin).performClick();
        Intent next = shadowOf(step3).getNextStartedActivity();
        assertEquals(ActivityPersonalFontCreateCameraDetailNew.class.getName(), next.getComponent().getClassName());
        // Step3 passes the id on as an int, even though it was given a String.
        assertEquals(fontId, next.getIntExtra("font_id", -1));
    }

    @Test
    public void fontStyleListsTheServersStylesAndKeepsTheOneTapped() {
        int uid = StubServer.state().addUser("13900001353").id;
        AppLauncher.signIn(uid);
        // Opened with id 0 and an empty name; the list shown comes from the server for the
        // signed-in user.
        ActivityPersonalFontCreateCameraFontStyle style = open(ActivityPersonalFontCreateCameraFontStyle.class, 0, "");
        ListView list = (ListView) style.findViewById(R.id.list_fontstyle);
        // The list fills only when the server's five styles arrive.
        CameraFlow.waitFor("styles", () -> list.getChildCount() == 5);
        View row = list.getChildAt(1);
        assertEquals("行书", ((TextView) row.findViewById(R.id.text_stylename)).getText().toString());
        row.performClick();
        // Tapping the second row stores that style's id, "2", for the user in FontConfig.
        assertEquals("2", FontConfig.getInstance().getStyle(uid));
    }

    @Test
    public void step2PhotographsTheNamePageAndGoesOnToStep3() throws Exception {
        StubState.User user = StubServer.state().addUser("13900001354");
        // Signs in through CameraFlow so that storage is mounted and has room before TakePic runs.
        CameraFlow.signIn(user.id);
        StubState.Font font = StubServer.state().addFont(user.id, "名页");
        // Matches the method a Step1-created font gets on the server.
        font.method = "1";
        FontConfig.getInstance().markCameraModelPdfDownloaded(user.id, "" + font.id); // its name template was mailed
        ActivityPersonalFontCreateCameraStep2 step2 = open(ActivityPersonalFontCreateCameraStep2.class, "" + font.id, "名页");
        step2.findViewById(R.id.personalfont_camera_take).performClick();
        ActivityPersonalFontCreateCameraTakePic take = CameraFlow.follow(step2, ActivityPersonalFontCreateCameraTakePic.class);
        CameraFlow.startCamera(take);
        // Page 0 is the name page. Two of its boxes get a stroke and up to three frames are fed.
        BufferedImage namePage = CameraFlow.page(take, font, 0);
        CameraFlow.write(namePage, 0, 1);
        CameraFlow.showPage(take, namePage, 3);
        // TakePic finishes itself once the name page is uploaded.
        CameraFlow.waitFor("name page upload", take::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        // Robolectric does not send a result back on its own, so Step2's startActivityForResult
        // request is answered by hand with TakePic's result, as the system would on return.
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(take).getResultIntent());

        step2.findViewById(R.id.btn_next_step).performClick();
        ActivityPersonalFontCreateCameraStep3 step3 = CameraFlow.follow(step2, ActivityPersonalFontCreateCameraStep3.class);
        assertTrue(AppLauncher.visibleTexts(step3).contains("名页"));
        File cover = new File(StubState.ossRoot(), "xiezitest/" + StubState.fontKeyPrefix(user.id, font.id) + "fontname.png");
        // The cover is asserted without waiting; it is already written by the time Step3 opens.
        assertTrue(cover.length() > 0);
    }
}
