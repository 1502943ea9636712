/*
 * Checks the page grid a new camera font opens on: its level, first page and status, the help
 * page, and the template PDF menu. The template test taps the download button until the PDF is
 * saved, then shares it through the system chooser. It then mails it twice: first with no address
 * on the account, which leads to the change e-mail screen, then with an address, which sends a
 * mail through the stub server.
 */
package com.galvovex.fontcreator.creator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.TemplateDialog;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.htmlshow.HtmlShowActivty;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The page grid of a new camera font, its help page and its template PDFs. */
@RunWith(RobolectricTestRunner.class)
public class PageGridTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static String text(ActivityPersonalFontCreateCameraDetailNew detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void newFontShowsFirstPrimaryPageToDoAndOpensHelp() {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001311", "格子体");
        // A new font sits on page 001 of the primary level, still to do, and "057" is among the
        // grid's visible texts.
        assertEquals("初级", text(detail, R.id.tv_level_name));
        assertEquals("001页", text(detail, R.id.tv_page_num));
        assertEquals("待完成", text(detail, R.id.tv_page_status));
        assertTrue(AppLauncher.visibleTexts(detail).contains("057"));
        detail.findViewById(R.id.img_help).performClick();
        // Help opens on the HTML page screen.
        Intent help = shadowOf(detail).getNextStartedActivity();
        assertEquals(HtmlShowActivty.class.getName(), help.getComponent().getClassName());
    }

    /**
     * Each call taps the template button again to open the popup, then taps the given row in it.
     */
    private static void shareMenu(ActivityPersonalFontCreateCameraDetailNew detail, int row) {
        detail.findViewById(R.id.ll_download_template).performClick();
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    @Test
    public void templateIsDownloadedSharedAndMailedOnceTheUserHasAnAddress() {
        ActivityPersonalFontCreateCameraDetailNew detail = CameraFlow.newFont("13900001312", "模板体");
        detail.findViewById(R.id.ll_download_template).performClick();
        // The PDF lands in the glyph download folder, named after the level and the font.
        File pdf = new File(GlyphFiles.getPdfDownloadDir() + "初级模板-模板体.pdf");
        // The button's label changes once the file is saved, which is the sign this waits for.
        CameraFlow.waitFor("template PDF", () -> "发送模版".equals(text(detail, R.id.tv_download_template)));
        assertTrue(pdf.length() > 0);

        shareMenu(detail, R.id.layout_popmenus_share_more);
        Intent[] chooser = new Intent[1];
        // Sharing goes through the system chooser. The real share intent is its EXTRA_INTENT,
        // whose text ends in the font id and _1.pdf.
        CameraFlow.waitFor("system share", () -> chooser[0] != null || (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null);
        Intent shared = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(detail.fontId + "_1.pdf"));

        shareMenu(detail, R.id.layout_popmenus_share_email);
        Intent[] next = new Intent[1];
        // With no address on the account, mailing leads to the change e-mail screen instead.
        CameraFlow.waitFor("change e-mail", () -> next[0] != null || (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ActivityEditInfoChangeEmail.class.getName(), next[0].getComponent().getClassName());

        // Setting the address on the stub server's user record is enough for the next attempt to
        // send; the app is not signed in again.
        StubServer.state().userByLogin("13900001312").email = "mo@example.com";
        shareMenu(detail, R.id.layout_popmenus_share_email);
        // A TemplateDialog shows once the send is done, and the server's mail to that address ends
        // with the PDF link.
        CameraFlow.waitFor("template mail", () -> ShadowDialog.getLatestDialog() instanceof TemplateDialog);
        StubState.Mail mail = StubServer.state().mails.stream().filter(m -> "mo@example.com".equals(m.to)).findFirst().get();
        assertTrue(mail.body, mail.body.endsWith(detail.fontId + "_1.pdf"));
    }
}
