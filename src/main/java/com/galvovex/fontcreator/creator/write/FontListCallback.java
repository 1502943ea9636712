/*
 * Receives the loaded character list and stores it on the preview activity. Only when the list is
 * non-empty does it post the grid and sidebar refresh to the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.CacheUtil;

import java.util.ArrayList;

class FontListCallback  extends FontListCallbackBase
{

  final ActivityPersonalFontCreatePreview preview;

  FontListCallback(ActivityPersonalFontCreatePreview activityPersonalFontCreatePreview)
  {
	  this.preview = activityPersonalFontCreatePreview;
  }

  @Override
  public void onFontListLoaded(ArrayList<CacheUtil.CharEntry> sectionList)
  {
	  this.preview.sectionList = sectionList;
    if ((this.preview.sectionList != null) && (this.preview.sectionList.size() > 0))
      this.preview.runOnUiThread(new FontListUiUpdateTask(this));
  }
}
