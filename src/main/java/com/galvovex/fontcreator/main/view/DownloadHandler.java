/*
 * Receives download and unpack progress on the main thread and drives the owner's loading dialog.
 * The what codes are 1 for progress with arg1 as a percent, 2 for a failed download, 3 for a
 * finished download and 4 for a failed unzip. On what 3 it starts an UnzipFontTask thread, which
 * calls back into prepareLocalFont or saveFontFileList to record the font's characters and posts
 * further progress here.
 */
package com.galvovex.fontcreator.main.view;

import android.os.Handler;
import android.os.Message;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;

import java.util.ArrayList;

class DownloadHandler extends Handler {
    final MainCreateMineView owner;

    DownloadHandler(MainCreateMineView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:

                if (owner.loadingDialog != null) {
                    int percent = msg.arg1;
                    // Progress only moves forward: with the bar at 40, a message carrying 30 is
                    // ignored.
                    if (percent > owner.loadingDialog.getProgress()) {
                        owner.loadingDialog.setProgress(percent);
                    }
                }
                break;

            case 2:
                ToastUtil.showToast(owner.context, R.string.persinalfont_fontcreate_get_grzk_failed, ToastUtil.LENGTH_LONG);
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                    owner.loadingDialog.dismiss();
                }
                break;

            case 3:
                if (owner.loadingDialog != null) {
                    owner.loadingDialog.setProgress(100);
                }

                try {
                    if (owner.pendingItem != null) {
                        if (owner.loadingDialog != null) {
                            // The bar is reset from 100 to 0 for the local-update phase; otherwise
                            // the unzip task's later values 2 and 5 would never exceed it and case
                            // 1 would ignore them.
                            owner.loadingDialog.setProgress(0);
                            owner.loadingDialog.setMessage(owner.context.getResources().getString(R.string.persinalfont_fontcreate_update_local_data));
                            owner.loadingDialog.setCancelable(false);
                        }

                        new Thread(new UnzipFontTask(this)).start();
                    } else {
                        if (owner.loadingDialog != null) {
                            owner.loadingDialog.setProgress(100);
                            owner.loadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                ToastUtil.showToast(owner.context, R.string.persinalfont_fontcreate_unzip_grzk_failed, ToastUtil.LENGTH_LONG);
                break;
        }
    }

    /**
     * Runs on the unzip thread. Fills chars from the unpacked glyph data, and only when that load
     * reports success does it mark the font written at level 0, post 5 percent, and mark the
     * loaded characters at level 1, passing owner.handler along. fontId must parse as an int or
     * Integer.valueOf throws.
     */
    void prepareLocalFont(String fontId, String fontName) {
        ArrayList<String> chars = new ArrayList<String>();
        int id = UserSession.getInstance().getUserId();
        int fid = Integer.valueOf(fontId);
        boolean fhZip = GlyphFiles.loadCharCodes(fontId, chars);
        if (fhZip) {
            UserFontDatabase.databaseName().markWritten(id, fid, 0);
            if (owner.handler != null) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 5;
                owner.handler.sendMessage(msg);
            }
            // InitFont
            UserFontDatabase.databaseName().markCharsWritten(id, fid, chars, 1, owner.handler);
        }
    }

    void saveFontFileList(String fontId, ArrayList<String> fileList) {
        // A null or empty list leaves the database untouched; otherwise it follows the same mark,
        // post 5, update sequence as prepareLocalFont.
        if (fileList != null && fileList.size() > 0) {
            int id = UserSession.getInstance().getUserId();
            int fid = Integer.valueOf(fontId);
            UserFontDatabase.databaseName().markWritten(id, fid, 0);
            if (owner.handler != null) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 5;
                owner.handler.sendMessage(msg);
            }
            UserFontDatabase.databaseName().updateWrittenStatus(id, fid, fileList, 1, owner.handler);
        }
    }
}
