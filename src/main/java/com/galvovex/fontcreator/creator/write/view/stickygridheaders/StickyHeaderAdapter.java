/*
 * A list adapter that also supplies the header views and header ids StickyHeaderGridView uses to
 * split positions into groups.
 */
package com.galvovex.fontcreator.creator.write.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a grid whose items are grouped under headers: adjacent positions with the same
 * header id share one header, made by getHeaderView.
 */
public interface StickyHeaderAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Equal ids on adjacent positions share a group; the same id after a different one starts a
     * new group.
     */
    long getHeaderId(int position);
}
