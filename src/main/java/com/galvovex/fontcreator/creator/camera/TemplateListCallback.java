/*
 * Receives the background page load and stores it in the shared templateItems. It then posts
 * ShowTemplateListTask when there are items, or HideTemplateListTask when the result is null or
 * empty. Nothing happens once the fragment's activity has left ActivityStack.
 */
package com.galvovex.fontcreator.creator.camera;

import java.util.ArrayList;

import com.galvovex.fontcreator.util.ActivityStack;

class TemplateListCallback extends PageLoadCallback {
    final CameraTemplateFragment owner;

    TemplateListCallback(CameraTemplateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoaded(ArrayList<PageInfo> result) {
        if (!ActivityStack.containsActivity(owner.getActivity())) {
            return;
        }
        // The static is overwritten before the empty check, so an empty load also clears the
        // previous data for every instance.
        CameraTemplateFragment.templateItems = result;
        if (CameraTemplateFragment.templateItems != null && CameraTemplateFragment.templateItems.size() > 0) {
            owner.getActivity().runOnUiThread(new ShowTemplateListTask(this));
        } else {
            owner.getActivity().runOnUiThread(new HideTemplateListTask(this));
        }
    }
}
