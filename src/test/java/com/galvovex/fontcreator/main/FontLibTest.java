/*
 * Drives the font library tab, the home updates list with its group list, and the library detail
 * screen against the stub server, which is started once for the class. Each test creates a fresh
 * user with public fonts before launching. Screens are clicked through real views. A started
 * screen is checked through the intent it was launched with, or is built from that intent with
 * Robolectric when its content matters.
 */
package com.galvovex.fontcreator.main;

import static com.galvovex.fontcreator.main.MainKit.clickText;
import static com.galvovex.fontcreator.main.MainKit.launchMain;
import static com.galvovex.fontcreator.main.MainKit.next;
import static com.galvovex.fontcreator.main.MainKit.user;
import static com.galvovex.fontcreator.main.MainKit.waitFor;
import static com.galvovex.fontcreator.main.MainKit.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.fontlibshow.ActivityFontList;
import com.galvovex.fontcreator.fontlibshow.ActivityPersonalFontLibDetail;
import com.galvovex.fontcreator.htmlshow.FontDetailHtmlShowActivty;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.galvovex.fontcreator.util.ParamEncoder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;

/** Font library tab and its menu, the group list and the library detail. */
@RunWith(RobolectricTestRunner.class)
public class FontLibTest {

    @BeforeClass
    public static void server() {
        // Started once per class, so every test below adds its users and fonts to the same server
        // state.
        StubServer.start();
    }

    @Before
    public void onWifi() {
        // Runs before each test, so a network state left by an earlier test (including the offline
        // proxies) doesn't carry over.
        MainKit.wifi(true);
    }

    /** Clicks the first cover of the font library grid; returns the font page it opens. */
    private static Intent openFirstCover(ActivityMain main) {
        View list = main.findViewById(R.id.listview_fontlib);
        // The grid fills only after a network load, so this waits until the list is shown and its
        // first cover view exists; before that, the lookup would find no view.
        waitFor("covers", () -> list.isShown() && list.findViewById(R.id.img_fontlib_listitem_one) != null);
        list.findViewById(R.id.img_fontlib_listitem_one).performClick();
        // Only the intent is returned and the font page is never built, so callers assert on its
        // extras.
        return next(main, FontDetailHtmlShowActivty.class);
    }

