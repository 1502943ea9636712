/*
 * A SurfaceView that draws a scaled scan image sliding down its surface, repeating on a background
 * thread. surfaceCreated builds a ScanAnimThread and marks it running, but the thread only starts
 * when startScan supplies a positive maxOffset. If the surface does not exist yet, startScan posts
 * a ScanAnimRunnable holding this view to run one second later. Each frame clears the canvas,
 * moves the image 15 pixels down and draws it, snapping back to the top once the offset reaches
 * maxOffset. surfaceDestroyed stops and discards the thread and clears started, so a later
 * startScan can begin with the next surface's thread.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;

public class CameraScanAnim extends SurfaceView implements
        SurfaceHolder.Callback {
    private ScanAnimThread scanThread;
    /**
     * Lower bound of the image's vertical travel in pixels; set on the calling thread and read by
     * the drawing thread.
     */
    int maxOffset;
    /**
     * Guards against calling start twice on the same Thread, which Java rejects with
     * IllegalThreadStateException.
     */
    private boolean started;

    public CameraScanAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    public CameraScanAnim(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraScanAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A fresh thread is needed for each surface because a finished Thread cannot be restarted;
        // it is marked running here but not started.
        scanThread = new ScanAnimThread(getHolder(), this.getResources());
        scanThread.setRunning(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running ends the loop after the current frame; the interrupt does not stop
        // lockCanvas or drawing by itself.
        scanThread.setRunning(false);
        scanThread.interrupt();
        scanThread = null;
        started = false;
    }

    public void setPaused(boolean paused) {
        if (scanThread != null) {
            scanThread.setPaused(paused);
        }
    }

    public void startScan(int maxOffset) {
        // Calls after the scan has started are ignored, as are zero or negative offsets.
        if (!started && maxOffset > 0) {
            this.maxOffset = maxOffset;
            if (scanThread != null) {
                scanThread.start();
                started = true;
            } else {
                // The Handler binds to the calling thread's looper, so the delayed runnable runs
                // on that thread.
                Handler handler = new Handler();
                handler.postDelayed(new ScanAnimRunnable(this), 1000);
            }
        }

    }

    class ScanAnimThread extends Thread {
        private SurfaceHolder holder;
        private volatile boolean running = false;
        private boolean paused = false;
        private Bitmap bitmap;
        private Matrix matrix;
        private Paint paint;

        public ScanAnimThread(SurfaceHolder surfaceHolder, Resources res) {
            holder = surfaceHolder;
            bitmap = BitmapFactory.decodeResource(res,
                    R.drawable.ic_camera_take_anim);
            // Scale maps 866 source units onto the target width: for example, a target width of
            // 980 gives a scale of about 1.13.
            int width = MainApplication.getInstance().getScreenWidth()
                    - (int) res.getDimension(R.dimen.width_100);

            android.graphics.Matrix matrix1 = new android.graphics.Matrix();
            float scale = (float) (width) / (float) 866;
            matrix1.setScale(scale, scale);
            // The same factor on both axes keeps the aspect ratio; the filter flag smooths the
            // resampled image.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix1, true);
            matrix = new Matrix();
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
        }

        public void setRunning(boolean run) {
            running = run;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void run() {

            Canvas c;
            while (running) {
                // While paused, the loop goes round again at once without locking or drawing
                // anything.
                if (paused) {
                    continue;
                }
                c = null;
                try {
                    c = holder.lockCanvas(null);
                    synchronized (holder) {

                        float[] val = new float[9];
                        matrix.getValues(val);
                        float y = val[5];
                        // The move happens before drawing, so the first frame shows the image at
                        // 15 pixels, not at 0.
                        matrix.postTranslate(0f, 15f);
                        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        if (bitmap != null) {
                            c.drawBitmap(bitmap, matrix, paint);
                        }
                        float[] floatValues = new float[9];
                        matrix.getValues(floatValues);
                        // restart from the top once the scan line passes the limit
                        if (floatValues[android.graphics.Matrix.MTRANS_Y] >= maxOffset) {
                            // Trace with maxOffset 100: frames draw at 15, 30 … 105, then the
                            // check sees 105 >= 100 and the next frame starts again from 15, so
                            // the image can be drawn up to 14 pixels past the limit.
                            matrix.setTranslate(0, 0);
                        }

                    }
                } catch (Exception e) {
                    // This covers lockCanvas returning null while the surface is unavailable: the
                    // resulting failure on the canvas is printed and the loop goes on.
                    e.printStackTrace();
                } finally {
                    // Only a canvas that was actually locked may be posted back.
                    if (c != null)
                        holder.unlockCanvasAndPost(c);
                }

            }

        }
    }
}
