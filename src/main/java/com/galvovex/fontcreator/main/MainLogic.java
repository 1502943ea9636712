/*
 * Single entry point for the main screen's network calls. Each public method logs, wraps its
 * arguments in a task object, queues it on ThreadPoolManager and returns at once. Results arrive
 * later through the passed MainResultCallback, on a pool thread.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

public class MainLogic {
    private static MainLogic instance = null;
    /**
     * Shared log tag read by every task in this package.
     */
    static String TAG = "LogicMain";

    private MainLogic() {
    }

    /**
     * Created on the first call and reused afterward.
     */
    public static MainLogic getInstance() {
        if (instance == null) {
            instance = new MainLogic();
        }
        return instance;
    }

    public void getMainFontMakingList(int userId, int page, boolean showError,
                                      MainResultCallback callback) {
        Logger.logInfo(TAG, "getMainFontMakingList");
        // The argument order differs here: the task takes page before userId, and showError
        // becomes the task's isRefresh flag.
        ThreadPoolManager.getInstance().execute(
                new FontMakingListTask(this, page, userId, callback, showError));
    }

    public void deleteFontMaking(int userId, final String zikuid,
                                 MainResultCallback callback) {
        Logger.logInfo(TAG, "deleteFontMaking   zikuid=" + zikuid + "   userid="
                + userId);
        // The task takes zikuid before userId, the reverse of this method's parameter order.
        ThreadPoolManager.getInstance().execute(
                new DeleteFontMakingTask(this, zikuid, userId, callback));
    }

    public void getMainFontGroupList(MainResultCallback callback) {
        Logger.logInfo(TAG, "getMainFontGroupList");
        ThreadPoolManager.getInstance().execute(new FontGroupListTask(this, callback));
    }

    public void getComplicateFontNum(int userId, MainResultCallback callback) {
        Logger.logInfo(TAG, "getComplicateFontNum");
        ThreadPoolManager.getInstance().execute(
                new ComplicateFontNumTask(this, userId, callback));
    }

}
