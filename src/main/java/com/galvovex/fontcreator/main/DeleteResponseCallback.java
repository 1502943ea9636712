/*
 * Receives the delete request's outcome and posts a DeleteResultRunnable onto the activity's UI
 * thread, where the list and the toasts are changed.
 */
package com.galvovex.fontcreator.main;

import android.app.Activity;

import com.galvovex.fontcreator.commbean.CommRequestResponse;

class DeleteResponseCallback extends MainResultCallback {

    final ConfirmDeleteListener parent;

    DeleteResponseCallback(ConfirmDeleteListener listener) {
        parent = listener;
    }

    @Override
    public void onDeleteResult(boolean success, CommRequestResponse result) {
        super.onDeleteResult(success, result);

        try {
            // The cast requires the adapter's context to be an Activity; otherwise the
            // ClassCastException is caught and printed and no result runnable runs.
            Activity act = (Activity) parent.parent.parent.adapter.context;
            act.runOnUiThread(new DeleteResultRunnable(DeleteResponseCallback.this,
                    success, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
