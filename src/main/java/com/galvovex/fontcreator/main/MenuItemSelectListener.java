/*
 * Maps a position picked in the main popup menu to the screen it opens: the personal page,
 * feedback or settings.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;

import com.galvovex.fontcreator.main.view.MainMenuPopup;
import com.galvovex.fontcreator.personal.ActivityPersonal;
import com.galvovex.fontcreator.settings.ActivityFeedBack;
import com.galvovex.fontcreator.settings.ActivitySettings;

class MenuItemSelectListener implements MainMenuPopup.MainMenuCallback {
        final ActivityMain activity;

        MenuItemSelectListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
		public void onSelected(int position) {
            // Positions 0, 2 and 3 each start an activity; position 1 and any other value fall to
            // default and do nothing, so a new menu entry needs its own case here.
            switch (position) {
                case 0:
                    activity.startActivity(new Intent(activity, ActivityPersonal.class));
                    return;
                case 2:
                    activity.startActivity(new Intent(activity, ActivityFeedBack.class));
                    return;
                case 3:
                    activity.startActivity(new Intent(activity, ActivitySettings.class));
                    return;
                default:
            }
        }
    }
