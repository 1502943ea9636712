/*
 * Forwards any click on its view to ActivityMain.toggleAddMenu with the argument false; the
 * clicked view itself is not used.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
        final ActivityMain activity;

        ReloadClickListener2(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
		public void onClick(View v) {
            this.activity.toggleAddMenu(false);
        }
    }
