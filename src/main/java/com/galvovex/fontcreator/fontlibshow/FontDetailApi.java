/*
 * Lazily made single instance whose fetchDetail logs the request and hands a DetailFetchTask,
 * carrying this instance, the user id, ziku id, callback and error flag, to the shared thread
 * pool. fetchDetail returns at once, and the task drives the callback.
 */
package com.galvovex.fontcreator.fontlibshow;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

/**
 * Entry point for the font library detail fetch; the request runs on the shared thread pool and
 * the result goes to the callback.
 */
public class FontDetailApi {
    static String tag = "LogicFontLibDetail";
    private static FontDetailApi instance;

    private FontDetailApi() {
    }

    public static FontDetailApi getInstance() {
        if (instance == null) {
            instance = new FontDetailApi();
        }
        return instance;
    }

    public void fetchDetail(String userId, int zikuId, boolean showError, DetailLoadCallback callback) {
        Logger.logInfo(tag, "getFontLibDetailFromServer");
        ThreadPoolManager.getInstance().execute(new DetailFetchTask(this, userId, zikuId, callback, showError));
    }
}
