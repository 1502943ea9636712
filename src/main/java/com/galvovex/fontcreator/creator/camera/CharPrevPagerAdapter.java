/*
 * Feeds the char-preview activity's fragments list to a ViewPager: the page count and each page
 * come straight from that list. Changing the list changes the pages, and any position asked for
 * must stay below the list's size.
 */
package com.galvovex.fontcreator.creator.camera;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CharPrevPagerAdapter extends FragmentPagerAdapter {
    final ActivityPersonalFontCreateCameraCharPrev owner;

    CharPrevPagerAdapter(final ActivityPersonalFontCreateCameraCharPrev prev, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = prev;
    }

    @Override
    public int getCount() {
        return this.owner.fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return (Fragment) this.owner.fragments.get(position);
    }
}
