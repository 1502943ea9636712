/*
 * Installed by the share-state runnable. On click it sets the fragment's static current type to
 * that runnable's template type and opens the label dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class ShareStateClickListener implements View.OnClickListener {
    final ShareStateRunnable state;

    ShareStateClickListener(ShareStateRunnable state) {
        this.state = state;
    }

    public void onClick(View v) {
        CameraTemplateFragment.currentType = this.state.templateType;
        this.state.callback.owner.showLabelDialog();
    }
}
