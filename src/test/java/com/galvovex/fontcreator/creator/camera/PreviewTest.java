/*
 * From a new font's page grid, opens the character preview and waits for its groups to load. It
 * then opens the page preview and checks that it shows exactly the title with the font name and
 * page, followed by the page's sixteen characters in order.
 */
package com.galvovex.fontcreator.creator.camera;

import static org.junit.Assert.assertEquals;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The character preview and the page preview of a camera font. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void previewsShowTheFontsCharactersAndThePagesCharacters() {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001341", "预览体");
        detail.findViewById(R.id.text_cameradetail_bottom_preview).performClick();
        ActivityPersonalFontCreateCameraCharPrev chars = CameraFlow.follow(detail, ActivityPersonalFontCreateCameraCharPrev.class);
        // The character groups load asynchronously, so their headings are polled.
        CameraFlow.waitFor("character groups", () -> AppLauncher.visibleTexts(chars).containsAll(Arrays.asList("A", "ai", "an")));
        // The grid is still alive, so a tap on it starts the page preview.
        detail.findViewById(R.id.img_preview).performClick();
        ActivityPersonalFontCreateCameraPagePrev page = CameraFlow.follow(detail, ActivityPersonalFontCreateCameraPagePrev.class);
        assertEquals(Arrays.asList("预览体 - 001页", "啊", "阿", "爱", "安", "按", "暗", "案", "吧", "八", "巴", "把", "罢", "白", "百", "败", "班"),
                AppLauncher.visibleTexts(page));
    }
}
