/*
 * Singleton that moves database writes off the calling thread. Each call to downloadRange or
 * downloadInfo starts a new Thread running a DownloadRangeTask or a DownloadInfoTask, so the call
 * returns at once and several writes can run at the same time in no fixed order.
 */
package com.galvovex.fontcreator.main.download;

import com.galvovex.fontcreator.commbean.GRZK_Download_Info;
import com.galvovex.fontcreator.main.logicmyfontlist.FontCoolObserver;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private static DownloadManager instance;

    // 设置观察者
    private List<FontCoolObserver> observers = new ArrayList<FontCoolObserver>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {

        if (null == instance) {
            instance = new DownloadManager();
        }

        return instance;
    }

    /**
     * fontId is the first parameter here but the last constructor argument of DownloadRangeTask,
     * so the values are reordered when they are passed on.
     */
    public void downloadRange(final int fontId, final int start, final int end) {
        new Thread(new DownloadRangeTask(this, start, end, fontId)).start();

    }

    public void downloadInfo(final GRZK_Download_Info grzk_d) {
        new Thread(new DownloadInfoTask(this, grzk_d)).start();
    }
}
