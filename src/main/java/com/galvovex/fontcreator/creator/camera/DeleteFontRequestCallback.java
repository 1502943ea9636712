/*
 * Forwards the delete-font result to the UI thread of the detail activity, reached through the OK
 * listener and FontItemActionListener, wrapped in a DeleteFontResultRunnable.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.main.MainResultCallback;

class DeleteFontRequestCallback extends MainResultCallback {
    final DeleteConfirmOkListener owner;

    DeleteFontRequestCallback(final DeleteConfirmOkListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void onDeleteResult(final boolean success, final CommRequestResponse commRequestResponse) {
        super.onDeleteResult(success, commRequestResponse);
        // Exceptions raised while posting are printed and not passed on to the caller of
        // onDeleteResult.
        try {
            this.owner.owner.owner.runOnUiThread(new DeleteFontResultRunnable(this, success, commRequestResponse));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
