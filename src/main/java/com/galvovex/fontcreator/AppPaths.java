package com.galvovex.fontcreator;

import android.os.Environment;

/**
 * Fixed paths and tables shared by the screens.
 */
public class AppPaths {

    /**
     * App folder on external storage, ending in '/'.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().toString() + "/founderfontcreator/";

    /**
     * Where the camera writes an avatar photo before it is cropped.
     */
    public static final String TEMP_CUT_PATH = ROOT_DIR + "temp/avatar_capture.jpg";

    /**
     * Where the crop writes the avatar picture.
     */
    public static final String TEMP_PHOTO_CUT_PATH = ROOT_DIR + "temp/avatar_cut.jpg";

    /**
     * Labels of the writing modes, indexed by the press mode (0 speed, 1 pressure, 2 both).
     */
    public static final String[] STYLE_NAMES = {"速度", "压感", "速度+压感"};

    /**
     * Layout of a font name of n characters on the 360x360 cover, row n-1: the cell size at index
     * 0, then the x, y of the top-left corner of character k's cell at 2k+1 and 2k+2. Cells sit
     * in rows of ceil(sqrt(n)), each row and the block centred.
     */
    public static final int[][] GRID_SIZES = {
            {360, 0, 0},
            {180, 0, 90, 180, 90},
            {180, 0, 0, 180, 0, 90, 180},
            {180, 0, 0, 180, 0, 0, 180, 180, 180},
            {120, 0, 60, 120, 60, 240, 60, 60, 180, 180, 180},
            {120, 0, 60, 120, 60, 240, 60, 0, 180, 120, 180, 240, 180},
            {120, 0, 0, 120, 0, 240, 0, 0, 120, 120, 120, 240, 120, 120, 240},
            {120, 0, 0, 120, 0, 240, 0, 0, 120, 120, 120, 240, 120, 60, 240, 180, 240},
            {120, 0, 0, 120, 0, 240, 0, 0, 120, 120, 120, 240, 120, 0, 240, 120, 240, 240, 240},
            {90, 0, 45, 90, 45, 180, 45, 270, 45, 0, 135, 90, 135, 180, 135, 270, 135, 90, 225, 180, 225},
    };
}
