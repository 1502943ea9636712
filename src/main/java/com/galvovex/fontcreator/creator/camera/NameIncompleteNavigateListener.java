/*
 * Button handler for the incomplete-font-name dialog that NameIncompleteNoticeTask shows; it sends
 * the user from step 3 back to a new step 2 for the same font.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.fontcreator.util.ActivityStack;

class NameIncompleteNavigateListener implements DialogInterface.OnClickListener {
    final NameIncompleteNoticeTask owner;

    NameIncompleteNavigateListener(NameIncompleteNoticeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ActivityStack is asked to finish step-2 activities before the new one is started.
        ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateCameraStep2.class);
        // The owner chain runs through NameIncompleteNoticeTask, ZikuPicDownloadCallback and
        // CameraStepCallback to the step-3 activity, whose style, id and name are passed on.
        Intent intent = new Intent(this.owner.owner.owner.owner, ActivityPersonalFontCreateCameraStep2.class);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_STYLE, this.owner.owner.owner.owner.fontStyle);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_ID, this.owner.owner.owner.owner.fontId);
        intent.putExtra(ActivityPersonalFontCreateCameraStep3.KEY_FONT_NAME, this.owner.owner.owner.owner.fontName);
        this.owner.owner.owner.owner.startActivity(intent);
        // Step 3 finishes itself once step 2 has been started.
        this.owner.owner.owner.owner.finish();
    }
}
