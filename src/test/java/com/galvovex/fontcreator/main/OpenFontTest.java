package com.galvovex.fontcreator.main;

import static com.galvovex.fontcreator.main.MainKit.launchMain;
import static com.galvovex.fontcreator.main.MainKit.next;
import static com.galvovex.fontcreator.main.MainKit.user;
import static com.galvovex.fontcreator.main.MainKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.font.personalfont.PersonalFontNative;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraDetailNew;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateWriting;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Opening my handwritten font and my camera font from the create tab. */
@RunWith(RobolectricTestRunner.class)
public class OpenFontTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void onWifi() {
        // Wi-Fi is on by default, so downloads start without the mobile-data consent dialog that
        // onMobileDataTheDownloadWaitsForConsent exercises.
        MainKit.wifi(true);
    }

    private static File bucketFile(StubState.Font f, String name) {
        // Files live at ossRoot/xiezitest/<font key prefix><name>.
        File file = new File(new File(StubState.ossRoot(), "xiezitest"), StubState.fontKeyPrefix(f.userId, f.id) + name);
        // Parent folders are created so that names with a subfolder, such as photobig/001.jpg or
        // unzip/19968.png, can be written directly.
        file.getParentFile().mkdirs();
        return file;
    }

    /** A character picture with ink in the middle, named by its code. */
    private static File inkPng(File file) throws Exception {
        // A 50x50 white image with a black 30x6 bar at x 10 and y 22 gives ink across rows 22 to
        // 27, near the vertical middle.
        BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 50, 50);
        g.setColor(Color.BLACK);
        g.fillRect(10, 22, 30, 6);
        // ImageIO writes PNG bytes whatever the file's extension, so photobig/001.jpg also holds
        // PNG data.
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The package the writing screen uploads: the font's glyph file, holding the character 一. */
    private static void uploadWrittenPackage(StubState.Font f) throws Exception {
        File tmp = Files.createTempDirectory("grzk").toFile();
        File grzk = new File(tmp, f.id + ".grzk");
        // The native contour call must return 0. The picture is named 4E00, the Unicode code point
        // of 一, so the package holds that character.
        assertEquals(0, PersonalFontNative.GetFontImageContour(inkPng(new File(tmp, "4E00.png")).getPath(), grzk.getPath(), 1.0));
        // The .grzk sits at the top level of data.zip, named <font id>.grzk.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bucketFile(f, "data.zip")))) {
            zip.putNextEntry(new ZipEntry(grzk.getName()));
            zip.write(Files.readAllBytes(grzk.toPath()));
            zip.closeEntry();
        }
    }

    private static ActivityMain openFirstFont(StubState.User u, String name) {
        ActivityMain main = launchMain(u);
        MainKit.waitForText(main, name);
        ((ViewGroup) main.findViewById(R.id.layout_maincreate_myfonts)).getChildAt(0).performClick();
        return main;
    }

    private static StubState.Font writtenFont(StubState.User u, String name) throws Exception {
        StubState.Font f = StubServer.state().addFont(u.id, name);
        // One completed character and step 1 mark the font as handwriting in progress.
        f.completeCount = 1;
        f.step = 1;
        // The width is seeded as "12.5", and the writing intent is expected to carry "12".
        f.brushWidth = "12.5";
        uploadWrittenPackage(f);
        return f;
    }

    @Test
    public void writtenFontIsDownloadedAndOpensAtItsLastCharacter() throws Exception {
        StubState.User u = user("书写者");
        StubState.Font f = writtenFont(u, "手书体");
        ActivityMain main = openFirstFont(u, "手书体");
        // The download and database import run before the screen starts, so the test polls for the
        // started activity.
        waitFor("writing screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent writing = next(main, ActivityPersonalFontCreateWriting.class);
        assertEquals(f.id, writing.getIntExtra("font_id", 0));
        assertEquals("12", writing.getStringExtra("brush_width"));
        assertEquals(1, writing.getIntExtra("state", 0));
        // The package must have been unzipped to the local .grzk path for this font.
        assertTrue(new File(GlyphFiles.getGrzkFilePath("" + f.id)).isFile());
        assertEquals(1, UserFontDatabase.databaseName().countWritten(u.id, f.id));
        int index = writing.getIntExtra("char_index", -1);
        // char_index must point at 一 in the level-1 list, the one character in the package.
        assertEquals("一", UserFontDatabase.databaseName().getLevel1Chars(u.id, f.id).get(index).text);
    }

    @Test
    public void onMobileDataTheDownloadWaitsForConsent() throws Exception {
        StubState.User u = user("流量党");
        writtenFont(u, "流量体");
        // Wi-Fi is turned off after seeding and before launch, so the tap happens on mobile data.
        MainKit.wifi(false);
        ActivityMain main = openFirstFont(u, "流量体");
        MainKit.waitFor("consent", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Nothing may start while the consent dialog is waiting for an answer.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        MainKit.clickDialog(main.getString(R.string.alert_download_3g_conform));
        waitFor("writing screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, ActivityPersonalFontCreateWriting.class);
    }

    @Test
    public void cameraFontFetchesItsPicturesAndOpensTheDetail() throws Exception {
        StubState.User u = user("摄影师");
        StubState.Font f = StubServer.state().addFont(u.id, "拍照体");
        // Method "1" sends the font down the camera path, which opens the camera detail screen
        // instead of writing.
        f.method = "1";
        f.completeCount = 2;
        inkPng(bucketFile(f, "fontname.png"));
        inkPng(bucketFile(f, "photobig/001.jpg"));
        // The split pictures are named by decimal code point: 19968 is hex 4E00 and 20108 is hex
        // 4E8C, the codes checked in the database below.
        inkPng(bucketFile(f, "unzip/19968.png"));
        inkPng(bucketFile(f, "unzip/20108.png"));
        ActivityMain main = openFirstFont(u, "拍照体");
        waitFor("detail screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = next(main, ActivityPersonalFontCreateCameraDetailNew.class);
        assertEquals(f.id, detail.getIntExtra("font_id", 0));
        // The split picture URL is the bucket's base URL plus the font key prefix and unzip/.
        assertEquals("http://xiezitest.oss-cn-beijing.aliyuncs.com/" + StubState.fontKeyPrefix(u.id, f.id) + "unzip/",
                detail.getStringExtra("split_pic_url"));
        assertTrue(UserFontDatabase.databaseName().isCharWritten(u.id, f.id, "4E00"));
        assertTrue(UserFontDatabase.databaseName().isCharWritten(u.id, f.id, "4E8C"));
        // Page 001 comes from photobig/001.jpg.
        assertTrue(UserFontDatabase.databaseName().hasPageImage(u.id, f.id, "001"));
        // The cover is saved in the background after the detail screen starts, so it is polled
        // for.
        waitFor("cover saved", () -> new File(GlyphFiles.getFontNamePngPath("" + f.id)).isFile());
    }

    @Test
    public void aMissingPackageShowsTheDownloadFailure() throws Exception {
        StubState.User u = user("丢包者");
        StubState.Font f = StubServer.state().addFont(u.id, "丢包体");
        // No package is uploaded, although characters are marked complete, so the download has
        // nothing to fetch.
        f.completeCount = 3;
        ActivityMain main = openFirstFont(u, "丢包体");
        String failed = main.getString(R.string.persinalfont_fontcreate_get_grzk_failed);
        // The failure shows only as a toast, so the test waits on the latest toast text.
        waitFor(failed, () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    /** Opens "更多" (three other fonts come first) and taps the font's row in the full list. */
    private static ActivityMainCreateFontListMine openFromFullList(StubState.User u, String name) {
        addThreeFonts(u);
        return openFromFullList(launchMain(u), name);
    }

    private static void addThreeFonts(StubState.User u) {
        for (int i = 1; i <= 3; i++) {
            // Filler names include the user id, so they stay distinct from other users' fonts.
            StubServer.state().addFont(u.id, "凑数" + u.id + "_" + i);
        }
    }

    private static ActivityMainCreateFontListMine openFromFullList(ActivityMain main, String name) {
        MainKit.waitForText(main, "更多");
        main.findViewById(R.id.text_maincreate_mine_moremyfonts).performClick();
        ActivityMainCreateFontListMine list = MainKit.follow(main, ActivityMainCreateFontListMine.class);
        MainKit.waitForText(list, name);
        MainKit.clickRow(list, name);
        // Opening a font downloads it first, so the next screen starts only after some delay.
        waitFor("next screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        return list;
    }

    @Test
    public void theFullListOpensAWrittenFontToo() throws Exception {
        StubState.User u = user("列表书写者");
        StubState.Font f = writtenFont(u, "列表体");
        ActivityMainCreateFontListMine list = openFromFullList(u, "列表体");
        Intent writing = next(list, ActivityPersonalFontCreateWriting.class);
        assertEquals(f.id, writing.getIntExtra("font_id", 0));
        int index = writing.getIntExtra("char_index", -1);
        assertEquals("一", UserFontDatabase.databaseName().getLevel1Chars(u.id, f.id).get(index).text);
    }

    @Test
    public void theFullListOpensACameraFontToo() throws Exception {
        StubState.User u = user("列表摄影师");
        StubState.Font f = StubServer.state().addFont(u.id, "列表拍照体");
        f.method = "1";
        f.completeCount = 1;
        inkPng(bucketFile(f, "fontname.png"));
        inkPng(bucketFile(f, "photobig/001.jpg"));
        inkPng(bucketFile(f, "unzip/19968.png"));
        ActivityMainCreateFontListMine list = openFromFullList(u, "列表拍照体");
        Intent detail = next(list, ActivityPersonalFontCreateCameraDetailNew.class);
        assertEquals(f.id, detail.getIntExtra("font_id", 0));
        assertTrue(UserFontDatabase.databaseName().isCharWritten(u.id, f.id, "4E00"));
        waitFor("cover saved", () -> new File(GlyphFiles.getFontNamePngPath("" + f.id)).isFile());
    }

    /** Two seconds on, the screen has started nothing more: no earlier download reopened its font. */
    private static void startsNothingMore(Activity screen) throws InterruptedException {
        // Stops early as soon as anything starts. Otherwise it allows about 2 seconds of looper
        // time and 0.6 s of real sleep.
        for (int i = 0; i < 20 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void aReloadedListOpensOnlyTheFontTappedAfterTheReload() throws Exception {
        StubState.User u = user("重开者");
        StubState.Font first = writtenFont(u, "先开体");
        StubState.Font second = writtenFont(u, "后开体");
        ActivityMainCreateFontListMine list = openFromFullList(u, "先开体");
        assertEquals(first.id, next(list, ActivityPersonalFontCreateWriting.class).getIntExtra("font_id", 0));
        // Reloads the list. The page counter reaching 2 marks the reload as done.
        list.refreshList(false);
        waitFor("list reloaded", () -> list.page == 2);
        MainKit.clickRow(list, "后开体");
        waitFor("writing screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(second.id, next(list, ActivityPersonalFontCreateWriting.class).getIntExtra("font_id", 0));
        // The download begun by the first tap must not start a writing screen for the first font
        // afterwards.
        startsNothingMore(list);
    }

    @Test
    public void theFullListOpensOnlyItsFontAfterTheCreateTabOpenedAnother() throws Exception {
        StubState.User u = user("两处开者");
        StubState.Font first = writtenFont(u, "主页先开体");
        StubState.Font second = writtenFont(u, "列表后开体");
        // Fillers are added before launch, because the overload taking an already launched main
        // screen does not add them.
        addThreeFonts(u);
        ActivityMain main = openFirstFont(u, "主页先开体");
        waitFor("writing screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(first.id, next(main, ActivityPersonalFontCreateWriting.class).getIntExtra("font_id", 0));
        ActivityMainCreateFontListMine list = openFromFullList(main, "列表后开体");
        assertEquals(second.id, next(list, ActivityPersonalFontCreateWriting.class).getIntExtra("font_id", 0));
        // The main screen is checked, since it is the one whose earlier download could reopen its
        // font.
        startsNothingMore(main);
    }
}
