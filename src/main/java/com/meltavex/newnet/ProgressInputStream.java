/*
 * Wraps a stream so every read, single byte or block, adds the bytes returned to a running count
 * and reports that count and its percentage of contentLength to the handler's onProgress.
 */
package com.meltavex.newnet;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class ProgressInputStream extends FilterInputStream {

	private BinaryHttpResponseHandler handler;
	private long contentLength;
	private int bytesRead = 0;

	ProgressInputStream(BinaryHttpResponseHandler handler, InputStream in, long contentLength) {
		super(in);
		this.handler = handler;
		this.contentLength = contentLength;
	}

	@Override
	public int read() throws IOException {
		int _byte = super.read();
		if (_byte != -1) {
			bytesRead++;
		}
		// Reported even at end of stream, repeating the last total; 512 of 1024 bytes gives 512 *
		// 100 / 1024 = 50.
		float progress = (float) bytesRead * 100 / (float) contentLength;
		handler.onProgress((int) progress, bytesRead);
		return _byte;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int result = super.read(buffer, offset, length);
		if (result > 0) {
			bytesRead += result;
		}
		float progress = (float) bytesRead * 100 / (float) contentLength;
		handler.onProgress((int) progress, bytesRead);
		return result;
	}
}
