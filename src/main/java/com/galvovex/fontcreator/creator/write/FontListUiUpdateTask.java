/*
 * Fills the preview grid once characters are loaded. It sets a four-column width, moves the zoom
 * bar to a matching progress, attaches the adapter, and passes the group names to the sidebar.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

import com.galvovex.fontcreator.R;

import java.util.ArrayList;

class FontListUiUpdateTask
  implements Runnable
{
  final FontListCallback owner;

  FontListUiUpdateTask(FontListCallback paramFontListCallback)
  {
    this.owner = paramFontListCallback;
  }

  @Override
  public void run()
  {
      // 初始按每行4列设置列宽，并换算出对应的缩放进度
  	int i = this.owner.preview.getWindowManager().getDefaultDisplay().getWidth() - (int)this.owner.preview.getResources().getDimension(R.dimen.width_20) - (int)this.owner.preview.getResources().getDimension(R.dimen.width_15);
  	// All divisions are integer ones. E.g. i = 1000 and width_5 = 10 give j = 100, m = 810 and n =
  	// 10 * (250 - 30 - 81) / 81 = 17, while the column width set is (1000 - 30) / 4 = 242.
  	int j = i / 10;
    int m =  i - 9* (int)this.owner.preview.getResources().getDimension(R.dimen.width_5) - j;
    int n = 10 * (i / 4 - 3 * (int)this.owner.preview.getResources().getDimension(R.dimen.width_5) - m / 10) / (m / 10);
    this.owner.preview.fontGrid.setColumnWidth((i - 3 * (int)this.owner.preview.getResources().getDimension(R.dimen.width_5)) / 4);
    this.owner.preview.zoomBar.setProgress(n);

    this.owner.preview.fontGrid.setAdapter(new FontPreviewGridAdapter(this.owner.preview, this.owner.preview.charList, this.owner.preview.fontItems, this.owner.preview.fontGrid, this.owner.preview.fontId + ""));
    ArrayList localArrayList = new ArrayList();
    // Names are taken in the order LoadFontListTask appended the groups, so sidebar letters follow
    // grid order.
    for (int k = 0; k < this.owner.preview.selectedItems.size(); k++)
      localArrayList.add(((NameCountPair)this.owner.preview.selectedItems.get(k)).name);
    // The sidebar shows the group names only if at least one group exists. Otherwise it is set
    // INVISIBLE.
    if (localArrayList.size() > 0)
    {
      this.owner.preview.sideBar.setVisibility(View.VISIBLE);
      String[] arrayOfString = (String[])localArrayList.toArray(new String[localArrayList.size()]);
      this.owner.preview.sideBar.setB(arrayOfString);
      this.owner.preview.sideBar.invalidate();
      return;
    }
    this.owner.preview.sideBar.setVisibility(View.INVISIBLE);
  }
}
