/*
 * Saves an already encoded frame off the UI thread, then posts RefreshPreviewRunnable so that
 * previewBytes reach the activity. The baseline passed to saveFrameToFile comes from
 * computeBaseline on rotationInfo.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;

class SavePageRunnable implements Runnable {
    final byte[] previewBytes;
    final ActivityPersonalFontCreateCameraTakePic.PreviewFrameCallback holder;
    final byte[] data;
    final int[] rotationInfo;
    
    SavePageRunnable(ActivityPersonalFontCreateCameraTakePic.PreviewFrameCallback h,
 byte[] data, int[] rotationInfo,
            byte[] previewBytes) {
        this.holder = h;
        this.data = data;
        this.rotationInfo = rotationInfo;
        this.previewBytes = previewBytes;
    }
    
    @Override
    public void run() {
        try {
            holder.activity.saveFrameToFile(data,
                    data.length, holder.activity.computeBaseline(rotationInfo));
            Logger.logError("-----------saveToSDCard", "end1  ...");
           holder.activity.runOnUiThread(new RefreshPreviewRunnable(this));
        } catch (Exception ex) {
            // If saving throws, the exception is only printed and no refresh is posted.
            ex.printStackTrace();
        }
    }
}
