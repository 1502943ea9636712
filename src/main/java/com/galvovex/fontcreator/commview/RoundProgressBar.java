/*
 * Draws a ring progress indicator. Colours, sizes, max and style are read once in the constructor
 * from attributes, with density-scaled defaults. onDraw paints the full background ring, then the
 * percentage text, only in STROKE style, then an arc starting at the top whose sweep is
 * progress/max of 360 degrees. setProgress clamps the value, is synchronized and redraws through
 * postInvalidate, so worker threads can report progress directly.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.fontcreator.R;

/**
 * A ring that fills clockwise from the top as progress grows, with the percentage in its middle.
 * Colours, ring width, text and max come from the RoundProgressBar styleable.
 */
public class RoundProgressBar extends View {

    /**
     * STROKE draws the arc as an outline and shows the text; FILL draws a filled pie and no text.
     * The value comes from the styleable's style attribute.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    private final Paint paint = new Paint();
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns the dp defaults into px: 9 dp for the text and 2 dp for the ring.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor,
                context.getResources().getColor(R.color.comm_red));
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor,
                context.getResources().getColor(R.color.comm_red));
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 9 * density);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 2 * density);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        // The TypedArray is returned once every attribute has been read.
        a.recycle();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both coordinates come from the width, so the ring's diameter is the view's width and its
        // top touches the view's top edge.
        float centre = getWidth() / 2f;
        // Pulled in by half the ring width, so the stroke stays inside the view. Example: width
        // 100, ring 4: centre 50, radius 48, outer edge at 50.
        float radius = centre - roundWidth / 2;

        // the background ring
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        canvas.drawCircle(centre, centre, radius, paint);

        // the percentage text
        int percent = max > 0 ? (int) (progress * 100L / max) : 0;
        if (textIsDisplayable && style == STROKE) {
            // Width 0 so the text is not stroked with the ring's width.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            String text = percent + "%";
            float textWidth = paint.measureText(text);
            // Centred across by its measured width; the baseline half a text size below the centre
            // places the text about mid-height.
            canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
        }

        // the progress arc
        paint.setColor(roundProgressColor);
        paint.setStrokeWidth(roundWidth);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // Example: progress 25 of 100 gives 90 degrees, drawn clockwise from -90 (the top) to the
        // right-hand side.
        float sweep = max > 0 ? 360f * progress / max : 0;
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // useCenter true joins the arc to the centre, giving a pie slice.
            canvas.drawArc(oval, -90, sweep, true, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
    }

    /**
     * Synchronized like setProgress, so a reader on another thread sees the last value set.
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..max; may be called from any thread.
     */
    public synchronized void setProgress(int progress) {
        // max is fixed in the constructor, so the clamp is always to 0 through that value.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        // postInvalidate may be called off the UI thread; the redraw then runs on the UI thread.
        postInvalidate();
    }
}
