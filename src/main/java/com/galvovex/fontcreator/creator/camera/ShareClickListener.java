/*
 * Click handler a row gets once its template is downloaded. It stores the row's type in the static
 * CameraTemplateFragment.currentType, then asks the adapter to show the template selector.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShowSharedStateRunnable parent;
    ShareClickListener( ShowSharedStateRunnable parent){
        this.parent=parent;
    }
    @Override
    public void onClick(View v) {
        CameraTemplateFragment.currentType = parent.type;
        parent.listener.owner.showTemplateSelector();
    }
}
