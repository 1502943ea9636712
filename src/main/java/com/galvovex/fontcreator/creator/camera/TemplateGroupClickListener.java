package com.galvovex.fontcreator.creator.camera;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Handles taps on a template group so that at most one group is open at a time, and only while the
 * detail screen's primaryStatus is 898.
 */
class TemplateGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CameraTemplateFragment owner;

    TemplateGroupClickListener(CameraTemplateFragment cameraTemplateFragment) {
        this.owner = cameraTemplateFragment;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (ActivityPersonalFontCreateCameraDetailNew.primaryStatus == 898) {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
                this.owner.setSelectedGroup(0);
            } else {
                // Collapsing every other group first keeps a single group expanded.
                if (parent.getCount() > 1) {
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (i != groupPosition) {
                            parent.collapseGroup(i);
                        }
                    }
                }
                parent.expandGroup(groupPosition);
                parent.setSelectedChild(groupPosition, 0, true);
            }
        }
        // Always consumes the click, so the list's own expand/collapse never runs; when
        // primaryStatus differs, a tap does nothing.
        return true;
    }
}
