/*
 * Reacts to tab changes in the detail activity's two-page ViewPager. It resets both tab colors,
 * highlights the selected tab and, when the two pages' recorded header offsets differ, scrolls the
 * newly shown list through onScrollStateChanged2. The selected position is stored in statusCode
 * last, for every position including values other than 0 and 1.
 */
package com.galvovex.fontcreator.creator.camera;

import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.OnListScrollListener;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityPersonalFontCreateCameraDetail owner;

    DetailPageChangeListener(final ActivityPersonalFontCreateCameraDetail detail) {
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
        this.owner.resetTabColors();
        switch(position) {
            case 0:
                this.owner.pageTab.setTextColor(this.owner.getResources().getColor(R.color.white));
                this.owner.pageTab.setBackgroundColor(0xff4abdcc);
                Logger.logError("", "mHeaderTrans[0]=" + this.owner.scrollOffsets[0] + "  lastScrollY=" + this.owner.scrollOffset + "  mMinHeaderHeight=" + this.owner.scrollRange);
                // When scrollOffsets[0] and scrollOffsets[1] are equal, neither list is moved.
                if(this.owner.scrollOffsets[1] != this.owner.scrollOffsets[0]) {
                    // If the other page's header is not fully collapsed, move this list to the
                    // value from ViewHelper.getTranslationY(header) plus scrollRange, e.g. -120 + 300 = 180.
                    if(Math.abs(this.owner.scrollOffsets[1]) < this.owner.scrollRange) {
                        ((OnListScrollListener) this.owner.fragments.get(0)).onScrollStateChanged2(((int) ViewHelper.getTranslationY(this.owner.header)) + this.owner.scrollRange);
                        break;
                    }

                    // Reached only when page 1's offset is at least scrollRange in size; page 0 is
                    // then moved to -scrollRange if its own offset is smaller, e.g. scrollRange
                    // 300, offsets[0] -50 and offsets[1] -300 send -300.
                    if(Math.abs(this.owner.scrollOffsets[0]) < this.owner.scrollRange) {
                        ((OnListScrollListener) this.owner.fragments.get(0)).onScrollStateChanged2(-this.owner.scrollRange);
                    }
                }
                break;
            case 1:
                this.owner.charTab.setTextColor(this.owner.getResources().getColor(R.color.white));
                this.owner.charTab.setBackgroundColor(0xff4abdcc);
                Logger.logError("", "mHeaderTrans[1]=" + this.owner.scrollOffsets[1] + "  lastScrollY=" + this.owner.scrollOffset + "  mMinHeaderHeight=" + this.owner.scrollRange);
                if(this.owner.scrollOffsets[1] != this.owner.scrollOffsets[0]) {
                    // Mirror of page 0: with scrollRange 300 and scrollOffsets[0] -100, page 1
                    // gets the header's translationY plus 300, and the break skips the check
                    // below.
                    if(Math.abs(this.owner.scrollOffsets[0]) < this.owner.scrollRange) {
                        int targetY = ((int) ViewHelper.getTranslationY(this.owner.header)) + this.owner.scrollRange;
                        Logger.logError("0未滑动到顶端", "transy=" + ((int) ViewHelper.getTranslationY(this.owner.header)) + "  - " + targetY);
                        // Page 1 is touched only when a second fragment exists, whereas page 0 is
                        // indexed without such a check.
                        if(this.owner.fragments.size() > 1) {
                            ((OnListScrollListener) this.owner.fragments.get(1)).onScrollStateChanged2(targetY);
                        }
                        break;
                    }

                    if(Math.abs(this.owner.scrollOffsets[1]) < this.owner.scrollRange && this.owner.fragments.size() > 1) {
                        ((OnListScrollListener) this.owner.fragments.get(1)).onScrollStateChanged2(-this.owner.scrollRange);
                    }
                }
                break;
            default:
                break;
        }

        this.owner.statusCode = position;
    }
}
