/*
 * Drives two web-backed screens under Robolectric, with StubServer started once for the class. The
 * font page test builds FontDetailHtmlShowActivty from an intent that carries the page url, the
 * font name, the user and a cover file. It checks the header and the WebView's last loaded url,
 * taps the sina entry of the share popup and waits for the success toast. The help page test
 * checks HtmlShowActivty's url and then calls the page's JavaScript bridge to make it show a
 * picture dialog.
 */
package com.galvovex.fontcreator.main;

import static com.galvovex.fontcreator.main.MainKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.htmlshow.FontDetailHtmlShowActivty;
import com.galvovex.fontcreator.htmlshow.HtmlShowActivty;
import com.galvovex.fontcreator.stub.StubServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The public font page with its share menu and the help page with its picture zoom. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void fontPageLoadsItsUrlAndSharesToWeibo() throws Exception {
        MainKit.wifi(true);
        String url = "http://hw.fontapp.example/fontdisplay.html?u=a&z=b";
        File cover = File.createTempFile("cover", ".png");
        // One byte is enough because the test checks nothing of the picture, only that imgurl
        // names an existing file.
        Files.write(cover.toPath(), new byte[] {1});
        Intent intent = new Intent().putExtra("htmlurl", url).putExtra("fontname", "分享体")
                .putExtra("user", "小明").putExtra("imgurl", "file://" + cover.getPath());
        // setup() runs the lifecycle through resume, so the WebView has already been asked to load
        // url when it is read below.
        Activity page = Robolectric.buildActivity(FontDetailHtmlShowActivty.class, intent).setup().get();
        assertEquals("分享体", ((TextView) page.findViewById(R.id.head_name_text)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_htmlshow)).getLastLoadedUrl());
        page.findViewById(R.id.img_opera_htmlshare).performClick();
        // The share menu is a PopupWindow, so its entry is found through the application shadow's
        // latest popup rather than the activity's view tree.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_popmenus_share_sina).performClick();
        String shared = page.getString(R.string.str_settings_share_success);
        // The toast is awaited rather than asserted at once, and the expected text is read from
        // resources.
        waitFor("share", () -> shared.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void helpPageZoomsATappedPicture() throws Exception {
        String url = "http://hw.fontapp.example/help/help.html";
        HtmlShowActivty help = Robolectric.buildActivity(HtmlShowActivty.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = help.findViewById(R.id.web_htmlshow);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The bridge object's class is not visible to the test, so openImage is looked up and
        // invoked by reflection, the way the page's script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("imagelistner");
        bridge.getClass().getMethod("openImage", String.class).invoke(bridge, "http://hw.fontapp.example/help/1.png");
        // The dialog is read without waiting, so openImage is expected to show it before
        // returning.
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertNotNull(zoom);
        assertEquals(true, zoom.isShowing());
    }
}
