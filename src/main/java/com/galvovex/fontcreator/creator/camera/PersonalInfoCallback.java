/*
 * Receives the profile details result, calls the base handler, and drops the result if the
 * fragment's activity has left ActivityStack. Otherwise it posts a PersonalInfoResultTask to the
 * UI thread; the fragment hands this callback to its adapter as infoCallback.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalInfoCallback extends PersonalCallback {
    final CameraTemplateFragment owner;

    PersonalInfoCallback(CameraTemplateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPersonalDetailResult(final boolean result, final PersonalDetailInfo info) {
        super.onPersonalDetailResult(result, info);
        if (!ActivityStack.containsActivity(owner.getActivity())) {
            return;
        }
        owner.getActivity().runOnUiThread(new PersonalInfoResultTask(this, result, info));
    }
}
