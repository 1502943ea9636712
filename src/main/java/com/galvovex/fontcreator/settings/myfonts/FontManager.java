/*
 * A lazily created single instance that turns each request into a task on the ThreadPoolManager
 * pool, handing over itself, the arguments and the caller's ResultCallback. Every method returns
 * at once, and results arrive only through the callback.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

public class FontManager {
    private static FontManager instance;
    static String TAG = "LogicFontMain";

    private FontManager() {}

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * 获取用户的字体库列表
     *
     * @param userId
     * @param callback
     */
    public void getFontList(int userId, ResultCallback callback) {
        Logger.logInfo(TAG, "getFontList");
        ThreadPoolManager.getInstance().execute(new FontListTask(this, userId, callback));
    }

    /**
     * 调运触摸反馈
     *
     * @param mid
     * @param zid
     * @param level
     * @param context
     * @param range
     * @param feedback
     * @param callback
     */
    public void searchFonts(int mid, int zid, int level, String context,
                            int range, int feedback, ResultCallback callback) {
        Logger.logInfo(TAG, "getFontList");
        // SaveFeedTask receives the arguments in the same order as this method's parameters.
        ThreadPoolManager.getInstance().execute(new SaveFeedTask(this, mid, zid, level, context, range, feedback, callback));
    }

    /**
     * 由字体id 获取字库
     *
     * @param zidid
     * @param callback
     */
    public void getFontsByType(int zidid, String level, ResultCallback callback) {
        // FontDetailActivity passes J, M or S as level here.
        ThreadPoolManager.getInstance().execute(new ShareUrlTask(this, zidid, level, callback));
    }

}
