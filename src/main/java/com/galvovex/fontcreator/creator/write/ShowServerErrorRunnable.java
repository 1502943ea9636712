package com.galvovex.fontcreator.creator.write;

import android.view.View;

import com.galvovex.fontcreator.R;

/**
 * Hides the loading and content views and shows the error view with the server-error image. It
 * changes views, so it must run on the UI thread.
 */
class ShowServerErrorRunnable implements Runnable {
    final ProtocolLoadTask owner;

    ShowServerErrorRunnable(ProtocolLoadTask owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.host.loadingView.setVisibility(View.GONE);
        owner.host.contentView.setVisibility(View.GONE);
        owner.host.errorView.setVisibility(View.VISIBLE);
        owner.host.errorImage.setImageResource(R.drawable.agreement_server_err);
    }
}
