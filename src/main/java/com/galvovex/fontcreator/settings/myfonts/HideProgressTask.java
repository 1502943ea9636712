/*
 * Runs after a page reaches full progress and hides the progress bar only if it still reads 100,
 * so a newly started load keeps it visible.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.view.View;

class HideProgressTask implements Runnable {
    final FontDetailActivity.ProgressWebChromeClient chromeClient;

    HideProgressTask(FontDetailActivity.ProgressWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        if (chromeClient.progressBar.getProgress() == 100) {
            chromeClient.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
