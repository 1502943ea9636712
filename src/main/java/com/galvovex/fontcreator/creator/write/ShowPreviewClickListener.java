/*
 * Opens the preview screen for the current font from a dialog button, reports tracking event 50
 * and closes the dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.util.EventTracker;

class ShowPreviewClickListener implements View.OnClickListener {

        final ActivityPersonalFontCreateWriting activity;
        final Dialog dialog;

        ShowPreviewClickListener(ActivityPersonalFontCreateWriting activity, final Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            Intent intent =
                    new Intent(activity, ActivityPersonalFontCreatePreview.class);

            // The font id travels as the font_id extra, and the outcome returns to the writing
            // activity's onActivityResult with request code 10001.
            intent.putExtra("font_id", activity.fontId);
            activity.startActivityForResult(intent, 10001);
            EventTracker.reportEvent (activity,null,50);
            dialog.dismiss();
        }
}
