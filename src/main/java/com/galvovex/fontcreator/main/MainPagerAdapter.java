/*
 * Supplies the main activity's view pager with pages taken directly from activity.fragments, so
 * the count and order of pages follow that list as it stands at each call.
 */
package com.galvovex.fontcreator.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {

    final ActivityMain activity;

    MainPagerAdapter(ActivityMain host, FragmentManager fm) {
        super(fm);
        activity = host;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

}
