/*
 * Toggles one group of the template list like an accordion: clicking an open group collapses it,
 * and clicking a closed one collapses all others and expands it.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class GroupHeaderClickListener implements View.OnClickListener {
    final CameraTemplateFragment owner;
    final int groupIndex;

    GroupHeaderClickListener(CameraTemplateFragment cameraTemplateFragment, int groupIndex) {
        this.owner = cameraTemplateFragment;
        this.groupIndex = groupIndex;
    }

    public void onClick(View v) {
        // Clicks are ignored unless the shared primary status is 898.
        if (ActivityPersonalFontCreateCameraDetailNew.primaryStatus == 898) {
            if (this.owner.listView.isGroupExpanded(this.groupIndex)) {
                this.owner.listView.collapseGroup(this.groupIndex);
                this.owner.setSelectedGroup(0);
                return;
            }
            if (this.owner.listView.getCount() > 1) {
                for (int i = 0; i < this.owner.listView.getCount(); i++) {
                    if (i != this.groupIndex) {
                        this.owner.listView.collapseGroup(i);
                    }
                }
            }
            this.owner.listView.expandGroup(this.groupIndex);
            // Selects the first child of the group, with the flag asking the list to expand the
            // group if needed.
            this.owner.listView.setSelectedChild(this.groupIndex, 0, true);
        }
    }
}
