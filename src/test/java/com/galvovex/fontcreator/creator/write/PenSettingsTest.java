/*
 * Tests that the pen chosen on the pen screen is stored and shown on Step1. Step1 starts the pen
 * screen for a result; the test keeps that request, picks a head style, draws a trial stroke on
 * the demo pad, sets the thickness slider to its end and saves. The stored brush type and width
 * are read from FontConfig, and the pen screen's result is handed back to Step1 by hand so its
 * summary label updates. inked checks pixels of the demo pad rather than trusting its state.
 */
package com.galvovex.fontcreator.creator.write;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The pen chosen and tried on the pen screen is kept and shown back on Step1. */
@RunWith(RobolectricTestRunner.class)
public class PenSettingsTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void chosenBrushAndWidthAreSavedAndShownOnStep1() {
        ActivityPersonalFontCreateStep1 step1 = WriteFlow.openStep1("13900000401");
        step1.findViewById(R.id.pen_attribute_setting).performClick();
        // Peek keeps the request in the queue, so follow below can still take it, and its intent
        // is reused for the result.
        ShadowActivity.IntentForResult request = shadowOf(step1).peekNextStartedActivityForResult();
        ActivityPersonalFontCreateTestPen pen = WriteFlow.follow(step1, ActivityPersonalFontCreateTestPen.class);

        GridView styles = (GridView) pen.findViewById(R.id.pen_head_style_gv);
        styles.performItemClick(styles.getChildAt(0), 0, 0); // 圆头
        View pad = pen.findViewById(R.id.writing_demo_path);
        WriteFlow.stroke(pad);
        // The demo pad may draw after the event is handled, hence the wait rather than a single
        // check.
        WriteFlow.waitFor("the stroke shows on the demo pad", () -> inked(pad));
        pen.findViewById(R.id.rb_pen_thickness).performClick();
        // Switching to the thickness tab changes which views are shown; idling lets the slider get
        // its size before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = pen.findViewById(R.id.pen_head_thickness_cpbwn);
        WriteFlow.tapRightEnd(bar);
        pen.findViewById(R.id.btn_save).performClick();

        // Both values are read from the shared config, which the save click has written.
        assertEquals(2, FontConfig.getInstance().getBrushTypeId());
        assertEquals(30, FontConfig.getInstance().getBrushWidth());
        // Robolectric does not deliver the result itself, so the pen screen's result code is
        // passed to Step1 with the original request.
        shadowOf(step1).receiveResult(request.intent, shadowOf(pen).getResultCode(), null);
        // The label joins head name, width and press mode with a middle dot.
        assertEquals("圆头·30·速度", ((TextView) step1.findViewById(R.id.pen_attribute_detail_tv)).getText().toString());
    }

    /** Whether the view, drawn as the screen draws it, holds any opaque pixel. */
    private static boolean inked(View view) {
        // The view must already have a non-zero width and height, since createBitmap refuses a
        // zero size.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Only every second column and row is read, a quarter of the pixels, which is enough for a
        // stroke wider than two pixels.
        for (int x = 0; x < shot.getWidth(); x += 2) {
            for (int y = 0; y < shot.getHeight(); y += 2) {
                if (Color.alpha(shot.getPixel(x, y)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