    /**
     * Walks the category menu through all fonts, one style, an empty subject, a subject with the
     * font and back to all, checking the header text, the selected marks and the first cover each
     * time.
     */
    @Test
    public void libraryListsAllFontsThenAStyleThenAnEmptySubjectThenItsOwn() throws Exception {
        StubState.User u = user("隶书家");
        StubState.Font f = MainKit.publicFont(u, "隶字甲", "3");
        // Puts the font under the subject whose 校园 cell later counts it as 1 and lists it.
        f.subId = "3";
        ActivityMain main = launchMain(u);
        main.findViewById(R.id.layout_main_tab_fontlib).performClick();
        TextView category = main.findViewById(R.id.text_fontlib_select_category);
        assertEquals("全部", category.getText().toString());
        Intent page = openFirstCover(main);
        assertEquals("隶字甲", page.getStringExtra("fontname"));
        // The page URL must end with the font id run through ParamEncoder, with '=' turned into
        // '-', then URL-encoded, so a change to either encoding step breaks this check.
        assertTrue(page.getStringExtra("htmlurl").endsWith("&z="
                + URLEncoder.encode(ParamEncoder.encode("" + f.id).replace('=', '-'), "UTF-8")));

        MainKit.openFontLibMenu(main);
        View styleCell = MainKit.menuCell(main, R.id.layout_infosshow_fragmentmainfontlib_style, "隶书");
        styleCell.performClick();
        assertEquals("隶书", category.getText().toString());
        // The child with id 1 inside a cell is its selected mark, and it turns visible on the
        // picked cell.
        assertEquals(View.VISIBLE, styleCell.findViewById(1).getVisibility());
        assertEquals("隶字甲", openFirstCover(main).getStringExtra("fontname"));

        MainKit.openFontLibMenu(main);
        ViewGroup campus = (ViewGroup) MainKit.menuCell(main, R.id.layout_infosshow_fragmentmainfontlib_theme, "校园");
        // Reads the second text of the cell's first child group, the font count of 校园, without
        // selecting the cell.
        assertEquals("1", ((TextView) ((ViewGroup) campus.getChildAt(0)).getChildAt(1)).getText().toString()); // its font
        MainKit.menuCell(main, R.id.layout_infosshow_fragmentmainfontlib_theme, "节日").performClick();
        // An empty subject shows this notice instead of covers, so openFirstCover cannot be used
        // here.
        waitForText(main, "当前分类下没有任何字体");
        assertEquals(View.VISIBLE, MainKit.menuCell(main, R.id.layout_infosshow_fragmentmainfontlib_theme, "节日")
                .findViewById(1).getVisibility());
        // The style cell picked earlier loses its mark once a subject is chosen.
        assertEquals(View.GONE, MainKit.menuCell(main, R.id.layout_infosshow_fragmentmainfontlib_style, "隶书")
                .findViewById(1).getVisibility());

        MainKit.openFontLibMenu(main);
        MainKit.menuCell(main, R.id.layout_infosshow_fragmentmainfontlib_theme, "校园").performClick();
        assertEquals("校园", category.getText().toString());
        assertEquals("隶字甲", openFirstCover(main).getStringExtra("fontname"));

        MainKit.openFontLibMenu(main);
        // The all-fonts entry sits outside the two cell containers and has its own mark view.
        main.findViewById(R.id.text_fontall_fragmentmainfontlib).performClick();
        assertEquals("全部", category.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_fontlibmenu_selected).getVisibility());
        assertEquals("隶字甲", openFirstCover(main).getStringExtra("fontname"));
    }

    /**
     * Scrolls the home updates list to its end to reach the more-updates entry, follows it into
     * the group list, and opens the font page from one of its rows.
     */
    @Test
    public void latestUpdatesOpenTheGroupListWhoseRowsOpenTheFontPage() {
        StubState.User u = user("动态王");
        MainKit.publicFont(u, "动态体", "2");
        ActivityMain main = launchMain(u);
        android.widget.ListView updates = main.findViewById(R.id.listview_fragmentmaincreate);
        // Waits for more than two entries, then jumps to the last one so the more-updates entry is
        // laid out; find skips views that aren't visible.
        waitFor("updates", () -> updates.getCount() > 2);
        updates.setSelection(updates.getCount() - 1);
        waitForText(main, "查看更多动态");
        clickText(main.getWindow().getDecorView(), "查看更多动态");
        Intent intent = next(main, ActivityFontList.class);
        assertEquals("true", intent.getStringExtra("is_all"));
        // Robolectric only records the started intent, so the group list is built from it here to
        // check its rows.
        Activity list = Robolectric.buildActivity(ActivityFontList.class, intent).setup().get();
        // 刚刚 is the relative time shown because publicFont created the font moments earlier in
        // this test.
        waitForText(list, "刚刚 更新了动态体");
        assertTrue(AppLauncher.visibleTexts(list).contains("动态"));
        MainKit.clickRow(list, "刚刚 更新了动态体");
        assertEquals("动态体", next(list, FontDetailHtmlShowActivty.class).getStringExtra("fontname"));
    }

    /**
     * Opens the personal font library detail directly, with the font id and name extras it reads.
     */
    @Test
    public void libraryDetailShowsTheFontAndItsSampleCharacters() throws Exception {
        StubState.User u = user("样张");
        StubState.Font f = MainKit.publicFont(u, "样张体", "1");
        f.subId = "1";
        // The sample picture goes under the stub storage root, in the xiezitest folder at the
        // font's key prefix; 19968 is hex 4E00, the code of 一, which the last check waits for.
        File pic = new File(new File(StubState.ossRoot(), "xiezitest"), StubState.fontKeyPrefix(u.id, f.id) + "unzip/19968.png");
        pic.getParentFile().mkdirs();
        java.nio.file.Files.write(pic.toPath(), new byte[] {1});
        Intent intent = new Intent().putExtra("font_id", f.id).putExtra("font_name", "样张体");
        Activity detail = Robolectric.buildActivity(ActivityPersonalFontLibDetail.class, intent).setup().get();
        // Only the first label is awaited; the next three are asserted at once, so they must have
        // appeared by the same time.
        waitForText(detail, "楷书");
        assertTrue(AppLauncher.visibleTexts(detail).contains("名人字体"));
        assertTrue(AppLauncher.visibleTexts(detail).contains("屏幕手写"));
        assertTrue(AppLauncher.visibleTexts(detail).contains("刚刚更新"));
        waitForText(detail, "一");
    }
}
