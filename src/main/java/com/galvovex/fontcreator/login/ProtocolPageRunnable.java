/*
 * Loads the protocol page into the agreement screen's web view, then shows the web view and hides
 * the error layout, so only the page is visible.
 */
package com.galvovex.fontcreator.login;

import android.view.View;

class ProtocolPageRunnable implements Runnable {
    final AgreementPageClient owner;

    ProtocolPageRunnable(AgreementPageClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.webView.loadUrl("http://hw.handwriting.example/proto/protocol1.html");
        this.owner.activity.webView.setVisibility(View.VISIBLE);
        this.owner.activity.errorLayout.setVisibility(View.GONE);
    }
}
