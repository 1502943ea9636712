/*
 * Builds the preview data from the user's written characters for the current font. Depending on
 * which levels have been written, one query result may form a single leading group, and the other
 * is split into groups by section letter. Each character adds one FontCharItem to fontItems and
 * one FontPreviewItem to charList, and each group adds a NameCountPair to selectedItems. The
 * shared static sectionIndex tags each item with its group, and the letter-split list is handed to
 * the callback at the end.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.CacheUtil;

import java.util.ArrayList;

//显示预览字到手机上的Task
class LoadFontListTask implements Runnable {

	final ActivityPersonalFontCreatePreview preview;
	final FontListCallbackBase callback;

	LoadFontListTask(ActivityPersonalFontCreatePreview activityPersonalFontCreatePreview, FontListCallbackBase callback) {
		this.preview = activityPersonalFontCreatePreview;
		this.callback = callback;
	}

    /**
     * 显示预览字到手机上的Task
     *  1.查询手写的level0 level1 level2的汉字
     *  2.根据查询出来的字push到fontItems集合中
     */
    @Override
	public void run() {
		// fontItems and selectedItems are replaced on every run, while charList and the static
		// sectionIndex are only appended to or incremented.
		preview.fontItems = new ArrayList();
		preview.selectedItems = new ArrayList();
		int userId = UserSession.getInstance().getUserId();
		int level0TotalCount = UserFontDatabase.getInstance().countWrittenLevel0(userId, preview.fontId);
		int level2TotalCount = UserFontDatabase.getInstance().countWrittenLevel2(userId, preview.fontId);
		int level1TotalCount = UserFontDatabase.getInstance().countWrittenLevel1(userId, preview.fontId);

        // otherChars feeds the single leading group and firstChars the letter split. In the last
        // branch firstChars stays null and beginLetter stays empty, so only otherChars is split by
        // letter.
        ArrayList<CacheUtil.CharEntry> otherChars = null;
		ArrayList<CacheUtil.CharEntry> firstChars = null;
		ArrayList<CacheUtil.CharEntry> remainedChars = null;

		String beginLetter = "";   //一级字和二级字的sectionLetter
		if (level0TotalCount > 0) {   //已录level0汉字数量>0
            otherChars = UserFontDatabase.getInstance().getWrittenNotLevel0Chars(UserSession.getInstance().getUserId(), preview.fontId);
            firstChars = UserFontDatabase.getInstance().getWrittenLevel0Chars(UserSession.getInstance().getUserId(), preview.fontId);
            beginLetter = "中";
        } else if (level2TotalCount > 0) {    //已录level2 > 0
            otherChars = UserFontDatabase.getInstance().getWrittenLevel1Chars(UserSession.getInstance().getUserId(), preview.fontId);
            firstChars = UserFontDatabase.getInstance().getWrittenNotLevel1Chars(UserSession.getInstance().getUserId(), preview.fontId);
            beginLetter = "初";
        } else {
            otherChars = UserFontDatabase.getInstance().getWrittenLevel1Chars(UserSession.getInstance().getUserId(), preview.fontId);
        }

        // “初”“中”分组下的字全部归为一组
		if (beginLetter.equals("初") || beginLetter.equals("中")) {
			if (otherChars != null && otherChars.size() > 0) {
				int itemCount = 0;
				for (int i = 0; i < otherChars.size(); i++) {
                    FontCharItem fontCharItem = new FontCharItem(otherChars.get(i).name, "", null);
                    preview.fontItems.add(fontCharItem);
					// All items of the leading group share one sectionIndex, and one pair is
					// recorded for the group; e.g. 5 characters add 5 items and the pair
					// (beginLetter, 5).
					FontPreviewItem charGroup = new FontPreviewItem(preview.charGroups, beginLetter, ActivityPersonalFontCreatePreview.sectionIndex);
					preview.charList.add(charGroup);
					itemCount++;
				}
				preview.selectedItems.add(new NameCountPair(beginLetter, itemCount));
				ActivityPersonalFontCreatePreview.sectionIndex++;
			}
		}
        remainedChars = firstChars;
		if ((remainedChars == null) || (remainedChars.size() <= 0)) {
			remainedChars = otherChars;
		}

		if ((remainedChars != null) && (remainedChars.size() > 0)) {
			int itemCount = 0;
			for (int i = 0; i < remainedChars.size(); i++) {
				String sectionLetter = preview.getSectionLetter(remainedChars.get(i).sortKey);
				FontCharItem fontCharItem = new FontCharItem(remainedChars.get(i).name, "", null);
				preview.fontItems.add(fontCharItem);
				if (i == 0) {
					beginLetter = String.valueOf(sectionLetter.charAt(0));
					FontPreviewItem charGroup = new FontPreviewItem(preview.charGroups, beginLetter, ActivityPersonalFontCreatePreview.sectionIndex);
					preview.charList.add(charGroup);
					itemCount = 1 + itemCount;
				} else if (String.valueOf(sectionLetter.charAt(0)).equals(beginLetter)) {
					FontPreviewItem charGroup = new FontPreviewItem(preview.charGroups, beginLetter, ActivityPersonalFontCreatePreview.sectionIndex);
					preview.charList.add(charGroup);
					itemCount = 1 + itemCount;
				} else {
                    //开始新的分组
					preview.selectedItems.add(new NameCountPair(beginLetter, itemCount));
					beginLetter = String.valueOf(sectionLetter.charAt(0));
					ActivityPersonalFontCreatePreview.sectionIndex++;
					FontPreviewItem charGroup = new FontPreviewItem(preview.charGroups, beginLetter, ActivityPersonalFontCreatePreview.sectionIndex);
					preview.charList.add(charGroup);
					itemCount = 1;
				}
			}
			// The last group is recorded here because no later key change closes it.
			preview.selectedItems.add(new NameCountPair(beginLetter, itemCount));
		}
		this.callback.onFontListLoaded(remainedChars);
	}
}
