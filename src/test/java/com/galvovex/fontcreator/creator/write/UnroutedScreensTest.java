/*
 * Opens screens no other screen in these flows starts, by building each activity directly with
 * Robolectric after signing in. It checks that each one inflates its layout and, where it has
 * data, shows it: Step2 shows the name passed in its intent, the e-mail screen stores the address
 * it is given, and the style screen lists the styles loaded from the stub server. Signing in first
 * matters because these screens read the session.
 */
package com.galvovex.fontcreator.creator.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.UserConfig;
import com.galvovex.fontcreator.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screens nothing starts open on their own layouts. */
@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void step2AndAgreementAndEmailScreensOpenOnTheirLayouts() {
        WriteFlow.signIn("13900000701");
        // Nothing routes here, so the intent carries by hand every extra Step2 reads; brush_width
        // goes as a String while the others are numbers.
        Intent step2 = new Intent(RuntimeEnvironment.getApplication(), ActivityPersonalFontCreateStep2.class)
                .putExtra("font_name", "旧版").putExtra("brush_type", 2).putExtra("brush_width", "12")
                .putExtra("press_mode", 0).putExtra("font_style", "楷书");
        // setup runs create, start and resume, so the layout is inflated and filled before it is
        // read.
        ActivityPersonalFontCreateStep2 s2 = Robolectric.buildActivity(ActivityPersonalFontCreateStep2.class, step2).setup().get();
        assertEquals("旧版", ((TextView) s2.findViewById(R.id.tv_fontname)).getText().toString());
        assertNotNull(s2.findViewById(R.id.btn_begin));

        ActivityAgreementJumpPhoneNumber agreement = Robolectric.setupActivity(ActivityAgreementJumpPhoneNumber.class);
        assertNotNull(agreement.findViewById(R.id.text_sure));

        ActivityDownloadEmail email = Robolectric.setupActivity(ActivityDownloadEmail.class);
        ((EditText) email.findViewById(R.id.edit_email)).setText("me@example.com");
        email.findViewById(R.id.text_sure).performClick();
        // A dialog is shown after tapping confirm.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("me@example.com", UserConfig.getInstance().getLabels()); // where the session keeps its e-mail
    }

    @Test
    public void fontStyleScreenListsTheServersStyles() {
        WriteFlow.signIn("13900000702");
        ActivityPersonalFontCreateFontStyle style = Robolectric.setupActivity(ActivityPersonalFontCreateFontStyle.class);
        ListView list = (ListView) style.findViewById(R.id.list_fontstyle);
        // The styles come from the server asynchronously; both an adapter and a laid-out row are
        // needed before reading row 0.
        WriteFlow.waitFor("styles", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // The stub server provides five styles, and the first row shows 楷书.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("楷书", ((TextView) list.getChildAt(0).findViewById(R.id.text_stylename)).getText().toString());
    }
}
