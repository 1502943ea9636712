/*
 * Holds the settings actions that need the network. Its one instance hands the update check to the
 * shared thread pool as a CheckUpdateTask and returns at once.
 */
package com.galvovex.fontcreator.settings;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

/**
 * Lazily created single instance; the update check runs on the shared thread pool and reports
 * through the given callback.
 */
public class SettingsManager {
    private static SettingsManager instance;
    /**
     * Log tag shared with CheckUpdateTask.
     */
    static String TAG = "LogicSettings";

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * 检查新版本
     */
    public void checkUpdate(UpdateCallback callback) {
        Logger.logInfo(TAG, "checkUpdate");
        // Returns at once. The result reaches the callback later, on a pool thread.
        ThreadPoolManager.getInstance().execute(new CheckUpdateTask(this, callback));
    }
}
