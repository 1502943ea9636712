/*
 * Handles a tap on a style entry in the font-library category menu. It moves the selection marker
 * to the tapped row, records the style id as the current selection, tells the library fragment to
 * filter by that style, then closes the menu.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontGroupStyleItem;

class FontGroupStyleClickListener implements View.OnClickListener {
    final ActivityMain activity;
    final FontGroupStyleItem item;

    FontGroupStyleClickListener(ActivityMain activity, FontGroupStyleItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Hiding the previous marker first keeps only the newest tapped row marked. On the first
        // tap there is no previous marker.
        if (activity.selectedView != null) {
            activity.selectedView.setVisibility(View.GONE);
        }
        activity.selectedId = item.style_id;
        activity.selectedIsStyle = true;
        activity.selectedView = v.findViewById(1);
        activity.selectedView.setVisibility(View.VISIBLE);

        try {
            // Assumes the fragment at index 1 is a MainFontlibFragment. A wrong type or a short
            // list is caught and printed, and the menu still closes.
            MainFontlibFragment fontlib = (MainFontlibFragment) activity.fragments
                    .get(1);
            fontlib.setCategory(true, item.style_id, item.style_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.toggleFontLibMenu(false);
    }
}
