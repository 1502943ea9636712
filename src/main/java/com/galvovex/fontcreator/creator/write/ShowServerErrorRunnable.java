/*
 * UI-thread step for ProtocolCheckTask that swaps the agreement page for the error layout showing
 * the server-error drawable.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

import com.galvovex.fontcreator.R;

class ShowServerErrorRunnable implements Runnable {
    final ProtocolCheckTask owner;

    ShowServerErrorRunnable(ProtocolCheckTask owner) { this.owner = owner; }

    @Override
    public void run() {
        // GONE removes the confirm bar and web view from layout, so the error layout takes their
        // space.
        owner.activity.sureLayout.setVisibility(View.GONE);
        owner.activity.webView.setVisibility(View.GONE);
        owner.activity.errorLayout.setVisibility(View.VISIBLE);
        owner.activity.errorImage.setImageResource(R.drawable.agreement_server_err);
    }
}
