/*
 * Vertical strip that splits its height evenly among a list of labels. It draws the labels, with
 * the touched one in red, and reports a label whenever a touch moves onto a new one. The index
 * choose links the two paths: dispatchTouchEvent sets it and invalidates, and onDraw reads it.
 * With an empty label array nothing is drawn and touches are passed on.
 */
package com.galvovex.fontcreator.creator.write.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index of letters beside a list. Touching or sliding over a letter reports it once to
 * the listener; the letters are set with setB.
 */
public class SideBar extends View {

    public interface SideBarLetterListener {
        void onLetterSelected(String letter);
    }

    private String[] letters = new String[0];
    private SideBarLetterListener listener;
    /**
     * Index of the label under the finger, or -1 when none; it stops a slide within one label from
     * reporting that label again.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setB(String[] letters) {
        // A null array is stored as empty, so drawing and touch handling never check for null.
        this.letters = letters == null ? new String[0] : letters;
        // Clears the old highlight, which could point past the end of the new array.
        choose = -1;
    }

    public void setOnTouchingLetterChangedListener(SideBarLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        int width = getWidth();
        // Each label gets an equal slice; example: height 520 with 26 labels gives 20 pixels each,
        // and the text size is the smaller of 16 and 0.8 times the width.
        float singleHeight = (float) getHeight() / letters.length;
        paint.setTextSize(Math.min(singleHeight * 0.8F, width * 0.8F));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.GRAY);
            float x = (width - paint.measureText(letters[i])) / 2;
            // The baseline sits 80 percent down the slice, so with 20-pixel slices label 2 is
            // drawn at y 56.
            float y = singleHeight * i + singleHeight * 0.8F;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        // Maps the touch y to a slot; example: y 130 on a 520-high bar with 26 labels gives 6.5,
        // truncated to index 6. Values outside 0 to length minus 1 are ignored below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and reports nothing.
                choose = -1;
                invalidate();
                break;
            default:
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterSelected(letters[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed while labels exist, so the bar receives the whole gesture.
        return true;
    }
}
