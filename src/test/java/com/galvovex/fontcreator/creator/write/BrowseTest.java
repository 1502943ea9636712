/*
 * Robolectric tests, run against a stub server, of the screens for browsing a font's characters.
 * They check that the detail screen groups a new font's characters under letter headers and opens
 * the writing screen at a tapped cell. They check that a row view bound again ignores image loads
 * meant for its former row. They check that the preview grid shows the written glyphs and widens
 * its columns on zoom. Fonts are built through WriteFlow, and each test uses its own phone number.
 */
package com.galvovex.fontcreator.creator.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.stub.StubServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** A font's characters by pinyin letter, and the preview of the written ones. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Runs once before any test in the class, so every test talks to the same stub server.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * A new font with its first character written, on the detail screen once the letter groups
     * show and that character's picture is exported.
     */
    private static ActivityPersonalFontCreateDetail detailWithFirstCharWritten(String phone, String name) {
        ActivityPersonalFontCreateWriting writing = WriteFlow.newFont(phone, name);
        // The path is built from the key that is current before writeAndNext runs, which is the
        // character that call writes.
        File png = new File(GlyphFiles.getCharBmpDir("" + writing.fontId) + writing.currentKey + ".png");
        WriteFlow.writeAndNext(writing);
        writing.findViewById(R.id.generate_font).performClick();
        ActivityPersonalFontCreateDetail detail = WriteFlow.follow(writing, ActivityPersonalFontCreateDetail.class);
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.contacts_list_view);
        // More than one child means the letter header and at least one character row are laid out,
        // not just the header.
        WriteFlow.waitFor("groups", () -> list.getExpandableListAdapter() != null && list.getChildCount() > 1);
        // Waiting for the exported picture means the tests afterwards see the written glyph as
        // available.
        WriteFlow.waitFor("exported glyph", png::exists);
        return detail;
    }

    @Test
    public void detailGroupsCharsByLetterShowsWrittenGlyphAndOpensWritingAtACell() {
        ActivityPersonalFontCreateDetail detail = detailWithFirstCharWritten("13900000501", "浏览");
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.contacts_list_view);
        // Child 0 is the header of the first group, which is the letter A.
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.group)).getText().toString());

        // The second cell of the first character row, which is character index 1.
        View secondCell = list.getChildAt(1).findViewById(R.id.font_sample_image2);
        secondCell.performClick();
        ActivityPersonalFontCreateWriting again = WriteFlow.follow(detail, ActivityPersonalFontCreateWriting.class);
        // Tapping the second cell must open writing at index 1, not at the first unwritten
        // character.
        assertEquals(1, again.charIndex);
        // The writing screen's label must show the same character as the tapped cell's label.
        assertEquals(((TextView) list.getChildAt(1).findViewById(R.id.text_char2)).getText().toString(),
                ((TextView) again.findViewById(R.id.will_writing_flag)).getText().toString());
    }

    @Test
    public void aRowViewBoundAgainIgnoresTheLateLoadsOfItsFormerRow() throws InterruptedException {
        ActivityPersonalFontCreateDetail detail = detailWithFirstCharWritten("13900000503", "回收");
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.contacts_list_view);

        // The first row's view is bound to the second row, whose pictures load in the background,
        // and back to the first row before they arrive.
        FontCharExpandableAdapter adapter = (FontCharExpandableAdapter) list.getExpandableListAdapter();
        // Child 1 is the first character row under the A header, and its view is reused for both
        // bindings below.
        View row = list.getChildAt(1);
        adapter.getChildView(0, 1, false, row, list);
        // Binding back to row 0 before the row 1 loads finish is the situation under test.
        adapter.getChildView(0, 0, false, row, list);
        ImageView written = (ImageView) row.findViewById(R.id.font_sample_image1);
        // Twenty rounds each advance the main looper by 100 ms and sleep 30 ms, so background
        // loads can finish and post back. The load URI pending on the first cell is checked every
        // round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            String shown = ImageLoader.getInstance().getLoadingUriForView(written);
            // The offending URI is used as the failure message, so a failing run shows which load
            // took the view.
            assertFalse(shown, shown != null && shown.contains("null.png"));
        }
    }

    @Test
    public void previewListsWrittenGlyphsUnderTheirLetterAndZooms() {
        // Two characters are written, and prev_font then opens the preview screen.
        ActivityPersonalFontCreateWriting writing = WriteFlow.newFont("13900000502", "预览");
        WriteFlow.writeAndNext(writing);
        WriteFlow.writeAndNext(writing);
        writing.findViewById(R.id.prev_font).performClick();
        ActivityPersonalFontCreatePreview preview = WriteFlow.follow(writing, ActivityPersonalFontCreatePreview.class);
        GridView grid = (GridView) preview.findViewById(R.id.asset_grid);
        // Exactly two visible glyph cells match the two characters written above.
        WriteFlow.waitFor("written glyphs", () -> glyphCells(grid) == 2);
        // Both written characters fall under the single header A.
        assertEquals("A", ((TextView) preview.findViewById(R.id.header)).getText().toString());

        // The column width is taken before the tap, so the test only needs the zoom to make it
        // larger.
        int before = grid.getRequestedColumnWidth();
        View zoom = preview.findViewById(R.id.zoom_btn);
        WriteFlow.tapRightEnd(zoom);
        assertTrue(grid.getRequestedColumnWidth() > before);
    }

    /**
     * Counts only children whose grid_item view exists and is visible, so hidden placeholder cells
     * do not count.
     */
    private static int glyphCells(GridView grid) {
        int cells = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.grid_item);
            cells += cell != null && cell.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return cells;
    }
}
