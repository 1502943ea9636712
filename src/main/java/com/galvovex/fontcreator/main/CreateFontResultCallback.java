/*
 * Bridges the font-making list response from MainLogic to the UI thread by posting a
 * CameraStepLaunchTask, after the base MainResultCallback has processed it.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.util.ActivityStack;

class CreateFontResultCallback extends MainResultCallback {
        final CreateFontClickListener owner;

        CreateFontResultCallback(CreateFontClickListener owner) {
            super();
            this.owner = owner;
        }

        @Override
		public void onFontMakingLoaded(boolean success, FontCreating f, boolean networkChanged) {
            super.onFontMakingLoaded(success, f, networkChanged);
            // Posting only while the activity is still on the stack keeps the task from touching a
            // finished activity.
            if (ActivityStack.containsActivity(owner.activity)) {
                owner.activity.runOnUiThread(new CameraStepLaunchTask(this, success, f));
            }
        }
    }
