package com.galvovex.fontcreator.creator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.widget.TextView;

import com.fliu.capturedemo.ImageNative;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J4/J5: a printed page photographed on TakePic, its characters cut and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJpegYuvImage.class)
public class TakePicTest {

    private static final String UPLOADED = "上传成功，鼓掌撒花！";

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void clean() {
        ImageNative.reset();
    }

    private static ActivityPersonalFontCreateCameraTakePic openTakePic(ActivityPersonalFontCreateCameraDetailNew detail) {
        detail.findViewById(R.id.text_cameradetail_bottom_takepic).performClick();
        return CameraFlow.follow(detail, ActivityPersonalFontCreateCameraTakePic.class);
    }

    private static String text(ActivityPersonalFontCreateCameraDetailNew detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void pageOfTheFontIsCutUploadedAndMarkedDoneOnTheGrid() {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001321", "照相体", 1);
        ActivityPersonalFontCreateCameraTakePic take = openTakePic(detail);
        CameraFlow.showPage(take, CameraFlow.startCamera(take), CameraFlow.barcode(detail.fontId, 1));
        CameraFlow.waitFor("page upload", () -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
        StubState.Font font = StubServer.state().fontById(detail.fontId);
        File bucket = new File(StubState.ossRoot(), "xiezitest/" + StubState.fontKeyPrefix(font.userId, font.id));
        assertTrue(new File(bucket, "photobig/001.jpg").length() > 0);
        assertTrue(new File(bucket, "unzip/" + (int) '啊' + ".png").length() > 0);
        assertEquals(16, font.completeCount);
        assertEquals("已完成", text(detail, R.id.tv_page_status));
    }

    @Test
    public void charactersNotCutAreNamedAndTheRestUploaded() {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001322", "缺字体", 1);
        ActivityPersonalFontCreateCameraTakePic take = openTakePic(detail);
        ImageNative.setFailedCodes('阿', '爱');
        CameraFlow.showPage(take, CameraFlow.startCamera(take), CameraFlow.barcode(detail.fontId, 1));
        CameraFlow.waitFor("warning", () -> ShadowDialog.getLatestDialog() != null && CameraFlow.dialogText().contains("提取失败的字"));
        assertTrue(CameraFlow.dialogText(), CameraFlow.dialogText().contains("提取失败的字：阿爱"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        CameraFlow.waitFor("page upload", () -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, StubServer.state().fontById(detail.fontId).completeCount);
        assertEquals("待完成", text(detail, R.id.tv_page_status));
        assertTrue(text(detail, R.id.tv_tip_miss_chars), text(detail, R.id.tv_tip_miss_chars).contains("阿、爱"));
    }

    @Test
    public void pageOfAnotherFontIsRefusedAndAHundredEmptyFramesAskForARetake() {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001323", "错页体", 1);
        ActivityPersonalFontCreateCameraTakePic take = openTakePic(detail);
        Camera camera = CameraFlow.startCamera(take);
        int other = detail.fontId - 1;
        while (CameraFlow.barcode(other, 1) == null) {
            other--;
        }
        CameraFlow.showPage(take, camera, CameraFlow.barcode(other, 1));
        assertEquals("模板错了是一定不行的…", ShadowToast.getTextOfLatestToast());
        ImageNative.reset();
        take.mCountTemp = 98; // as after 98 more frames without a page (TakePic takes two a second)
        CameraFlow.feedFrames(take, camera, 2);
        assertTrue(ShadowDialog.getLatestDialog() == null || !CameraFlow.dialogText().contains("拍照不成功"));
        CameraFlow.feedFrames(take, camera, 1);
        assertTrue(CameraFlow.dialogText().contains("拍照不成功"));
    }
}
