package com.galvovex.fontcreator.commview;

/**
 * Restarts the scan on the animation's maxOffset as it is when run.
 */
class ScanAnimRunnable implements Runnable {
    final CameraScanAnim scanAnim;

    ScanAnimRunnable(CameraScanAnim anim) {
        scanAnim = anim;
    }

    @Override
    public void run() {
        scanAnim.startScan(scanAnim.maxOffset);
    }
}
