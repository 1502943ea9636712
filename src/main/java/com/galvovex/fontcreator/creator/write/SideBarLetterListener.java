/*
 * Scrolls the preview grid to the first group whose name starts with the tapped sidebar letter,
 * and does nothing when no group matches.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.creator.write.view.SideBar;

class SideBarLetterListener implements SideBar.SideBarLetterListener {

	final ActivityPersonalFontCreatePreview preview;

	SideBarLetterListener(ActivityPersonalFontCreatePreview activityPersonalFontCreatePreview) {
		this.preview = activityPersonalFontCreatePreview;
	}

	@Override
	public void onLetterSelected(String letter) {
		int i = findLetterPosition(String.valueOf(letter.charAt(0)));
		if (i != -1) {
			this.preview.fontGrid.setSelection(i);
		}
	}

	// 计算该字母分组在网格中的起始位置，每组按整行补齐并多占一行标题
	private int findLetterPosition(String letter) {
		int j = 0;
		int i = this.preview.fontGrid.getNumColumns();
		int k = 0;
		for (; (k < this.preview.selectedItems.size()); k++) {
			if (((NameCountPair) this.preview.selectedItems.get(k)).name.substring(0, 1).equals(letter)) {
				break;
			}
			// E.g. with 4 columns and groups of 5 and 3, the first group takes 4 * (1 + 8 / 4) =
			// 12 cells, so the second group starts at position 12.
			j += i * ((1 + (i - 1 + ((NameCountPair) this.preview.selectedItems.get(k)).count) / i));
		}
		// Reaching the end without a break means no name matched, so -1 is returned.
		if (k == this.preview.selectedItems.size()) {
			j = -1;
		}
		return j;
	}
}
