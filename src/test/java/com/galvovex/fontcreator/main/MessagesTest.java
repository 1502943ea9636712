/*
 * Checks the messages tab against messages put straight into the stub server. It covers the unread
 * count on the tab badge, clearing the badge and storing the last-read id when the tab opens,
 * which screen each kind of message opens, and the empty notice. The server starts once per class,
 * and every test uses a fresh user on Wi-Fi.
 */
package com.galvovex.fontcreator.main;

import static com.galvovex.fontcreator.main.MainKit.launchMain;
import static com.galvovex.fontcreator.main.MainKit.next;
import static com.galvovex.fontcreator.main.MainKit.user;
import static com.galvovex.fontcreator.main.MainKit.waitFor;
import static com.galvovex.fontcreator.main.MainKit.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontDetailItem;
import com.galvovex.fontcreator.htmlshow.FontDetailHtmlShowActivty;
import com.galvovex.fontcreator.settings.myfonts.FontDetailActivity;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.galvovex.fontcreator.util.ParamEncoder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** Messages tab: list, unread badge and where a message leads. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void onWifi() {
        MainKit.wifi(true);
    }

    @Test
    public void messagesClearTheBadgeAndOpenTheFontPageOrTheFontDetail() throws Exception {
        StubState.User u = user("收信人");
        StubState.Font f = MainKit.publicFont(u, "来信体", "1");
        StubServer.state().addMessage(u.id, f.id, "2", "1", "感谢您的反馈"); // an answer counts once
        StubState.Message made = StubServer.state().addMessage(u.id, f.id, "1", "1", "字库《来信体》初级已生成");
        // Added last, so this message has the highest id, the one the tab stores as read.
        StubState.Message news = StubServer.state().addMessage(u.id, f.id, "13", "0", "来信体有了新的字");
        ActivityMain main = launchMain(u);
        TextView badge = main.findViewById(R.id.text_maintab_msg_unread);
        // Three unread messages give a badge of 3; the badge is filled by a background load, hence
        // the wait.
        waitFor("unread badge", () -> "3".equals(badge.getText().toString()));

        main.findViewById(R.id.layout_main_tab_msg).performClick();
        waitForText(main, "字库《来信体》初级已生成");
        assertEquals(View.GONE, badge.getVisibility());
        // Opening the list stores the newest message id per user in FontConfig.
        assertEquals("" + news.id, FontConfig.getInstance().getMsgInfoId(u.id));

        MainKit.clickRow(main, "来信体有了新的字");
        Intent page = next(main, FontDetailHtmlShowActivty.class);
        // The update message opens the public font page, with the font identified by the same
        // encoded id as in the library tests.
        assertTrue(page.getStringExtra("htmlurl").endsWith("&z="
                + URLEncoder.encode(ParamEncoder.encode("" + f.id).replace('=', '-'), "UTF-8")));

        MainKit.clickRow(main, "字库《来信体》初级已生成");
        Intent detail = next(main, FontDetailActivity.class);
        // The made message opens the owner's font detail with a serialized FontDetailItem carrying
        // the level named in the message and the notifyMsg flag set.
        FontDetailItem item = (FontDetailItem) detail.getSerializableExtra("fontInfo");
        assertEquals("初级", item.getZiku_state());
        assertEquals("" + f.id, "" + item.getZiku_id());
        assertTrue(detail.getBooleanExtra("notifyMsg", false));
        // Confirms the id order that the stored read-id check above relies on.
        assertTrue(made.id < news.id);
    }

    @Test
    public void noMessagesShowTheEmptyNotice() {
        ActivityMain main = launchMain(user("无信"));
        main.findViewById(R.id.layout_main_tab_msg).performClick();
        waitForText(main, "您还没有收到任何消息");
    }
}
