/*
 * Loads the protocol page into the host activity's WebView. It shows the web view and confirm
 * layout and hides the error layout. Android view calls, so it must run on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

class ProtocolLoadTask implements Runnable {
	final ProtocolCheckTask host;

	ProtocolLoadTask(ProtocolCheckTask paramProtocolCheckTask) {
		this.host = paramProtocolCheckTask;
	}

	@Override
	public void run() {
		host.activity.webView.loadUrl("http://app.example/proto/protocol.html");
		host.activity.webView.setVisibility(View.VISIBLE);
		host.activity.sureLayout.setVisibility(View.VISIBLE);
		host.activity.errorLayout.setVisibility(View.GONE);
	}
}
