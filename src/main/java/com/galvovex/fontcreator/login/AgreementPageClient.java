/*
 * Runnable for a background thread: it asks the activity for the status of a fixed page address
 * and posts a ProtocolPageRunnable to the UI thread only when that status is 200; any other status
 * does nothing.
 */
package com.galvovex.fontcreator.login;

/**
 * Checks on a pool thread that the protocol page answers 200, then shows it on the UI thread.
 */
class AgreementPageClient implements Runnable {
    final ActivityLoginAgreementH5Show activity;

    AgreementPageClient(ActivityLoginAgreementH5Show activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.checkUrlStatus("http://hw.handwriting.example/proto/protocol1.html") == 200) {
            activity.runOnUiThread(new ProtocolPageRunnable(this));
        }
    }
}
