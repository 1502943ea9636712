/*
 * Follows the same flow as the style-entry listener, but for a sub-category entry. It records
 * sub_id with selectedIsStyle false, so the activity and the fragment know which kind of id
 * selectedId holds.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontGroupSubItem;

class FontGroupSubClickListener implements View.OnClickListener {
    final ActivityMain activity;
    final FontGroupSubItem item;

    FontGroupSubClickListener(ActivityMain activity, FontGroupSubItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedView != null) {
            activity.selectedView.setVisibility(View.GONE);
        }
        // selectedId and selectedIsStyle are shared with the style listener and together tell
        // which entry is selected, so both must be set on every tap.
        activity.selectedId = item.sub_id;
        activity.selectedIsStyle = false;
        activity.selectedView = v.findViewById(1);
        activity.selectedView.setVisibility(View.VISIBLE);

        try {
            MainFontlibFragment fontlib = (MainFontlibFragment) activity.fragments
                    .get(1);
            // The false flag tells setCategory that the id is a sub-category id. The catch keeps a
            // fragment lookup failure from skipping the menu close.
            fontlib.setCategory(false, item.sub_id, item.sub_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.toggleFontLibMenu(false);
    }
}
