/*
 * Opens the handwriting screen for owner.item and resumes at the character where the user left
 * off. Any running writing activity is finished first, and the item's details go into the intent.
 * The position comes from per-user preferences, or, when those hold only defaults, from the font's
 * character tables in UserFontDatabase. The loading dialog is closed just before the activity
 * starts.
 */
package com.galvovex.fontcreator.main.view;

import android.content.Intent;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateWriting;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

import java.util.ArrayList;

class JumpToWritingTask implements Runnable {
    final LocalDataSyncTask owner;

    JumpToWritingTask(LocalDataSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateWriting.class)) {
            ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateWriting.class);
        }

        int fontId;
        // Throws NumberFormatException if the item's id is not a decimal integer.
        fontId = Integer.valueOf(owner.item.getZiku_id());

        String fontName = owner.item.getZiku_name();

        int currentState = 1;

        int currentIndex = 0;

        // user’s id
        int uid = UserSession.getInstance().getUserId();
        Intent intent = new Intent(owner.owner.context, ActivityPersonalFontCreateWriting.class);
        intent.putExtra("font_id", fontId);
        intent.putExtra("font_name", fontName);
        intent.putExtra("download_count", owner.item.getDownload_count());
        intent.putExtra("complete_count", owner.item.getComplete_count());
        intent.putExtra("want_count", owner.item.getWant_count());
        intent.putExtra("style", owner.item.getStyle_name());
        intent.putExtra("from", owner.item.getUser_name());
        intent.putExtra("brush_type", owner.item.getBrush_type());
        // Concatenating "" turns a null picture path into the string "null" rather than a null
        // extra.
        intent.putExtra("ziku_pic", owner.item.getZiku_pic() + "");
        String width = owner.item.getBrush_width();
        Logger.logError("", width + "->jump width");
        // Only the integer part of the brush width is passed on: "12.5" becomes "12", while "12"
        // is unchanged.
        if (width.contains(".")) {
            width = width.substring(0, width.indexOf("."));
            Logger.logError("", width + "->jump width new");
        }
        intent.putExtra("brush_width", width);
        intent.putExtra("press_mode", owner.item.getMode());
        if (!"".equalsIgnoreCase(owner.item.getZiku_pic())) {
            SharedPrefsUtil.putBoolean(owner.owner.context, "GENERATE_DEFAULT_FONT_NAME_PIC", true);
        }

        // Keys combine the font id, a fixed tag and the user id, so font 7 for user 3 reads
        // "7local_current_state3"; the defaults are state 1 and index 0.
        currentState = SharedPrefsUtil.getInt(owner.owner.context, fontId + "local_current_state" + uid, 1);

        currentIndex = SharedPrefsUtil.getInt(owner.owner.context, fontId + "local_char_index" + uid, 0);

        // Stored values equal to the defaults look the same as missing ones, so either case falls
        // back to the database. It checks level 0, then level 2, then level 1, and the first with
        // written characters gives state 3, 2 or, by default, 1.
        if (currentState == 1 && currentIndex == 0) {
            // can’t locate last position, so load from db
            if (UserFontDatabase.databaseName().countWrittenLevel0(uid, fontId) > 0) {
                ArrayList<CacheUtil.CharEntry> chars = UserFontDatabase.databaseName().getLevel0Chars(
                        uid, fontId);
                // getLastFontChar takes the level as its third argument, matching the list fetched
                // above.
                String charCode = UserFontDatabase.databaseName()
                        .getLastFontChar(uid, fontId, 0);
                // The first entry whose character matches ignoring case wins, and with no match the
                // index stays 0. charCode must be non-null here.
                for (int i = 0; i < chars.size(); i++) {
                    CacheUtil.CharEntry ce = chars.get(i);
                    if (charCode.equalsIgnoreCase(ce.text)) {
                        currentIndex = i;
                        break;
                    }
                }
                // Example: if the last level-0 character is the third entry of chars, the index
                // becomes 2 and the state 3.
                currentState = 3;
            } else if (UserFontDatabase.databaseName().countWrittenLevel2(uid, fontId) > 0) {
                ArrayList<CacheUtil.CharEntry> chars = UserFontDatabase.databaseName().getLevel2Chars(
                        uid, fontId);
                String charCode = UserFontDatabase.databaseName()
                        .getLastFontChar(uid, fontId, 2);
                for (int i = 0; i < chars.size(); i++) {
                    CacheUtil.CharEntry ce = chars.get(i);
                    if (charCode.equalsIgnoreCase(ce.text)) {
                        currentIndex = i;
                        break;
                    }
                }
                currentState = 2;
            } else {
                ArrayList<CacheUtil.CharEntry> chars = UserFontDatabase.databaseName().getLevel1Chars(
                        uid, fontId);
                String charCode = UserFontDatabase.databaseName()
                        .getLastFontChar(uid, fontId, 1);
                for (int i = 0; i < chars.size(); i++) {
                    CacheUtil.CharEntry ce = chars.get(i);
                    if (charCode.equalsIgnoreCase(ce.text)) {
                        currentIndex = i;
                        break;
                    }
                }
                currentState = 1;
            }
        }
        intent.putExtra("char_index", currentIndex);
        intent.putExtra("state", currentState);
        // The flag is set so that startActivity does not depend on the context being an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (owner.owner.loadingDialog != null) {
            owner.owner.loadingDialog.setProgress(100);
            owner.owner.loadingDialog.dismiss();
        }
        owner.owner.context.startActivity(intent);
    }
}
