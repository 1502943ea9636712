/*
 * Wraps a response source, adds up the bytes each read returns, and after every read reports the
 * running total and the body's content length to the owning body's listener.
 */
package com.net.http.wrapper.core.call;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {

	long bytesRead = 0;
	final ProgressHelper.ProgressResponseBody owner;

	ProgressSource(ProgressHelper.ProgressResponseBody owner, Source source) {
		super(source);
		this.owner = owner;
	}

	@Override
	public long read(Buffer sink, long byteCount) throws IOException {
		long bytesReadOnce = super.read(sink, byteCount);
		// -1 marks the end of the source and adds nothing
		bytesRead += bytesReadOnce == -1 ? 0 : bytesReadOnce;

		// With no listener nothing is reported, yet the total still grows.
		if (owner.listener != null) {
			owner.listener.onProgress(owner.outer.listView.getRequest(), bytesRead, owner.body.contentLength());
		}
		return bytesReadOnce;
	}
}
