/*
 * Keeps the two-tab preview screen in step when its ViewPager changes page. Selecting a page
 * highlights that page's tab label. When the activity's two location entries differ, it also
 * scrolls the newly shown fragment's list through OnListScrollListener. The selected position is
 * then stored in the activity's scrollHeight field.
 */
package com.galvovex.fontcreator.creator.camera;

import android.support.v4.view.ViewPager;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.OnListScrollListener;

class CharPrevPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityPersonalFontCreateCameraCharPrev activity;

    CharPrevPageChangeListener(ActivityPersonalFontCreateCameraCharPrev activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        switch (position) {
            case 0:
                activity.leftText.setTextColor(activity.getResources().getColor(R.color.white));
                activity.leftText.setBackgroundColor(0xff4abdcc);

                // Equal location entries mean there is nothing to sync, so the list is left where
                // it is.
                if(activity.location[1] != activity.location[0]){

                    // When |location[1]| is below currentPage, the list moves by currentPage plus
                    // the header's current translationY. For example, a currentPage of 300 with
                    // the header shifted up by 120 gives 300 + (-120) = 180.
                    if (Math.abs(activity.location[1]) < activity.currentPage){
                        // 按头部当前的位移同步切入页的列表位置
                        int delta = activity.currentPage + (int) com.nineoldandroids.view.ViewHelper.getTranslationY(activity.headerView);

                        // The cast requires fragment 0 to implement OnListScrollListener, or a
                        // ClassCastException is thrown.
                        OnListScrollListener onListScrollListener = (OnListScrollListener) activity.fragments.get(0);

                        onListScrollListener.onScrollStateChanged2(delta);
                    } else {

                        // Otherwise, if |location[0]| is below currentPage, the list is passed
                        // -currentPage, for example -300 when currentPage is 300.
                        if(Math.abs(activity.location[0]) < activity.currentPage){
                            OnListScrollListener onListScrollListener = (OnListScrollListener) activity.fragments.get(0);
                            onListScrollListener.onScrollStateChanged2(-activity.currentPage);
                        }
                    }
                }
                break;
            case 1:
                activity.rightText.setTextColor(activity.getResources().getColor(R.color.white));
                activity.rightText.setBackgroundColor(0xff4abdcc);

                if(activity.location[1] != activity.location[0]){

                    // Mirrors page 0 with the indices swapped: location[0] is checked first, and
                    // fragment 1 receives the value.
                    if (Math.abs(activity.location[0]) < activity.currentPage){
                        int delta = activity.currentPage + (int) com.nineoldandroids.view.ViewHelper.getTranslationY(activity.headerView);
                        Logger.logError("0未滑动到顶端", "transy=" + (int) com.nineoldandroids.view.ViewHelper.getTranslationY(activity.headerView)
                                                      + "  - " + delta);
                        OnListScrollListener onListScrollListener = (OnListScrollListener) activity.fragments.get(1);
                        onListScrollListener.onScrollStateChanged2(delta);
                    } else {

                        if (Math.abs(activity.location[1]) < activity.currentPage) {
                            OnListScrollListener onListScrollListener = (OnListScrollListener) activity.fragments.get(1);
                            onListScrollListener.onScrollStateChanged2(-activity.currentPage);
                        }
                    }
                }

                break;
        }

        // The position is stored after the switch, so positions other than 0 and 1 are recorded
        // too, even though they change no views.
        activity.scrollHeight = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
