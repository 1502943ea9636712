/*
 * Receives the result of the large template picture request and drops it if the fragment's
 * activity is no longer on ActivityStack. Otherwise it posts the result to the UI thread as a
 * CommRequestResultTask.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.util.ActivityStack;

class CommRequestCallback2 extends CameraCallback {
    final CameraTemplateFragment owner;

    CommRequestCallback2(CameraTemplateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTemplateBigPic(boolean success, final CommRequestResponse result, String userId) {
        if (!ActivityStack.containsActivity(owner.getActivity())) {
            return;
        }
        owner.getActivity().runOnUiThread(new CommRequestResultTask(this, success, result));
    }
}
