/*
 * Runnable wrapper that calls the detail activity's updateCreateState on whatever thread or
 * handler it is posted to.
 */
package com.galvovex.fontcreator.creator.camera;

class DetailRefreshRunnable implements Runnable {
    final ActivityPersonalFontCreateCameraDetail owner;

    DetailRefreshRunnable(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void run() {
        this.owner.updateCreateState();
    }
}
