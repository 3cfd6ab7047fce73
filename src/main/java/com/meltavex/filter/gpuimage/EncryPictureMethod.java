/*
 * Opens a raw resource by ID, buffers it entirely in memory, decrypts the buffer with the native
 * library and returns a new in-memory stream over the decrypted bytes, closing the original
 * resource stream.
 */
package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 加密资源图片解密
 */
public class EncryPictureMethod {

	public EncryPictureMethod() {
	}

	/**
	 * 接收两个参数（分别是context和图片的资源ID），返回一个资源文件的输入流
	 * @param context  当前上下文
	 * @param id 当前资源图片ID
	 * @return inputStream 是经过解密后的图片
	 */
	public static InputStream openRawResource(Context context,int id) {
		//还是先找到资源文件,返回一个输入流
		Resources r = context.getResources();
		InputStream inputStream = null;
		inputStream = r.openRawResource(id);
	    //再将这个流读入内存成为一个字节数组
        byte[] bytes = readStreamFully(inputStream);
        GPUImageNativeLibrary gpuImageJniUtil = new GPUImageNativeLibrary();
        // The return value is ignored; the ByteArrayInputStream below wraps this same array, so
        // the decrypted content must be written back into bytes.
        gpuImageJniUtil.DecryptFile(bytes, bytes.length);//解密

        new StringBuilder("byte2 is ** ").append(bytes.length);

        InputStream decryptedStream = new ByteArrayInputStream(bytes);
        try {
			// The raw stream is closed only after its bytes are copied out; a close failure is
			// printed and does not stop the decrypted stream from being returned.
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedStream;
	}

	/**
	 * 全部读取输入流中的数据。 输入流 转换成 byte[]
	 * @param inStream 当前流
	 * @return 一个byte[]的输出流
	 */
	private static byte[] readStreamFully (InputStream inStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		byte[] buf = new byte[1024];
		int len = 0;
		try {
			while (true) {
				len = inStream.read(buf);	
				if (-1 != len) {
					outStream.write(buf, 0, len);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
	    }
		return outStream.toByteArray();
	}
}
