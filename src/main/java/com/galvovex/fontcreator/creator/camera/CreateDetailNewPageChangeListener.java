/*
 * Keeps the newer detail activity's currentPage in step with the selected ViewPager page and
 * redraws its indicator dots for that page, ignoring scroll and scroll-state events. The index is
 * stored before updateIndicatorDots runs, so the field already matches when the dots redraw.
 */
package com.galvovex.fontcreator.creator.camera;

import android.support.v4.view.ViewPager;

class CreateDetailNewPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityPersonalFontCreateCameraDetailNew owner;

    CreateDetailNewPageChangeListener(final ActivityPersonalFontCreateCameraDetailNew detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        this.owner.currentPage = position;
        this.owner.updateIndicatorDots(position);
    }
}
