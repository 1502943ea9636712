/*
 * Fills the activity's character lists for its level and hands their concatenation to a
 * FontListCallbackBase. Levels are cumulative: 1 loads level-1 characters, 2 adds level-2
 * characters, and 3 also adds the database's level-0 set as the advanced group. Each list is
 * fetched from UserFontDatabase for the activity's account and font, grouped by its matching
 * method, then appended to fontItems.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.util.CacheUtil.CharEntry;

import java.util.ArrayList;

class LoadGroupsTask implements Runnable {
    final ActivityPersonalFontCreateDetail activity;
    final FontListCallbackBase callback;

    LoadGroupsTask(ActivityPersonalFontCreateDetail detail, FontListCallbackBase listCallback) {
        activity = detail;
        callback = listCallback;
    }

    @Override
    public void run() {
        // Fresh lists on every run, so a level outside 1 to 3 leaves them all empty and the
        // callback receives an empty list.
        activity.fontItems = new ArrayList<CharEntry>();
        activity.beginnerItems = new ArrayList<CharEntry>();
        activity.intermediateItems = new ArrayList<CharEntry>();
        activity.advancedItems = new ArrayList<CharEntry>();
        switch (activity.level) {
            case 1:
                activity.beginnerItems.clear();
                activity.beginnerItems = UserFontDatabase.databaseName().getLevel1Chars(
                        activity.accountId, activity.fontId);
                activity.groupBeginnerFonts();
                activity.fontItems.addAll(activity.beginnerItems);
                break;
            case 2:
                activity.beginnerItems.clear();
                activity.intermediateItems.clear();
                activity.beginnerItems = UserFontDatabase.databaseName().getLevel1Chars(
                        activity.accountId, activity.fontId);
                activity.intermediateItems = UserFontDatabase.databaseName()
                        .getLevel2Chars(activity.accountId, activity.fontId);
                activity.groupBeginnerFonts();
                activity.groupIntermediateFonts();

                activity.fontItems.addAll(activity.beginnerItems);
                activity.fontItems.addAll(activity.intermediateItems);
                break;
            case 3:

                activity.beginnerItems.clear();
                activity.intermediateItems.clear();
                activity.advancedItems.clear();

                activity.beginnerItems = UserFontDatabase.databaseName().getLevel1Chars(
                        activity.accountId, activity.fontId);
                activity.intermediateItems = UserFontDatabase.databaseName()
                        .getLevel2Chars(activity.accountId, activity.fontId);
                activity.advancedItems = UserFontDatabase.databaseName().getLevel0Chars(
                        activity.accountId, activity.fontId);
                activity.groupBeginnerFonts();
                activity.groupIntermediateFonts();
                activity.groupAdvancedFonts();

                // Beginner, intermediate, advanced order matches the side bar offsets: level-2
                // groups start after all beginner groups, and level-3 groups start after beginner
                // plus intermediate groups.
                activity.fontItems.addAll(activity.beginnerItems);
                activity.fontItems.addAll(activity.intermediateItems);
                activity.fontItems.addAll(activity.advancedItems);

                break;
        }
        // Called on whatever thread runs this task; GroupsLoadedCallback moves its UI work to the
        // UI thread itself.
        callback.onFontListLoaded(activity.fontItems);
    }
}
