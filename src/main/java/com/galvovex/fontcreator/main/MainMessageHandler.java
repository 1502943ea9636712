/*
 * Runs on the thread whose looper it is bound to and drives the adapter's progress dialog by
 * message code: 1 raises the progress, 2 reports a download failure, 3 handles a finished download
 * by starting LocalFontLoadRunnable on a new thread, and 4 reports an unzip failure. It also holds
 * the database steps that the runnable calls from its background thread; these mark downloaded
 * characters as written and post their own progress back as code 1.
 */
package com.galvovex.fontcreator.main;

import android.os.Handler;
import android.os.Message;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;

import java.util.ArrayList;

class MainMessageHandler extends Handler {

    final MyFontListAdapter host;

    MainMessageHandler(MyFontListAdapter adapter) {
        host = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (host.dialog != null) {
                    int progress = msg.arg1;
                    // Progress only moves forward: with the dialog at 40, a message carrying 5 is
                    // ignored and one carrying 60 sets it to 60.
                    if (progress > host.dialog.getProgress()) {
                        host.dialog.setProgress(progress);
                    }

                }

                break;
            case 2:
                ToastUtil.showToast(host.context, R.string.persinalfont_fontcreate_get_grzk_failed,
                        ToastUtil.LENGTH_LONG);
                if (host.dialog != null && host.dialog.isShowing()) {
                    host.dialog.dismiss();
                }
                break;
            case 3:
                if (host.dialog != null) {
                    host.dialog.setProgress(100);
                }
                try {
                    if (host.selectedItem != null) {
                        if (host.dialog != null) {
                            // Progress restarts from 0 for the local-data phase, and the dialog is
                            // made non-cancelable while that phase runs.
                            host.dialog.setProgress(0);
                            host.dialog.setMessage(host.context.getResources().getString(R.string.persinalfont_fontcreate_update_local_data));
                            host.dialog.setCancelable(false);
                        }
                        new Thread(new LocalFontLoadRunnable(MainMessageHandler.this)).start();
                    } else {
                        if (host.dialog != null) {
                            host.dialog.setProgress(100);
                            host.dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                }

                break;
            case 4:
                ToastUtil.showToast(host.context, R.string.persinalfont_fontcreate_unzip_grzk_failed,
                        ToastUtil.LENGTH_LONG);
                break;
        }
    }

    /**
     * 记录字库中已书写的字，并建立字表
     */
    void prepareFontChars(String fontId, String fontName) {

        ArrayList<String> writtenChars = new ArrayList<String>();
        final int userId = UserSession.getInstance().getUserId();
        // Integer.valueOf throws NumberFormatException for a non-numeric id, and this line sits
        // outside the try, so the exception reaches the caller.
        final int intFontId = Integer.valueOf(fontId);
        // The font and its characters are marked as written only when loadCharCodes reports
        // success after filling writtenChars, and progress is first raised to 5.
        if (GlyphFiles.loadCharCodes(fontId, writtenChars)) {
            UserFontDatabase.getInstance().markWritten(userId, intFontId, 0);
            if (host.handler != null) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 5;
                host.handler.sendMessage(msg);
            }

            // record grzk chars
            UserFontDatabase.getInstance().markCharsWritten(userId, intFontId, writtenChars, 1,
                    host.handler);
        }

        // One table per user and font: user 12 and font 345 give
        // tb_font_usercreatedfontcharsinfo_12_345.
        String charTableName = "tb_font_usercreatedfontcharsinfo" + "_" + userId + "_"
                + intFontId;

        try {
            // The table is created only once, from a freshly built character list; on later calls
            // host.charList is reused as it stands.
            if (!UserFontDatabase.getInstance().tableExists(charTableName)) {
                host.fontCharList = new ArrayList<>();
                host.loadCharacters(fontName);
                host.buildCharList(host.fontCharList);
                UserFontDatabase.getInstance().createFontCharTable(userId, intFontId, host.charList);
            }

            // mark as written in char table
            for (int i = 0; i < host.charList.size(); i++) {
                if (UserFontDatabase.getInstance().isCharWritten(userId, intFontId,
                        host.charList.get(i).code)) {
                    UserFontDatabase.getInstance().updateWrittenInFontTable(userId, intFontId,
                            host.charList.get(i).code, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录解压出的字列表
     */
    void saveFontChars(String fontId, ArrayList<String> charFiles) {

        // A null or empty list does nothing, not even the progress message.
        if (charFiles != null && charFiles.size() > 0) {
            UserFontDatabase.getInstance().markWritten(UserSession.getInstance().getUserId(),
                    Integer.valueOf(fontId), 0);
            if (host.handler != null) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 5;
                host.handler.sendMessage(msg);
            }
            UserFontDatabase.getInstance().updateWrittenStatus(
                    UserSession.getInstance().getUserId(), Integer.valueOf(fontId), charFiles, 1,
                    host.handler);
        }

    }
}
