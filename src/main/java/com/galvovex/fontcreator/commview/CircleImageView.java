/*
 * An ImageView that shows its image cropped to a circle. Instead of drawing the drawable, it
 * paints a circle through a BitmapShader built from the current bitmap. Every image setter and
 * every size change turns the image into a Bitmap and calls updateShader, which works out the
 * circle's radius from the view size. It then calls updateShaderMatrix, which scales the bitmap to
 * cover that area and centres it. Scale type is fixed at FIT_XY and adjustViewBounds is refused,
 * since the shader matrix does the fitting. setupDone and pendingSetup put off shader work that
 * the superclass constructor triggers until init runs.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形imageview
 */
public class CircleImageView extends ImageView {

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.FIT_XY;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF              borderRect    = new RectF();
    private final RectF              viewRect      = new RectF();

    private final Paint              paint              = new Paint();
    private final Matrix             shaderMatrix       = new Matrix();
    private int                      bitmapHeight;
    private int                      bitmapWidth;
    private Bitmap                   bitmap;
    private BitmapShader             bitmapShader;
    private float                    circleRadius;
    private float                    drawableRadius;
    /**
     * Neither flag nor bitmap has an initializer, so values set by setImage calls made inside the
     * ImageView constructor survive; updateShader then only sets pendingSetup, and init replays
     * it.
     */
    private boolean                  setupDone;
    private boolean                  pendingSetup;
    /**
     * With a width of 0, borderRect equals viewRect and the circle fills the smaller view
     * dimension.
     */
    private int                   borderWidth        = 0;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Calls the superclass directly, because this class's own setScaleType accepts FIT_XY
        // without passing it on.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        setupDone = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // FIT_XY is accepted silently; any other type throws.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format(
                    "ScaleType %s not supported.", scaleType));
        }

    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * 画图像
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is centred in the view with the radius computed by updateShader.
        if (getDrawable() == null) {
            return;
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paint);
    }

    /**
     * 设置控计大小
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radius and shader matrix depend on the view size, so both are rebuilt whenever the size
        // changes.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * drawable转bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;

            // A ColorDrawable, or any drawable without an intrinsic size, is drawn into a 2x2 bitmap.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // The drawable is stretched over the whole new bitmap, so a colour fills all four
            // pixels of the 2x2 case.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;

        } catch (OutOfMemoryError e) {
            // A null result makes updateShader return early, so the paint keeps whatever shader it
            // had before.
            return null;
        }
    }

    private void updateShader() {
        if (!setupDone) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        drawableRadius = Math.min(
                (float) (viewRect.height() - borderWidth) / 2, (float) (viewRect
                        .width() - borderWidth) / 2);

        borderRect.set(borderWidth, borderWidth, viewRect.width()
                - borderWidth, viewRect.height() - borderWidth);

        // Example: a 200x150 view with border 0 gives a circle radius of 75.
        circleRadius = Math.min(borderRect.height() / 2,
                borderRect.width() / 2);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying, avoiding division. A bitmap that is
        // relatively wider than the rectangle is scaled to its height and centred horizontally.
        // Example: a 400x200 bitmap in a 200x150 rectangle gives 60000 > 40000, so scale = 0.75,
        // scaled width = 300 and dx = -50, cropping 50 pixels off each side.
        if (bitmapWidth * borderRect.height() > borderRect.width()
                * bitmapHeight) {
            scale = borderRect.height() / (float) bitmapHeight;
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = borderRect.width() / (float) bitmapWidth;
            dx = 0;
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and moved inside the border.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth,
                (int) (dy + 0.5f) + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

}
