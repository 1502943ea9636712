/*
 * Photographs printed template pages of a new font through TakePic using drawn frames, then checks
 * what reaches the stub storage and server. The first test writes all sixteen boxes of page 1. It
 * expects the photo, a cut glyph with ink in the middle and paper at the corner, and sixteen
 * completed characters. Page 2 leaves one box blank; the warning dialog names it and its glyph is
 * never uploaded. The second test first shows another font's page, which is refused, then blank
 * frames until TakePic asks for a retake.
 */
package com.galvovex.fontcreator.creator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Printed pages photographed on TakePic, found in the frames, their characters cut and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJpegYuvImage.class)
public class TakePicTest {

    /**
     * The toast TakePic shows after a page is uploaded; the tests wait for it.
     */
    private static final String UPLOADED = "上传成功，鼓掌撒花！";

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Starts TakePic from the grid's bottom button and runs the surface callbacks, so its camera
     * exists before frames are fed.
     */
    private static ActivityPersonalFontCreateCameraTakePic openTakePic(ActivityPersonalFontCreateCameraDetailNew detail) {
        detail.findViewById(R.id.text_cameradetail_bottom_takepic).performClick();
        ActivityPersonalFontCreateCameraTakePic take = CameraFlow.follow(detail, ActivityPersonalFontCreateCameraTakePic.class);
        CameraFlow.startCamera(take);
        return take;
    }

    private static String text(ActivityPersonalFontCreateCameraDetailNew detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void writtenPagesAreFoundCutAndUploadedAndABlankBoxIsNamed() throws Exception {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001321", "照相体");
        StubState.Font font = StubServer.state().fontById(detail.fontId);
        ActivityPersonalFontCreateCameraTakePic take = openTakePic(detail);
        BufferedImage first = CameraFlow.page(take, font, 1);
        CameraFlow.write(first, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        CameraFlow.showPage(take, first, 3);
        CameraFlow.waitFor("page upload", () -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
        File bucket = new File(StubState.ossRoot(), "xiezitest/" + StubState.fontKeyPrefix(font.userId, font.id));
        assertTrue(new File(bucket, "photobig/001.jpg").length() > 0);
        // Cut glyphs are stored under unzip/, named by the character's code point in decimal.
        BufferedImage glyph = ImageIO.read(new File(bucket, "unzip/" + (int) '啊' + ".png"));
        assertTrue(glyph.getRaster().getSample(glyph.getWidth() / 2, glyph.getHeight() / 2, 0) < 100); // the stroke
        assertTrue(glyph.getRaster().getSample(glyph.getWidth() - 2, 1, 0) > 150); // the paper
        // The server counts sixteen characters, and the grid, still alive, shows the page as done.
        assertEquals(16, font.completeCount);
        assertEquals("已完成", text(detail, R.id.tv_page_status));

        BufferedImage second = CameraFlow.page(take, font, 2);
        // Slot 15 is left blank this time.
        CameraFlow.write(second, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        CameraFlow.showPage(take, second, 3);
        CameraFlow.waitFor("warning", () -> ShadowDialog.getLatestDialog() != null && CameraFlow.dialogText().contains("提取失败的字"));
        // The warning names the character whose box was left blank.
        assertTrue(CameraFlow.dialogText(), CameraFlow.dialogText().contains("提取失败的字：本"));
        // Confirming uploads the page anyway, and the count rises by 15 to 31.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        CameraFlow.waitFor("second page upload", () -> new File(bucket, "photobig/002.jpg").length() > 0 && font.completeCount == 31);
        assertTrue(new File(bucket, "unzip/" + (int) '般' + ".png").length() > 0);
        // The blank box's character gets no glyph file.
        assertFalse(new File(bucket, "unzip/" + (int) '本' + ".png").exists());
    }

    @Test
    public void pageOfAnotherFontIsRefusedAndAHundredBlankFramesAskForARetake() throws Exception {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001323", "错页体");
        ActivityPersonalFontCreateCameraTakePic take = openTakePic(detail);
        // The other font belongs to the same user, so only the template differs.
        StubState.Font other = StubServer.state().addFont(StubServer.state().fontById(detail.fontId).userId, "别页体");
        // A single frame is enough for the page to be refused with a toast.
        CameraFlow.showPage(take, CameraFlow.page(take, other, 1), 1);
        assertEquals("模板错了是一定不行的…", ShadowToast.getTextOfLatestToast());
        // Clearing toasts lets the count below show whether the blank frames raised any.
        ShadowToast.reset();
        take.mCountTemp = 98; // as after 98 more frames without a page (TakePic takes two a second)
        // Two more blank frames do not yet bring the retake dialog, and a blank sheet raises no
        // toast.
        CameraFlow.showPage(take, null, 2);
        assertTrue(ShadowDialog.getLatestDialog() == null || !CameraFlow.dialogText().contains("拍照不成功"));
        assertEquals(0, ShadowToast.shownToastCount()); // a blank sheet is no page
        // One more blank frame brings the retake dialog.
        CameraFlow.showPage(take, null, 1);
        assertTrue(CameraFlow.dialogText().contains("拍照不成功"));
    }
}
