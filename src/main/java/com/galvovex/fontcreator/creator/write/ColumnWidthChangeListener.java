/*
 * Maps zoom bar progress, read as a percentage, to the preview grid's column width and keeps the
 * first visible item in view.
 */
package com.galvovex.fontcreator.creator.write;

import android.annotation.SuppressLint;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commview.CustomProgressBarAlpha;

class ColumnWidthChangeListener implements CustomProgressBarAlpha.OnProgressChangeListener {

	final ActivityPersonalFontCreatePreview preview;

	ColumnWidthChangeListener(ActivityPersonalFontCreatePreview activityPersonalFontCreatePreview) {
		this.preview = activityPersonalFontCreatePreview;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void onProgressChanged(int paramInt) {
		//预览字体修改字号
		int minUnit = (preview.fontGrid.getWidth() - (int) preview.getResources().getDimension(R.dimen.width_15)) / 10;
		// E.g. grid width 1000, width_15 = 30, width_5 = 10 and 4 columns give minUnit 97 and
		// maxUnit 1000 - 30 - 97 = 873, so progress 50 gives 97 + 436 = 533.
		int maxUnit = preview.fontGrid.getWidth() - (int) preview.getResources().getDimension(R.dimen.width_5) * (preview.fontGrid.getNumColumns() - 1) - minUnit;
		int firstVisiblePosition = preview.fontGrid.getFirstVisiblePosition();
		Logger.logError("setColumnWidth", minUnit + maxUnit * paramInt / 100 + "");
		preview.fontGrid.setColumnWidth(minUnit + maxUnit * paramInt / 100);
		preview.fontGrid.setSelection(firstVisiblePosition);
	}
}
