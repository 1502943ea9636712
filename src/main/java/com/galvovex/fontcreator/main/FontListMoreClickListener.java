/*
 * Opens the full font list screen in show-all mode (group 0, with is_all passed as the string
 * "true") when the more link is tapped, then reports event 4.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.fontlibshow.ActivityFontList;
import com.galvovex.fontcreator.util.EventTracker;

class FontListMoreClickListener implements View.OnClickListener
{
    FontListMoreClickListener(FontListAdapter fontlistadapter)
    {
        adapter = fontlistadapter;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, ActivityFontList.class);
        intent.putExtra("group_id", 0);
        intent.putExtra("group_name", "\u52A8\u6001");
        intent.putExtra("is_all", "true");
        adapter.context.startActivity(intent);
        EventTracker.reportEvent(adapter.context, null, 4);
    }

    final FontListAdapter adapter;
}
