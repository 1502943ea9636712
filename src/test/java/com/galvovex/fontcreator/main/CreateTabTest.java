/*
 * Tests the create tab of ActivityMain and the full list of a user's fonts against StubServer,
 * through MainKit helpers. Fonts are seeded directly into the server state. Each test launches
 * main as that user, waits for text to appear, drives the operation popup and its confirm dialog,
 * and then checks both the server's font records and what the screens show. Cover uploads are
 * checked as files under the stub's storage root.
 */
package com.galvovex.fontcreator.main;

import static com.galvovex.fontcreator.main.MainKit.clickDialog;
import static com.galvovex.fontcreator.main.MainKit.clickPopup;
import static com.galvovex.fontcreator.main.MainKit.launchMain;
import static com.galvovex.fontcreator.main.MainKit.user;
import static com.galvovex.fontcreator.main.MainKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Create tab, deleting a font in progress and the full list of my fonts. */
@RunWith(RobolectricTestRunner.class)
public class CreateTabTest {

    @BeforeClass
    public static void server() {
        // Only the server is started here. Each test creates its own user through MainKit.user and
        // seeds its own fonts.
        StubServer.start();
    }

    private static File bucketFile(StubState.Font f, String name) {
        // The stored object sits at ossRoot/xiezitest/ followed by StubState.fontKeyPrefix for the
        // font's user and id, with the file name appended.
        return new File(new File(StubState.ossRoot(), "xiezitest"), StubState.fontKeyPrefix(f.userId, f.id) + name);
    }

    @Test
    public void aFontWithoutCoverGetsOneDrawnAndUploaded() throws Exception {
        StubState.User u = user("画师");
        StubState.Font f = StubServer.state().addFont(u.id, "墨韵");
        f.step = 1; // the level being written, as the app reports it
        // With completeCount 12, the tab shows the progress as "12/898".
        f.completeCount = 12;
        ActivityMain main = launchMain(u);
        File cover = bucketFile(f, "fontname.png");
        // Polls until the app has drawn a cover for the font and uploaded it.
        waitFor("cover upload", cover::isFile);
        // The drawn cover must be 360 pixels wide.
        assertEquals(360, javax.imageio.ImageIO.read(cover).getWidth());
        assertTrue(AppLauncher.visibleTexts(main).containsAll(java.util.Arrays.asList("墨韵", "屏幕手写", "12/898")));
    }

    @Test
    public void noFontsShowTheEmptyHeaderAndTheAddTip() {
        ActivityMain main = launchMain(user("空空"));
        MainKit.waitForText(main, "您还没有创建字体");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_main_tab_tip_add).getVisibility());
    }

    @Test
    public void moreThanThreeFontsOpenTheFullListWhichTakesProgress() {
        StubState.User u = user("四个");
        StubState.Font last = null;
        // Four fonts against a home section that shows three rows, which makes the more-fonts link
        // useful.
        for (int i = 1; i <= 4; i++) {
            last = StubServer.state().addFont(u.id, "第" + i + "体");
            last.step = 1;
        }
        ActivityMain main = launchMain(u);
        MainKit.waitForText(main, "第3体");
        ViewGroup rows = main.findViewById(R.id.layout_maincreate_myfonts);
        // Only three rows appear on the home tab; the fourth font is reachable only from the full
        // list.
        assertEquals(3, rows.getChildCount());
        main.findViewById(R.id.text_maincreate_mine_moremyfonts).performClick();
        ActivityMainCreateFontListMine list = MainKit.follow(main, ActivityMainCreateFontListMine.class);
        MainKit.waitForText(list, "第4体");
        assertTrue(AppLauncher.visibleTexts(list).contains("我的字体"));

        // The broadcast carries ziku_id, finished_count and a date as a string. The open list must
        // update that font's row to 30/898.
        list.sendBroadcast(new Intent("com.galvovex.fontcreator.UPDATE_FONT_FINISHED_COUNTS")
                .putExtra("ziku_id", last.id).putExtra("finished_count", 30).putExtra("date", "" + System.currentTimeMillis()));
        MainKit.waitForText(list, "30/898");
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFontOnTheServer() {
        StubState.User u = user("删除者");
        StubState.Font f = StubServer.state().addFont(u.id, "废稿");
        ActivityMain main = launchMain(u);
        MainKit.waitForText(main, "废稿");
        // Delete sits behind the row's operation popup, then a confirm dialog. Nothing is removed
        // until 删除 is tapped.
        clickPopup(main.findViewById(R.id.img_item_fragmentmaincreate_opera), "删除字体");
        clickDialog("删除");
        waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, StubServer.state().fontById(f.id));
        // The static needRefresh flag is set, and the home tab then reloads without the deleted
        // font.
        assertTrue(ActivityMain.needRefresh);
        waitFor("home reloaded", () -> !AppLauncher.visibleTexts(main).contains("废稿"));
    }

    @Test
    public void madeOrGeneratingFontsAreNotDeleted() {
        StubState.User u = user("守护者");
        StubState.Font generating = StubServer.state().addFont(u.id, "生成中体");
        // With level "1", the server reports this font as still generating.
        generating.level = "1";
        StubState.Font made = MainKit.publicFont(u, "已生成体", "1");
        ActivityMain main = launchMain(u);
        MainKit.waitForText(main, "已生成体");
        ViewGroup rows = main.findViewById(R.id.layout_maincreate_myfonts);
        String[] answers = {"字体生成中，无法删除", "该字体已生成，无法删除"};
        // Row i is paired with answers[i], so the test relies on the generating font being listed
        // before the made one.
        for (int i = 0; i < 2; i++) {
            clickPopup(rows.getChildAt(i).findViewById(R.id.img_item_fragmentmaincreate_opera), "删除字体");
            clickDialog("删除");
            String answer = answers[i];
            waitFor(answer, () -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Both refusals must leave the fonts on the server.
        assertNotNull(StubServer.state().fontById(generating.id));
        assertNotNull(StubServer.state().fontById(made.id));
    }

    @Test
    public void theFullListDeletesARowAndTheHomeHeaderFollows() {
        StubState.User u = user("清理者");
        for (int i = 1; i <= 4; i++) {
            StubServer.state().addFont(u.id, "稿" + i);
        }
        ActivityMain main = launchMain(u);
        MainKit.waitForText(main, "稿1");
        main.findViewById(R.id.text_maincreate_mine_moremyfonts).performClick();
        ActivityMainCreateFontListMine list = MainKit.follow(main, ActivityMainCreateFontListMine.class);
        MainKit.waitForText(list, "稿1");
        // rowOf finds the list row that shows this name.
        View row = MainKit.rowOf(list, "稿1");
        clickPopup(row.findViewById(R.id.img_item_fragmentmaincreate_opera), "删除字体");
        clickDialog("删除");
        waitFor("deleted", () -> !AppLauncher.visibleTexts(list).contains("稿1"));
        assertEquals(null, StubServer.state().fontByName("稿1"));
        waitFor("home reloaded", () -> !AppLauncher.visibleTexts(main).contains("稿1"));
        // After the delete, three fonts remain, so the home header again shows exactly three rows.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.layout_maincreate_myfonts)).getChildCount());
    }
}
