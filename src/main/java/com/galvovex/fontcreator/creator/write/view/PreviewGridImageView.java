/*
 * Image view for a grid cell that is always measured square and passes its final size to an
 * optional listener after every measure pass.
 */
package com.galvovex.fontcreator.creator.write.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Square cell image of the preview grid; it reports its measured size to a listener.
 */
public class PreviewGridImageView extends ImageView {

    public interface OnMeasureListener {
        void onMeasured(int width, int height);
    }

    /**
     * Null means the size is not reported.
     */
    private OnMeasureListener onMeasureListener;

    public PreviewGridImageView(Context context) {
        super(context);
    }

    public PreviewGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        onMeasureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the cell is as high as it is wide
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Runs on every measure pass, and a layout can hold several, so the listener may get the
        // same size more than once.
        if (onMeasureListener != null) {
            onMeasureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
