/*
 * Click handler for one page button in a level's page grid on the camera detail screen. A click on
 * the selection already saved does nothing. Otherwise it asks the activity to refresh the selected
 * page, stores the new level, group and position as the saved selection, and paints the clicked
 * button and its page number as selected. It then redraws the grid that held the previous
 * selection, and only at the end makes this item's holder the selectedHolder, because the old
 * holder is needed to find that grid.
 */
package com.galvovex.fontcreator.creator.camera;

import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.CircleImageView;

class GridPageClickListener implements View.OnClickListener {

    /**
     * The adapter of the grid this button belongs to. Its levelIndex and groupIndex locate the
     * page, and outer is the activity that holds the saved selection.
     */
    final ActivityPersonalFontCreateCameraDetailNew.PageGridAdapter adapter;
    final int ib_position;
    final ActivityPersonalFontCreateCameraDetailNew.GridItemHolder gridHolder1;

    GridPageClickListener(ActivityPersonalFontCreateCameraDetailNew.PageGridAdapter adapter,
                          int ib_position, ActivityPersonalFontCreateCameraDetailNew.GridItemHolder gridItemHolder) {
        this.adapter = adapter;
        this.ib_position = ib_position;
        this.gridHolder1 = gridItemHolder;
    }

    @Override
    public void onClick(View view) {
        // A difference in any one of level, group or position counts as a new selection.
        if(adapter.levelIndex != adapter.outer.savedLevel || adapter.groupIndex != adapter.outer.savedPage || ib_position != adapter.outer.savedIndex) {
            adapter.outer.refreshSelectedPage(adapter.levelIndex,
                    adapter.groupIndex,ib_position);
            adapter.outer.savedLevel = adapter.levelIndex ;
            adapter.outer.savedPage = adapter.groupIndex ;
            adapter.outer.savedIndex = ib_position ;
            ((CircleImageView)view).setImageResource(R.drawable.camera_detail_grid_page_select);
            // The size is passed in pixels, matching getDimensionPixelSize, so no extra scaling
            // happens.
            gridHolder1.pageNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.outer.getResources().getDimensionPixelSize(R.dimen.size_18));
            gridHolder1.pageNumberText.setTextColor(adapter.outer.getResources().getColor(R.color.white));

            // Levels 1, 2 and 3 select primaryGrids, middleGrids or seniorGrids. Any other level
            // redraws no earlier grid, although the selection is still updated.
            switch (adapter.levelIndex) {
                case 1:
                    // selectedHolder still points at the previous selection here. Its page number
                    // text must parse as an integer, and getGroupIndex maps that number to a grid
                    // index within this level's list. Notifying that grid's adapter rebinds the
                    // old button.
                    int index1 = adapter.outer.getGroupIndex(Integer.valueOf((String) adapter.outer.selectedHolder.pageNumberText.getText()));
                    GridView beforeGridView = (GridView) adapter.outer.primaryGrids.get(index1);
                    ActivityPersonalFontCreateCameraDetailNew.PageGridAdapter adapter1 = (ActivityPersonalFontCreateCameraDetailNew.PageGridAdapter) beforeGridView.getAdapter();
                    adapter1.notifyDataSetChanged();
                    break;
                case 2:
                    int index2 = adapter.outer.getGroupIndex(Integer.valueOf((String) adapter.outer.selectedHolder.pageNumberText.getText()));
                    GridView beforeGridView2 = (GridView) adapter.outer.middleGrids.get(index2);
                    ActivityPersonalFontCreateCameraDetailNew.PageGridAdapter adapter2 = (ActivityPersonalFontCreateCameraDetailNew.PageGridAdapter) beforeGridView2.getAdapter();
                    adapter2.notifyDataSetChanged();
                    break;
                case 3:
                    int index3 = adapter.outer.getGroupIndex(Integer.valueOf((String) adapter.outer.selectedHolder.pageNumberText.getText()));
                    GridView beforeGridView3 = (GridView) adapter.outer.seniorGrids.get(index3);
                    ActivityPersonalFontCreateCameraDetailNew.PageGridAdapter adapter3 = (ActivityPersonalFontCreateCameraDetailNew.PageGridAdapter) beforeGridView3.getAdapter();
                    adapter3.notifyDataSetChanged();
                    break;
            }

            // This is updated last because the previous holder was needed above to find the grid
            // to redraw.
            adapter.outer.selectedHolder = gridHolder1;
        }
    }
}
