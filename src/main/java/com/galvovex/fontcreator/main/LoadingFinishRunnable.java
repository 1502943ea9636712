/*
 * Holds the activity so the delayed post can call its package-private goNext on the main thread.
 */
package com.galvovex.fontcreator.main;

/**
 * Posted by ActivityLoading; leaves the loading page when it runs.
 */
class LoadingFinishRunnable implements Runnable {

    final ActivityLoading activity;

    LoadingFinishRunnable(ActivityLoading activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goNext();
    }
}
