/*
 * Supplies a FragmentPagerAdapter with pages from the detail activity's fragments list. Count and
 * items are read from that list on each call, so the pager follows whatever the list holds at the
 * time.
 */
package com.galvovex.fontcreator.creator.camera;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CameraDetailPagerAdapter extends FragmentPagerAdapter {
    final ActivityPersonalFontCreateCameraDetail activity;

    CameraDetailPagerAdapter(final ActivityPersonalFontCreateCameraDetail activity, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }

    @Override
    public Fragment getItem(final int n) {
        // n is a pager position in 0..getCount()-1 and indexes the activity's list directly.
        return this.activity.fragments.get(n);
    }
}
