/*
 * Tracks the selected ViewPager page by writing its index into ActivityMain.currentIndex, and logs
 * page and scroll-state changes; scroll offsets are ignored.
 */
package com.galvovex.fontcreator.main;

import android.support.v4.view.ViewPager;

import com.galvovex.fontcreator.Logger;

class PageChangeListener implements ViewPager.OnPageChangeListener {
        final ActivityMain activity;

        PageChangeListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
		public void onPageSelected(int offset) {
            // offset is the page index ViewPager passes for the newly selected page, not a pixel
            // offset.
            this.activity.currentIndex = offset;
            Logger.logError("", "onPageSelected=" + this.activity.currentIndex);
        }

        @Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
		public void onPageScrollStateChanged(int state) {
            Logger.logError("", "state=" + state + "   0");
        }
    }
