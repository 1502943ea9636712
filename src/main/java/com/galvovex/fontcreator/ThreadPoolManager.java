/*
 * Lazily creates one shared cached thread pool and hands Runnables to it. getInstance builds a new
 * manager whenever the instance or the static executor is null. The constructor creates a pool
 * only if none exists, so every caller shares one executor.
 */
package com.galvovex.fontcreator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 获取封装的单例ThreadPool
 *
 */
public class ThreadPoolManager {
    private static ExecutorService executor = null;
    private static ThreadPoolManager instance;

    private ThreadPoolManager() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            Logger.logError("", ">>>>>>>>>>>>>>>>创建FontThreadPool线程池<<<<<<<<<<<<<<<<<");
        }
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null || executor == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
