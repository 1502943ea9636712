/*
 * Posted to the UI thread by SavePageRunnable after a frame is saved; it passes the activity's
 * recognizedPosition and the task's previewBytes to onFrameRecognized.
 */
package com.galvovex.fontcreator.creator.camera;

class RefreshPreviewRunnable implements Runnable {
    final SavePageRunnable owner;
    
    RefreshPreviewRunnable(SavePageRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.holder.activity.onFrameRecognized(owner.holder.activity.recognizedPosition,
                owner.previewBytes);
    }
}
