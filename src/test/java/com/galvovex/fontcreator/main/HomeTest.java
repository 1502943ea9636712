/*
 * Checks the home screen after sign-in: the my-fonts strip, the updates list, the unread badge,
 * the add menu with its refusals, the mine tab entries and back-button handling. Each test creates
 * a fresh user on the stub server, which is started once per class. Started screens are checked
 * only through their intents. Network state is reset after each test, because the offline test
 * leaves the device disconnected and the HTTP proxies pointing nowhere.
 */
package com.galvovex.fontcreator.main;

import static com.galvovex.fontcreator.main.MainKit.launchMain;
import static com.galvovex.fontcreator.main.MainKit.next;
import static com.galvovex.fontcreator.main.MainKit.user;
import static com.galvovex.fontcreator.main.MainKit.waitFor;
import static com.galvovex.fontcreator.main.MainKit.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraStep1;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateStep1;
import com.galvovex.fontcreator.htmlshow.FontDetailHtmlShowActivty;
import com.galvovex.fontcreator.personal.ActivityPersonal;
import com.galvovex.fontcreator.settings.ActivityFeedBack;
import com.galvovex.fontcreator.settings.ActivitySettings;
import com.galvovex.fontcreator.settings.myfonts.ActivityFonts;
import com.galvovex.fontcreator.settings.mytemplates.ActivityTemplates;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home screen, starting a new font and the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void online() {
        // Runs after rather than before each test, because the offline test changes connectivity
        // and system proxy properties that would otherwise break every later test in the run.
        MainKit.wifi(true);
    }

    /**
     * One server message makes the badge read 1. The font appears both in my fonts and as an
     * update row, and that row opens the font page.
     */
    @Test
    public void homeShowsMyFontsUpdatesNameAndUnreadCount() {
        StubState.User u = user("小明");
        StubState.Font f = MainKit.publicFont(u, "春风体", "1");
        StubServer.state().addMessage(u.id, f.id, "1", "1", "字库《春风体》已生成");
        ActivityMain main = launchMain(u);
        TextView badge = main.findViewById(R.id.text_maintab_msg_unread);
        // The badge is filled by a background load, so the test waits for it to become visible
        // before reading the count.
        waitFor("unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        MainKit.waitForText(main, "春风体");
        MainKit.waitForText(main, "刚刚 更新了春风体");
        assertEquals("小明", ((TextView) main.findViewById(R.id.text_mine_name)).getText().toString());
        MainKit.clickRow(main, "刚刚 更新了春风体");
        assertEquals("春风体", next(main, FontDetailHtmlShowActivty.class).getStringExtra("fontname"));
    }

    @Test
    public void offlineHomeShowsNoDataAndTheAddMenuRefuses() {
        StubState.User u = user("离线");
        // Must run before launchMain so that the very first loads already fail.
        MainKit.offline();
        ActivityMain main = launchMain(u);
        waitForText(main, "获取字体列表失败，请重试");
        main.findViewById(R.id.layout_main_tab_msg).performClick();
        waitForText(main, "获取消息列表失败，请重试");
        main.findViewById(R.id.layout_main_tab_add).performClick();
        main.findViewById(R.id.layout_main_menu_add_writing).performClick();
        // With no network, the writing entry shows the network toast and starts nothing.
        assertEquals(main.getString(R.string.network_bad), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void addMenuStartsAWrittenOrAPhotographedFont() {
        ActivityMain main = launchMain(user("新手"));
        main.findViewById(R.id.layout_main_tab_add).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_main_menu_add_font).getVisibility());
        main.findViewById(R.id.layout_main_menu_add_writing).performClick();
        // The creation screen starts only after work off the main thread, so this peeks until an
        // intent exists. next then takes the intent off the queue, so the second half sees only
        // the camera intent.
        waitFor("step 1", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, ActivityPersonalFontCreateStep1.class);

        main.findViewById(R.id.layout_main_tab_add).performClick();
        main.findViewById(R.id.layout_main_menu_add_camear).performClick();
        waitFor("camera step 1", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, ActivityPersonalFontCreateCameraStep1.class);
    }

    /**
     * Twenty existing fonts is the count at which the camera entry refuses to start another.
     */
    @Test
    public void twentyFontsRefuseANewOne() {
        StubState.User u = user("多产");
        for (int i = 0; i < 20; i++) {
            // Names carry the user id, so they differ from the fonts of users in other tests
            // sharing the server.
            StubServer.state().addFont(u.id, "字库" + u.id + "_" + i);
        }
        ActivityMain main = launchMain(u);
        main.findViewById(R.id.layout_main_tab_add).performClick();
        main.findViewById(R.id.layout_main_menu_add_camear).performClick();
        // The refusal arrives as a toast after the font count is fetched, so the test waits for
        // its text rather than reading it at once.
        waitFor("refusal", () -> "您的字体数已达到上限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineTabShowsCountsAndOpensItsFiveEntries() {
        StubState.User u = user("小红");
        MainKit.publicFont(u, "小红体", "2");
        ActivityMain main = launchMain(u);
        main.findViewById(R.id.layout_main_tab_mine).performClick();
        TextView fonts = main.findViewById(R.id.mine_font_tv_num);
        // The counts load after the tab opens. 1个 is the single font made above, and 0个 means the
        // user has no templates.
        waitFor("font count", () -> "1个".equals(fonts.getText().toString()));
        assertEquals("0个", ((TextView) main.findViewById(R.id.mine_template_tv_num)).getText().toString());
        // The two arrays are paired by index: each entry view must open the screen at the same
        // position, so they must change together.
        int[] entries = {R.id.layout_mine_head, R.id.layout_mine_template, R.id.layout_mine_font,
                R.id.layout_mine_feedback, R.id.layout_mine_setting};
        Class<?>[] screens = {ActivityPersonal.class, ActivityTemplates.class, ActivityFonts.class,
                ActivityFeedBack.class, ActivitySettings.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // next removes each intent from the queue, so every click is checked against its own
            // screen only.
            next(main, screens[i]);
        }
    }

    /**
     * The first back press closes the open add menu, the second shows the exit hint without
     * finishing, and the third finishes.
     */
    @Test
    public void backClosesTheAddMenuThenLeavesOnASecondPress() {
        ActivityMain main = launchMain(user("告别"));
        main.findViewById(R.id.layout_main_tab_add).performClick();
        // Waits for the open animation to end, so the back press acts on a fully shown menu.
        waitFor("menu shown", () -> !main.isAnimating);
        main.onBackPressed();
        waitFor("menu closed", () -> main.findViewById(R.id.layout_main_menu_add_font).getVisibility() == View.GONE);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
