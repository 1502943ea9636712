/*
 * Draws a horizontal slider and maps touch x to a value. The thumb radius is half the view's
 * height; the track runs from one radius in from the left edge to one radius before the drawn
 * width, so the thumb never crosses the edges. AlphaBarTouchListener calls updateProgress while
 * the finger moves and reads listener and progress, which is why both are package-private.
 * setRange and setProgress only store values and redraw; nothing is sent to the listener from
 * them.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.fontcreator.R;

/**
 * A horizontal slider: a thin half-transparent track with a round thumb. Touching or dragging
 * moves the thumb; the listener hears the value when the finger lifts (AlphaBarTouchListener).
 */
public class CustomProgressBarAlpha extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    /**
     * Package-private so the touch listener can call it when the finger lifts.
     */
    OnProgressChangeListener listener;
    /**
     * updateProgress keeps it in min..max; setProgress stores any value unchecked.
     */
    int progress;
    private int barWidth;
    private int min;
    /**
     * The range is 0 to 100 until setRange sets another.
     */
    private int max = 100;
    private final Paint paint = new Paint();

    public CustomProgressBarAlpha(Context context) {
        this(context, null);
    }

    public CustomProgressBarAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        setOnTouchListener(new AlphaBarTouchListener(this));
    }

    /**
     * @param width the width in px the bar is drawn over (the view's width is used when smaller)
     */
    public void setRange(int width, int min, int max) {
        this.barWidth = width;
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    private float trackLength() {
        // Example: view 300 px wide and 40 px high, barWidth 0: radius 20 and length 300 - 40 =
        // 260. With barWidth 200, length is 200 - 40 = 160.
        int width = barWidth > 0 ? Math.min(barWidth, getWidth()) : getWidth();
        return width - 2 * thumbRadius();
    }

    /**
     * Sets progress from a touch point; only x counts.
     */
    void updateProgress(float x, float y) {
        float length = trackLength();
        // A zero track (the view not laid out yet, or too narrow) or an empty range would divide
        // by zero, so the touch leaves progress unchanged.
        if (length <= 0 || max == min) {
            return;
        }
        // Example: min 0, max 100, radius 20, length 260, x 150: (150 - 20) / 260 = 0.5, so
        // progress is 50. A touch left of the track clamps to min, right of it to max.
        float ratio = (x - thumbRadius()) / length;
        ratio = Math.max(0f, Math.min(1f, ratio));
        progress = min + Math.round(ratio * (max - min));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        float length = trackLength();
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        // Half-transparent grey (alpha 0x80) for the whole track; its line width is a third of the
        // thumb radius.
        paint.setColor(Color.argb(0x80, 0x99, 0x99, 0x99));
        paint.setStrokeWidth(radius / 3);
        canvas.drawLine(radius, cy, radius + length, cy, paint);
        // A progress outside min..max from setProgress gives a ratio outside 0..1, and the thumb
        // is drawn past the track's end.
        float ratio = max == min ? 0 : (float) (progress - min) / (max - min);
        float cx = radius + length * ratio;
        paint.setColor(getResources().getColor(R.color.comm_red));
        // The red part covers the track from the left end to the thumb centre.
        canvas.drawLine(radius, cy, cx, cy, paint);
        // The thumb is drawn at 0.8 of the radius, so it stays inside the view's height.
        canvas.drawCircle(cx, cy, radius * 0.8f, paint);
    }
}
