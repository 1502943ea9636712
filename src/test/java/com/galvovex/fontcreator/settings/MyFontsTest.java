/*
 * Covers the 我的字体 list and the Mine tab counters, using fonts seeded by Screens.madeFont and taken
 * off the shared state after each test. A completeState such as "110" marks which of the three
 * levels are made. The list shows one row per made level, naming the font and the level, and each
 * row opens FontDetailActivity. The other tests check the count texts on the Mine tab and the
 * empty and offline images of the list screen.
 */
package com.galvovex.fontcreator.settings;

import static com.galvovex.fontcreator.settings.Screens.fromMine;
import static com.galvovex.fontcreator.settings.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.settings.myfonts.FontDetailActivity;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Mine tab → 我的字体: the user's made fonts, one row a level, each opening its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFontsTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void dropFonts() {
        Screens.dropMadeFonts();
    }

    @Test
    public void listsMadeLevelsAndOpensDetail() throws Exception {
        StubState.Font font = Screens.madeFont("13800001101", "行云字", "110", true);
        Activity fonts = fromMine(font.userId, R.id.layout_mine_font);
        ListView list = (ListView) fonts.findViewById(R.id.myfonts_lv);
        waitFor("font list", () -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // "110" has two made levels, so there are two rows, 初级 and then 中级.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("[行云字, 初级]", Screens.texts(list.getChildAt(0)).toString());
        assertEquals("[行云字, 中级]", Screens.texts(list.getChildAt(1)).toString());

        // Row 1 is the 中级 level, yet the detail header still shows just the font name.
        list.getChildAt(1).performClick();
        Activity detail = Screens.follow(fonts);
        assertTrue(detail instanceof FontDetailActivity);
        assertEquals("行云字", ((TextView) detail.findViewById(R.id.head_name_text)).getText().toString());
    }

    @Test
    public void mineTabCountsMadeFontsAndSavedTemplates() throws Exception {
        StubState.Font font = Screens.madeFont("13800001103", "计数字", "110", true);
        // A second font with no levels set must not raise the font count above 1.
        StubServer.state().addFont(font.userId, "未完成字");
        AppLauncher.signIn(font.userId);
        File dir = new File(GlyphFiles.getPdfDownloadDir());
        dir.mkdirs();
        Files.write(new File(dir, "中级模板-计数字.pdf").toPath(), new byte[] {1});
        // Of the two files in the pdf folder only the .pdf template may be counted, so the
        // template count is also 1.
        Files.write(new File(dir, "说明.txt").toPath(), new byte[] {1});
        Activity main = AppLauncher.launch();
        main.findViewById(R.id.layout_main_tab_mine).performClick();
        TextView fonts = (TextView) main.findViewById(R.id.mine_font_tv_num);
        // The font count fills in after a request and is awaited; the template count is read only
        // once that has happened.
        waitFor("font count", () -> "1个".equals(fonts.getText().toString()));
        assertEquals("1个", ((TextView) main.findViewById(R.id.mine_template_tv_num)).getText().toString());
    }

    @Test
    public void emptyAndOfflineStates() throws Exception {
        // "000" with no upload gives a font that has no made level, so the screen shows its empty
        // image instead of rows.
        StubState.Font draft = Screens.madeFont("13800001102", "草稿字", "000", false);
        Activity fonts = fromMine(draft.userId, R.id.layout_mine_font);
        View empty = fonts.findViewById(R.id.font_null_iv);
        View offline = fonts.findViewById(R.id.font_net_bad_iv);
        waitFor("empty image", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fonts.findViewById(R.id.myfonts_lv).getVisibility());

        // Once every network is down, tapping the offline image must leave it shown and keep the
        // empty image hidden.
        Screens.setOnline(false);
        offline.performClick();
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
