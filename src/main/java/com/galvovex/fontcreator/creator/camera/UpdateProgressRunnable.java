/*
 * Sets a row's progress bar on the UI thread. The value is passed unchanged from
 * CameraDownloadListener2.onProgress, with no scaling or clamping here.
 */
package com.galvovex.fontcreator.creator.camera;

class UpdateProgressRunnable implements Runnable{

    final CameraDownloadListener2 listener;
    final TemplateListAdapter.GroupHolder holder;
    final int progress;
    UpdateProgressRunnable(CameraDownloadListener2 listener,TemplateListAdapter.GroupHolder holder,int progress){
        this.listener=listener;
        this.holder=holder;
        this.progress=progress;
    }
    @Override
    public void run() {
        holder.downloadProgress.setProgress(progress);
    }
}
