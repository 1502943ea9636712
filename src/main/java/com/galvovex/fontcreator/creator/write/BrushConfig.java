/*
 * Brush lookup tables and width scaling for the writing screen. Six brushes share one index order
 * (0 to 5), which brushNameStrings, brushNameOrderAlt, brushIconsSmall and brushIconsShow all
 * follow. brushDisplayNames and brushIconsShowAlt list the same six brushes in a display order,
 * and brushOrder maps each display position back to the index. scaleBrushWidth turns a stored
 * thickness into a drawing width for indices 0, 1 and 2, and leaves every other index unscaled.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Context;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.util.AppUtil;

public class BrushConfig {
    public static final String[] brushNameStrings = {
            "铅笔", "钢笔", "圆头",
            "狼毫", "羊毫", "蜡笔"
    };

    /**
     * Maps a display position to a brush index. Display slot 0 (round) is index 2 in
     * brushNameOrderAlt, slot 3 is index 1 and slot 4 is index 0, so brushDisplayNames[i] names
     * the same brush as brushNameOrderAlt[brushOrder[i]].
     */
    public static final int[] brushOrder = { 2, 3, 4, 1, 0, 5};
    /**
     * These strings are resolved once, when the class is first loaded, so the application instance
     * must exist by then. They keep the locale of that moment.
     */
    public static final String[] brushDisplayNames = {
            MainApplication.getInstance().getResources().getString(R.string.brush_round),
            MainApplication.getInstance().getResources().getString(R.string.brush_langhao),
            MainApplication.getInstance().getResources().getString(R.string.brush_yanghao),
            MainApplication.getInstance().getResources().getString(R.string.brush_gangbi),
            MainApplication.getInstance().getResources().getString(R.string.brush_pencil),
            MainApplication.getInstance().getResources().getString(R.string.brush_labi)
    };

    public static final String[] brushNameOrderAlt = {
            MainApplication.getInstance().getResources().getString(R.string.brush_pencil),
            MainApplication.getInstance().getResources().getString(R.string.brush_gangbi),
            MainApplication.getInstance().getResources().getString(R.string.brush_round),
            MainApplication.getInstance().getResources().getString(R.string.brush_langhao),
            MainApplication.getInstance().getResources().getString(R.string.brush_yanghao),
            MainApplication.getInstance().getResources().getString(R.string.brush_labi)
    };

    /**
     * Follows the index order, and indices 2, 3 and 4 share one icon.
     */
    public static final int[] brushIconsSmall = {
            R.drawable.ic_pen_qianbi, R.drawable.ic_pen_gangbi, R.drawable.ic_pen_maobi,
            R.drawable.ic_pen_maobi, R.drawable.ic_pen_maobi, R.drawable.ic_pen_labi
    };
    public static final int[] brushIconsShow = {
            R.drawable.ic_pen_show_qianbi, R.drawable.ic_pen_show_gangbi, R.drawable.ic_pen_show_maobi_yuantou,
            R.drawable.ic_pen_show_maobi_langhao, R.drawable.ic_pen_show_maobi_yanghao, R.drawable.ic_pen_show_labi
    };
    public static final int[] brushIconsShowAlt = {
            R.drawable.ic_pen_show_maobi_yuantou, R.drawable.ic_pen_show_maobi_langhao, R.drawable.ic_pen_show_maobi_yanghao,
            R.drawable.ic_pen_show_gangbi, R.drawable.ic_pen_show_qianbi, R.drawable.ic_pen_show_labi
    };

    /**
     * For index 2 the factor is 2, for index 1 it is 4 up to thickness 22 and 3 above, and for
     * index 0 it is 2 up to 22 and 3 above; the thickness times the factor times density/2 is
     * truncated to an int. With density 2.0 and thickness 20, index 1 gives 20*4*1 = 80 and index
     * 0 gives 40, and thickness 30 gives 90 for both. Any other index returns the thickness
     * unchanged.
     */
    public static final float scaleBrushWidth(int brushType, int brushThickness, Context context) {
        float realPenWidth;
        if (brushType == 2) {
            realPenWidth = (int) (brushThickness * 2 * (AppUtil.getDensity(context) / 2.0F));
        } else if (brushType == 1) {
            if (brushThickness > 22) {
                realPenWidth = (int) (brushThickness * 3 * (AppUtil.getDensity(context) / 2.0F));
            } else {
                realPenWidth = (int) (brushThickness * 4 * (AppUtil.getDensity(context) / 2.0F));
            }
        } else if (brushType == 0) {
            if (brushThickness > 22) {
                realPenWidth = (int) (brushThickness * 3 * (AppUtil.getDensity(context) / 2.0F));
            } else {
                realPenWidth = (int) (brushThickness * 2 * (AppUtil.getDensity(context) / 2.0F));
            }
        } else {
            realPenWidth = brushThickness;
        }
        return realPenWidth;
    }
}
