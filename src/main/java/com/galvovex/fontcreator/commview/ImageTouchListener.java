/*
 * Pans a touch image view with one finger and detects taps; every event also goes to the view's
 * gesture detector first. Mode 1 means dragging and 0 idle, and the shared matrix is reapplied and
 * the view redrawn after each event.
 */
package com.galvovex.fontcreator.commview;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    final TouchImageView imageView;

    ImageTouchListener(TouchImageView imageView) {
        this.imageView = imageView;
    }

    public boolean onTouch(View v, MotionEvent event) {

        imageView.gestureDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // last is the reference for each move's delta, and start is kept for the tap test
                // on release.
                imageView.last.set(event.getX(), event.getY());
                imageView.start.set(imageView.last);
                imageView.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (imageView.mode == 1) {
                    float deltaX = curr.x - imageView.last.x;
                    float deltaY = curr.y - imageView.last.y;
                    // Each axis delta goes to fixDragDelta with the view size and the image size
                    // at the current scale.
                    float fixTransX = imageView.fixDragDelta(deltaX, imageView.viewWidth, imageView.imageWidth * imageView.currentScale);
                    float fixTransY = imageView.fixDragDelta(deltaY, imageView.viewHeight, imageView.imageHeight * imageView.currentScale);
                    imageView.matrix.postTranslate(fixTransX, fixTransY);
                    imageView.fixTranslation();
                    // Advancing last makes the next move's delta relative to this event, not to
                    // the original down point.
                    imageView.last.set(curr.x, curr.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                imageView.mode = 0;
                int xDiff = (int) Math.abs(curr.x - imageView.start.x);
                int yDiff = (int) Math.abs(curr.y - imageView.start.y);
                // A release within 8 px of the down point on both axes counts as a click; for
                // example, down at (100,100) and up at (105,97) gives diffs of 5 and 3.
                if (xDiff < 8 && yDiff < 8)
                    imageView.performClick();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a second finger ends dragging, so later moves don't pan until a new down
                // event.
                imageView.mode = 0;
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        // Returning true consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
