/*
 * Runs on the UI thread after UnzipFontTask has unpacked and recorded a written-method font, or
 * skipped that because no zip exists, and opens the handwriting screen for the pending item. It
 * finishes any open camera detail screen and copies the item's details into the intent. Unlike
 * JumpToWritingTask, it always takes the resume position from UserFontDatabase rather than from
 * preferences. The loading dialog is closed just before the activity starts.
 */
package com.galvovex.fontcreator.main.view;

import android.content.Intent;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraDetailNew;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateWriting;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

import java.util.ArrayList;

class NavigateToWritingTask implements Runnable {
    final UnzipFontTask task;

    NavigateToWritingTask(UnzipFontTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The camera detail screen is the one finished here, not an earlier writing screen.
        if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateCameraDetailNew.class)) {
            ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateCameraDetailNew.class);
        }

        // user’s id
        int uid = UserSession.getInstance().getUserId();
        int fontId;
        // pendingItem must be non-null and its id a decimal integer, or this throws.
        fontId = Integer.valueOf(task.handler.owner.pendingItem.getZiku_id());
        String fontName = task.handler.owner.pendingItem.getZiku_name();
        int currentState = 1;

        int currentIndex = 0;
        Logger.logInfo("ActivityPersonalFontCreateDetail", "Fragment2");
        Intent intent = new Intent(task.handler.owner.context, ActivityPersonalFontCreateWriting.class);
        intent.putExtra("font_id", fontId);
        intent.putExtra("font_name", fontName);
        intent.putExtra("download_count", task.handler.owner.pendingItem.getDownload_count());
        intent.putExtra("complete_count", task.handler.owner.pendingItem.getComplete_count());
        intent.putExtra("want_count", task.handler.owner.pendingItem.getWant_count());
        intent.putExtra("style", task.handler.owner.pendingItem.getStyle_name());
        intent.putExtra("from", task.handler.owner.pendingItem.getUser_name());
        intent.putExtra("brush_type", task.handler.owner.pendingItem.getBrush_type());
        intent.putExtra("ziku_pic", task.handler.owner.pendingItem.getZiku_pic() + "");
        String jump_brush_width = task.handler.owner.pendingItem.getBrush_width();
        Logger.logError("", jump_brush_width + "->jump width");
        // The width keeps only its integer part: "8.0" becomes "8".
        if (jump_brush_width.contains(".")) {
            jump_brush_width = jump_brush_width.substring(0, jump_brush_width.indexOf("."));
            Logger.logError("", jump_brush_width + "->jump width new");
        }
        intent.putExtra("brush_width", jump_brush_width);
        intent.putExtra("brush_width", jump_brush_width);
        intent.putExtra("press_mode", task.handler.owner.pendingItem.getMode());
        // A non-empty picture path raises a preference flag; a null path also passes this test,
        // since "".equalsIgnoreCase(null) is false.
        if (!"".equalsIgnoreCase(task.handler.owner.pendingItem.getZiku_pic())) {
            SharedPrefsUtil.putBoolean(task.handler.owner.context, "GENERATE_DEFAULT_FONT_NAME_PIC", true);
        }

        // init level0
        if (UserFontDatabase.databaseName().countWrittenLevel0(uid, fontId) > 0) {
            // Level 0 takes priority: once it has any written character, state 3 is used and
            // levels 2 and 1 are not consulted.
            ArrayList<CacheUtil.CharEntry> chars = UserFontDatabase.databaseName().getLevel0Chars(
                    uid, fontId);
            // The last written level-0 character is looked up in the list. The first
            // case-insensitive match sets the index, no match leaves 0, and a null charCode would
            // throw on equalsIgnoreCase.
            String charCode = UserFontDatabase.databaseName()
                    .getLastFontChar(uid, fontId, 0);
            for (int i = 0; i < chars.size(); i++) {
                CacheUtil.CharEntry ce = chars.get(i);
                if (charCode.equalsIgnoreCase(ce.text)) {
                    currentIndex = i;
                    break;
                }
            }
            currentState = 3;
        } else if (UserFontDatabase.databaseName().countWrittenLevel2(uid, fontId) > 0) {
            // Reached only when level 0 has no written characters; state 2 resumes in the level-2
            // list.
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
            // Level 1 is the fallback even when it too has nothing written, in which case the
            // index stays 0 unless getLastFontChar matches an entry.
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
        // Example: a last level-2 character found at position 4 of chars sends char_index 4 with
        // state 2.
        intent.putExtra("char_index", currentIndex);
        intent.putExtra("state", currentState);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (task.handler.owner.loadingDialog != null) {
            task.handler.owner.loadingDialog.setProgress(100);
            task.handler.owner.loadingDialog.dismiss();
        }
        task.handler.owner.context.startActivity(intent);
    }
}
