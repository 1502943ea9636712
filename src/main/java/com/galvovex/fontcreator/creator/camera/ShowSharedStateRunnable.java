/*
 * Switches a finished template row to its share state. It hides the download icon and progress
 * bar, shows the share icon, re-enables the row and replaces its click listener with
 * ShareClickListener. Types 1, 2 and 3 set the matching share label, and other types keep the
 * current text. It then shows a dialog that cannot be cancelled and names the directory from
 * GlyphFiles.getPdfDownloadDir(), where downloaded template PDFs are saved. Only the OK button,
 * through DismissDialogListener, closes it.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

class ShowSharedStateRunnable implements Runnable{
    final CameraDownloadListener2 listener;
    final TemplateListAdapter.GroupHolder holder;
    final int type;
    ShowSharedStateRunnable(CameraDownloadListener2 listener, TemplateListAdapter.GroupHolder holder,int type){
        this.listener=listener;
        this.holder=holder;
        this.type=type;
    }
    @Override
    public void run() {
        holder.downloadImage.setVisibility(View.GONE);
        holder.downloadProgress.setVisibility(View.GONE);
        holder.shareImage.setVisibility(View.VISIBLE);
        holder.downloadLayout.setEnabled(true);
        holder.downloadLayout.setOnClickListener (new ShareClickListener(this));
        switch (type){
            case 1:
                holder.downloadText.setText(listener.owner.context.getResources().getString(R.string.camera_share_primary_template));
                break;
            case 2:
                holder.downloadText.setText(listener.owner.context.getResources().getString(R.string.camera_share_middle_template));
                break;
            case 3:
                holder.downloadText.setText(listener.owner.context.getResources().getString(R.string.camera_share_senior_template));
                break;
            default:
                break;
        }


        //准备好了之后，应该提示一下，文件现在放在了哪个地方。
        new NormalDialog.Builder(listener.owner.context)
                .setTitle("提示")
                .setMessage("已将文件保存到："+"\r\n"+ GlyphFiles.getPdfDownloadDir()+"\r\n请打印后书写、拍照。",3)
                .setPositiveButtonRes(R.string.tip_dlg_ok, new DismissDialogListener(this))
                .setCancelable(false)
                .create().show();
    }
}
