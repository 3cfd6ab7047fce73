/*
 * Loads an encrypted image from the app's assets through the class loader, reads it fully into
 * memory, decrypts the bytes with the native library and decodes them into a Bitmap.
 */
package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class EnCryPictureUseAssets {

	public EnCryPictureUseAssets() {
	}

	/**
	 * 从assets文件夹读取加密了的图片，然后解密
	 * @param context  当前上下文
	 * @param path 图片路径
	 * @return bitmap图
	 */
	public static Bitmap loadAssetBitmap(Context context,
			String path) {
		Bitmap bitmap = null;
		try {
			// The leading slash makes the lookup absolute, so path is resolved under the assets
			// folder of the classpath rather than relative to the class's package.
			InputStream inputStream = context.getClass().getResourceAsStream(
					"/assets/" + path);

            byte[] bytes = readStreamFully(inputStream);
            GPUImageNativeLibrary gpuImageJniUtil = new GPUImageNativeLibrary();
            // The return value is ignored and the same array is decoded next, so bytes must hold
            // the decrypted image after this call.
            gpuImageJniUtil.DecryptFile(bytes, bytes.length);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0,bytes.length);
            Bitmap.Config config = bitmap.getConfig();
        } catch (Exception e) {
            // Exceptions are printed and swallowed; a failure before decoding returns null.
            e.printStackTrace();
        }
		return bitmap;
	}
	/**
	 * 全部读取输入流中的数据。 
	 * 输入流 转换成 byte[]
	 */
	private static byte[] readStreamFully (InputStream inStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		byte[] buf = new byte[1024*4];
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
