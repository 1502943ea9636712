/*
 * Opens the writing screen for a font: it closes any running instance of that screen, packs the
 * font's details and brush settings into an intent, works out which character and state to resume
 * at, closes the adapter's progress dialog and starts the activity. The resume point comes from
 * shared preferences; when those still hold their initial values, it is looked up in the local
 * database instead.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateWriting;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil.CharEntry;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

import java.util.ArrayList;

class WritingLaunchTask implements Runnable {

    /**
     * Supplies the font item and the adapter whose context and dialog are used.
     */
    final WriteDataSyncTask hostTask;

    WritingLaunchTask(WriteDataSyncTask task) {
        hostTask = task;
    }

    @Override
    public void run() {

        if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateWriting.class)) {
            //销毁书写页面
            ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateWriting.class);
        }
        // The font id is stored as a string in the item and must parse as an integer; a
        // non-numeric id throws NumberFormatException here.
        final int fontId = Integer.valueOf(hostTask.item.getZiku_id());
        final String fontName = hostTask.item.getZiku_name();
        final int userId = UserSession.getInstance().getUserId();
        Intent intent = new Intent(hostTask.adapter.context, ActivityPersonalFontCreateWriting.class);
        intent.putExtra("font_id", fontId);
        intent.putExtra("font_name", fontName);
        intent.putExtra("download_count", hostTask.item.getDownload_count());
        intent.putExtra("complete_count", hostTask.item.getComplete_count());
        intent.putExtra("want_count", hostTask.item.getWant_count());
        intent.putExtra("style", hostTask.item.getStyle_name());
        intent.putExtra("from", hostTask.item.getUser_name());
        intent.putExtra("brush_type", hostTask.item.getBrush_type());
        intent.putExtra("ziku_pic", "" + hostTask.item.getZiku_pic());
        String widthTemp = hostTask.item.getBrush_width();

        Logger.logError("", widthTemp + "->jump width");
        // Only the integer part of the width is passed on: "12.5" becomes "12", and a width
        // without a dot is sent unchanged.
        if (widthTemp.contains(".")) {
            widthTemp = widthTemp.substring(0, widthTemp.indexOf("."));
            Logger.logError("", widthTemp + "->jump width new");
        }

        intent.putExtra("brush_width", widthTemp);
        intent.putExtra("press_mode", hostTask.item.getMode());
        // The flag is set for every pic value except an empty string; a null value also sets it,
        // because equalsIgnoreCase(null) returns false.
        if (!"".equalsIgnoreCase(hostTask.item.getZiku_pic())) {
            SharedPrefsUtil.putBoolean(hostTask.adapter.context, "GENERATE_DEFAULT_FONT_NAME_PIC", true);
        }

        int index = 0;

        // get recent write information
        int state = SharedPrefsUtil.getInt(hostTask.adapter.context, fontId + "local_current_state" + userId, 1);
        index = SharedPrefsUtil.getInt(hostTask.adapter.context, fontId + "local_char_index" + userId, 0);

        // The database is consulted only when the stored values are still the defaults, state 1
        // and index 0; any other saved position is used as is.
        if (state == 1 && index == 0) {
            /*
             * 当前书写状态为初始状态时，
             * 从本地数据库查找最近书写的字
             */
            int localWrittenNumberLevel0 = UserFontDatabase.getInstance().countWrittenLevel0(userId, fontId);
            if (localWrittenNumberLevel0 > 0) {
                ArrayList<CharEntry> level0Chars = UserFontDatabase.getInstance().getLevel0Chars(userId, fontId);
                String lastWrittenChar = UserFontDatabase.getInstance().getLastFontChar(userId, fontId, 0);
                // index becomes the position of the last written character in that level's list;
                // if the character is absent, index stays 0.
                for (int i = 0; i < level0Chars.size(); i++) {
                    if (lastWrittenChar.equalsIgnoreCase(level0Chars.get(i).character)) {
                        index = i;
                        break;
                    }
                }
                state = 3;
            } else {
                int localWrittenNumberLevel2 = UserFontDatabase.getInstance().countWrittenLevel2(userId, fontId);
                if (localWrittenNumberLevel2 > 0) {
                    ArrayList<CharEntry> level2Chars = UserFontDatabase.getInstance().getLevel2Chars(userId, fontId);
                    String lastWrittenChar = UserFontDatabase.getInstance().getLastFontChar(userId, fontId, 2);
                    for (int i = 0; i < level2Chars.size(); i++) {
                        if (lastWrittenChar.equalsIgnoreCase(level2Chars.get(i).character)) {
                            index = i;
                            break;
                        }
                    }
                    state = 2;
                } else {
                    ArrayList<CharEntry> level1Chars = UserFontDatabase.getInstance().getLevel1Chars(userId, fontId);
                    String lastWrittenChar = UserFontDatabase.getInstance().getLastFontChar(userId, fontId, 1);
                    for (int i = 0; i < level1Chars.size(); i++) {
                        if (lastWrittenChar.equalsIgnoreCase(level1Chars.get(i).character)) {
                            index = i;
                            break;
                        }
                    }
                    state = 1;
                }
            }
        }
        intent.putExtra("char_index", index);
        intent.putExtra("state", state);
        // FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the activity even when that
        // context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (hostTask.adapter.dialog != null) {
            hostTask.adapter.dialog.setProgress(100);
            hostTask.adapter.dialog.dismiss();
        }
        hostTask.adapter.context.startActivity(intent);
    }
}
