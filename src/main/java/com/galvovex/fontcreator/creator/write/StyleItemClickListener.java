/*
 * Click handler for one row of the font style list. Picking a style other than the current one
 * stores its id on the activity and saves the id and name in FontConfig for the logged-in user. It
 * then refreshes the list and reports an event chosen by the style name. Picking the current style
 * does nothing.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.EventTracker;

class StyleItemClickListener implements View.OnClickListener {

	final ActivityPersonalFontCreateFontStyle.FontStyleAdapter holder;
	final int position;

	StyleItemClickListener(
			ActivityPersonalFontCreateFontStyle.FontStyleAdapter ownerHolder,
			int pos) {
		holder = ownerHolder;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		// currentStyleId must be non-null here; StyleListUpdateTask fills it when the list loads.
		if (!holder.outer.currentStyleId.equals(holder.outer.styleItems.get(
				position).getStyle_id())) {
			holder.outer.currentStyleId = holder.outer.styleItems.get(position)
					.getStyle_id();
			FontConfig.getInstance().setStyle(
					UserSession.getInstance().getUserId(),
					holder.outer.currentStyleId);
			FontConfig.getInstance().setStyleName(
					UserSession.getInstance().getUserId(),
					holder.outer.styleItems.get(position).getStyle_name());
			holder.notifyDataSetChanged();
			String str_name = holder.outer.styleItems.get(position)
					.getStyle_name();
			// Names are matched case-insensitively; each known name maps to its own event id, and
			// an unlisted name reports nothing.
			if (str_name.equalsIgnoreCase("楷书")) {
				EventTracker.reportEvent(holder.outer, null, 29);
			}
			if (str_name.equalsIgnoreCase("行书")) {
				EventTracker.reportEvent(holder.outer, null, 30);
			}
			if (str_name.equalsIgnoreCase("隶书")) {
				EventTracker.reportEvent(holder.outer, null, 31);
			}
			if (str_name.equalsIgnoreCase("魏碑")) {
				EventTracker.reportEvent(holder.outer, null, 32);
			}
			if (str_name.equalsIgnoreCase("草书")) {
				EventTracker.reportEvent(holder.outer, null, 33);
			}
			if (str_name.equalsIgnoreCase("其他")) {
				EventTracker.reportEvent(holder.outer, null, 34);
			}
		}
	}
}
