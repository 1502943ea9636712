/*
 * Click handler for one row of the font style list. When the row's style id differs from the
 * current one, it makes that style current, saves its id and name to FontConfig for the user,
 * refreshes the list, and reports a tracking event whose code depends on the style name. Clicking
 * the current style does nothing.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.EventTracker;

class StyleItemClickListener implements View.OnClickListener {
    final ActivityPersonalFontCreateCameraFontStyle.StyleAdapter adapter;
    final int position;

    StyleItemClickListener(final ActivityPersonalFontCreateCameraFontStyle.StyleAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // StyleListUiRunnable sets currentStyleId right after installing the adapter, falling back
        // to the first item's id, so it is filled before a row is clicked.
        if (!this.adapter.outer.currentStyleId.equals(this.adapter.outer.styleItems.get(this.position).getStyle_id())) {
            this.adapter.outer.currentStyleId = this.adapter.outer.styleItems.get(this.position).getStyle_id();
            FontConfig.getInstance().setStyle(UserSession.getInstance().getUserId(), this.adapter.outer.currentStyleId);
            FontConfig.getInstance().setStyleName(UserSession.getInstance().getUserId(), this.adapter.outer.styleItems.get(this.position).getStyle_name());
            // Rebinding the rows lets the adapter show the newly current style.
            this.adapter.notifyDataSetChanged();
            final String style_name = this.adapter.outer.styleItems.get(this.position).getStyle_name();
            // Each name is checked on its own, without else. A name that matches none of them
            // reports no event.
            if (style_name.equalsIgnoreCase("\u6977\u4e66")) {
                EventTracker.reportEvent(this.adapter.outer, null, 59);
            }
            if (style_name.equalsIgnoreCase("\u884c\u4e66")) {
                EventTracker.reportEvent(this.adapter.outer, null, 60);
            }
            if (style_name.equalsIgnoreCase("\u9b4f\u7891")) {
                EventTracker.reportEvent(this.adapter.outer, null, 62);
            }
            if (style_name.equalsIgnoreCase("\u8349\u4e66")) {
                EventTracker.reportEvent(this.adapter.outer, null, 63);
            }
            if (style_name.equalsIgnoreCase("\u5176\u4ed6")) {
                EventTracker.reportEvent(this.adapter.outer, null, 64);
            }
            if (style_name.equalsIgnoreCase("\u96b6\u4e66")) {
                EventTracker.reportEvent(this.adapter.outer, null, 61);
            }
        }
    }
}
