/*
 * Draws the stock horizontal progress bar and then writes the current percentage centred over it.
 */
package com.galvovex.fontcreator.creator.write.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of a camera font's progress (0..100) with the percentage written on it.
 */
public class CameraNumberProgressBar extends ProgressBar {

    private int fontId;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraNumberProgressBar(Context context) {
        this(context, null);
    }

    public CameraNumberProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute makes this a flat horizontal bar even when no
        // style is given in XML.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 12 scaled pixels, so the label follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The font whose progress the bar shows.
     */
    public void setFontID(int fontId) {
        this.fontId = fontId;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the text vertically, where ascent is negative: for example, height 40, ascent
        // -10 and descent 3 give 20 + 3.5 = 23.5.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(getProgress() + "%", getWidth() / 2f, y, textPaint);
    }
}
