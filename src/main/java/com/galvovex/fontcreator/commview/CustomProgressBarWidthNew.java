/*
 * Draws a pen-width slider and maps touch x to a value. barHeight and barWidth, capped by the
 * view's size, fix the thumb radius and the track; the track runs from one radius in to one radius
 * before the drawn width. WidthBarTouchListener calls updateProgress while the finger moves and
 * reads listener and progress. The wedge shows the range, and the thumb's size grows with the
 * value, so the chosen width can be seen as well as read. init and setProgress only store values
 * and redraw.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.fontcreator.R;

/**
 * A pen-width slider: a wedge that widens from left to right, with a round thumb whose size is
 * the chosen width. The listener hears the value when the finger lifts (WidthBarTouchListener).
 */
public class CustomProgressBarWidthNew extends View {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Package-private so the touch listener can reach it.
     */
    ProgressListener listener;
    /**
     * updateProgress keeps it in min..max; setProgress stores any value unchecked.
     */
    int progress;
    private int barHeight;
    private int barWidth;
    private int min;
    private int max = 100;
    private final Paint paint = new Paint();
    private final Path path = new Path();

    public CustomProgressBarWidthNew(Context context) {
        this(context, null);
    }

    public CustomProgressBarWidthNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        setOnTouchListener(new WidthBarTouchListener(this));
    }

    /**
     * @param height the most height in px the wedge may take (the view's height caps it)
     * @param width  the width in px the bar is drawn over (the view's width caps it)
     * @param min    the value at the left end
     * @param max    the value at the right end
     */
    public void init(int height, int width, int min, int max) {
        this.barHeight = height;
        this.barWidth = width;
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        // Example: barHeight 30 in a view 50 high gives radius 15; barHeight 0 uses the view's
        // height, giving 25.
        int height = barHeight > 0 ? Math.min(barHeight, getHeight()) : getHeight();
        return height / 2f;
    }

    private float trackLength() {
        int width = barWidth > 0 ? Math.min(barWidth, getWidth()) : getWidth();
        // Example: width 400 and radius 15 give a track 400 - 30 = 370 px long.
        return width - 2 * thumbRadius();
    }

    /**
     * Sets progress from a touch point; only x counts.
     */
    void updateProgress(float x, float y) {
        float length = trackLength();
        // A zero track or an empty range would divide by zero, so the touch is ignored.
        if (length <= 0 || max == min) {
            return;
        }
        // Example: min 5, max 30, radius 15, length 370, x 200: (200 - 15) / 370 = 0.5, and 5 +
        // Math.round(12.5) = 5 + 13 = 18.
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
        // the wedge: thin at min, as high as the thumb at max
        path.reset();
        path.moveTo(radius, cy);
        // The right end spans cy - radius/2 to cy + radius/2, so it is one radius high; the left
        // end is a single point.
        path.lineTo(radius + length, cy - radius / 2);
        path.lineTo(radius + length, cy + radius / 2);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawPath(path, paint);
        // A progress outside min..max from setProgress puts the thumb past the track's end.
        float ratio = max == min ? 0 : (float) (progress - min) / (max - min);
        float cx = radius + length * ratio;
        paint.setColor(getResources().getColor(R.color.comm_red));
        // The thumb's radius is radius × ratio, with 0.3 × radius as the least, so it stays
        // visible near min. Example: at ratio 0.1 it is drawn at 0.3 × radius; at ratio 1 it is
        // the full radius.
        canvas.drawCircle(cx, cy, Math.max(radius * 0.3f, radius * ratio), paint);
    }
}
