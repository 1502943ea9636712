/*
 * Returns a template row to its downloadable state after a failed download. It hides the progress
 * bar and share icon, shows the download icon and re-enables the row. Types 1, 2 and 3 get the
 * primary, middle and senior download labels, and any other type keeps its label. The toast is
 * shown only while the activity is still in ActivityStack. Must run on the UI thread, as
 * CameraDownloadListener2 posts it.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;

class ShowDownloadErrorRunnable implements Runnable{
    final CameraDownloadListener2 listener;
    final TemplateListAdapter.GroupHolder holder;
    final int type;
    ShowDownloadErrorRunnable(CameraDownloadListener2 listener, TemplateListAdapter.GroupHolder holder,final int type) {
        this.listener=listener;
        this.holder=holder;
        this.type=type;
    }
    @Override
    public void run() {
        holder.downloadProgress.setVisibility(View.GONE);
        holder.shareImage.setVisibility(View.GONE);
        holder.downloadImage.setVisibility(View.VISIBLE);
        holder.downloadLayout.setEnabled(true);
        switch (type){
            case 1:
                holder.downloadText.setText(listener.owner.context.getResources().getString(R.string.camera_download_primary_template));
                break;
            case 2:
                holder.downloadText.setText(listener.owner.context.getResources().getString(R.string.camera_download_middle_template));
                break;
            case 3:
                holder.downloadText.setText(listener.owner.context.getResources().getString(R.string.camera_download_senior_template));
                break;
            default:
                break;
        }
        if(ActivityStack.containsActivity((Activity)(listener.owner.context)))
            ToastUtil.showToast(listener.owner.context, "下载模板失败！", 0);
    }
}
