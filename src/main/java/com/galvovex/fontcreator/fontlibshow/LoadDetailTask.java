/*
 * Wraps the activity's bindData in a Runnable, so the refresh can be handed to anything that takes
 * a task.
 */
package com.galvovex.fontcreator.fontlibshow;

class LoadDetailTask implements Runnable {
    final ActivityPersonalFontLibDetail activity;

    LoadDetailTask(ActivityPersonalFontLibDetail activity) {
        this.activity = activity;
    }

    public void run() {
        activity.bindData();
    }
}
