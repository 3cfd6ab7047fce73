/*
 * Streams a response body into the file at the request's save path: parseResponse calls
 * downloadToFile, which checks cancel state, request and path, then writes 1 KB chunks and reports
 * progress after each. It returns the file on success, and null when cancelled, when request or
 * path is missing, or on an IOException, which also goes to onFailure.
 */
package com.meltavex.newnet;

import android.text.TextUtils;

import com.meltavex.newnet.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 文件下载结果处理
 * 
 */
public abstract class FileHttpResponseHandler extends HttpResponseHandler {

	private File downloadToFile(HttpEntity entity) {
		File tmpFile = null;
		if (isCancelled()) { // 下载过程中可能被cancel掉
			onCancel();
			return tmpFile;
		}

		// request is linked when this handler is passed to HttpRequestWrapper.setHandler; without
		// it no save path can be found.
		if (request == null) {
			return tmpFile;
		}

		RequestParams params = request.getParams();
		String saveFilePath = params != null ? params.getSaveFilePath() : null;
		if (TextUtils.isEmpty(saveFilePath)) {
			return tmpFile;
		}

		FileOutputStream fos = null;
		try {
			tmpFile = new File(saveFilePath);
			tmpFile.createNewFile();
			fos = new FileOutputStream(saveFilePath);

			InputStream in = entity.getContent();
			long totalLengthTag = entity.getContentLength();
			// Raising zero to 1 keeps the percentage below from dividing by zero.
			if (totalLengthTag == 0) {
				totalLengthTag = 1;
			}
			int i = 0;
			int readsize = 1024;
			byte[] buf = new byte[readsize];
			int total = 0;
			while ((i = in.read(buf, 0, readsize)) > 0) {
				if (isCancelled()) {
					onCancel();
					// 被取消时不返回文件
					tmpFile = null;
					break;
				}
				fos.write(buf, 0, i);
				total += i;
				// With a length of 4096 and 1024 bytes written so far, 1024 * 100 / 4096 gives 25.
				float progress = (float) total * 100 / (float) totalLengthTag;
				onProgress((int) progress, total);
			}
		} catch (IOException e) {
        	onFailure(e, tmpFile);
			e.printStackTrace();
			tmpFile = null;
		} finally {
			// Flushed and closed whether the copy finished, was cancelled or failed.
			try {
				if (null != fos) {
					fos.flush();
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return tmpFile;
	}

	@Override
	protected final Object parseResponse(int statusCode,HttpEntity entity) {
		return downloadToFile(entity);
	}
}
