/*
 * Reads a whole response body into a byte array: parseResponse hands the entity to readBytes,
 * which wraps its stream in a ProgressInputStream so this handler's onProgress fires on each read,
 * then readStream copies everything out. A null entity or any read failure gives null instead of
 * bytes, with the error only printed.
 */
package com.meltavex.newnet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 
 * 以二进制形式获取请求返回数据的ResponseHandler
 * 
 */
public abstract class BinaryHttpResponseHandler extends HttpResponseHandler {

	/**
	 * 把返回的数据流转成byte[]
	 * 
	 * @param entity
	 * @return
	 */
	private byte[] readBytes(HttpEntity entity) {
		byte[] result = null;

		if (entity != null) {
			InputStream in = null;
			try {
				in = entity.getContent();

				long contentLen = entity.getContentLength();
				in = new ProgressInputStream(this, in, contentLen);
				result = readStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private static byte[] readStream(InputStream in) {
		byte[] result = null;

		if (in != null) {
			ByteArrayOutputStream out = null;
			try {
				out = new ByteArrayOutputStream();
				int len = 0;
				// A 100 KB buffer; the loop copies until read returns -1, so a 250 KB body takes
				// at least three reads of up to 102400 bytes each.
				byte[] buffer = new byte[1024 * 100];
				while (-1 != (len = in.read(buffer))) {
					out.write(buffer, 0, len);
				}
				result = out.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (out != null) {
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	protected final Object parseResponse(int statusCode,HttpEntity entity) {
		return readBytes(entity);
	}
}
