/*
 * Runnable that scrolls the given ScrollView to its top with fullScroll(FOCUS_UP), so the scroll
 * can be posted and run later rather than immediately.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.widget.ScrollView;

class ScrollToTopTask implements Runnable {
    final ActivityPersonalFontLibDetail activity;
    final ScrollView scrollView;

    ScrollToTopTask(ActivityPersonalFontLibDetail activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
