/*
 * Feeds down and move positions on a CustomProgressBarWidthNew into its updateProgress. When the
 * finger lifts or the gesture is cancelled, it passes the bar's progress once to its listener's
 * onProgress.
 */
package com.galvovex.fontcreator.commview;

import android.view.MotionEvent;
import android.view.View;

class WidthBarTouchListener implements android.view.View.OnTouchListener {
    final CustomProgressBarWidthNew progressBar;

    WidthBarTouchListener(CustomProgressBarWidthNew bar) {
        progressBar = bar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            progressBar.updateProgress(event.getX(), event.getY());
            break;
        case MotionEvent.ACTION_DOWN:
            progressBar.updateProgress(event.getX(), event.getY());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (progressBar.listener != null) {
                progressBar.listener.onProgress(progressBar.progress);
            }
            break;
        }
        // Returning true for every action, including unhandled ones, keeps the whole gesture on
        // this view.
        return true;
    }
}
