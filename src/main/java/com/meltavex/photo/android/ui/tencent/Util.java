/*
 * Image and UI helpers for the QQ code: an alert dialog, three Bitmap shrinkers and a toast
 * Runnable. compressToBytes and compressBitmap re-encode the image at falling JPEG quality until
 * it fits a size limit, then recycle the input, so callers must not use it afterwards.
 * downsampleBitmap instead decodes a smaller copy using a sample size and leaves the input
 * untouched. The toast Runnable shares one static Toast, so each new message cancels the last.
 */
package com.meltavex.photo.android.ui.tencent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Util {

    public static final void showAlertDialog(Context act, String dialogText, String title) {
        // Commas in the text become line breaks, and a null text shows no dialog at all.
        if (dialogText != null) {
            dialogText = dialogText.replace(",", "\n");
            AlertDialog alertDialog = new AlertDialog.Builder(act).setTitle(title)
                    .setMessage(dialogText).setNegativeButton("知道了", null).create();
            alertDialog.show();
        }
    }

    public static byte[] compressToBytes(Bitmap image, boolean isBack){
        byte[] bytes = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Sizes are compared in whole KB, so the loop stops once the output is under 31744 bytes.
        // It tries qualities 100, 80, 60, 40, 20 and finally 1, then stops even if the output is
        // still too large.
        while (baos.toByteArray().length / 1024 > 30) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options == 1) {
                break;
            }

            options -= 20;
            if (options <= 0) {
                options = 1;
                continue;
            }

        }
        // The input is recycled here, so the caller cannot draw or reuse it afterwards.
        image.recycle();
        bytes = baos.toByteArray();
        try {
            baos.close();
            baos = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static Bitmap downsampleBitmap(Bitmap input) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        input.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        int bitmapSize = byteArrayOutputStream.toByteArray().length / 1024;
        // Only output larger than 1024 KB is re-encoded, once, at quality 50.
        if (bitmapSize > 1024) {
            byteArrayOutputStream.reset();

            input.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(byteArrayInputStream, null, options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;

        int be = 1;
        // Example: 1000x500 gives be = 1000/220 = 4, and 300x900 gives 900/200 = 4. A square image
        // keeps be = 1 because neither branch matches.
        if (w > h && w > 220) {
            be = options.outWidth / 220;
        } else if (w < h && h > 200) {
            be = options.outHeight / 200;
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;

        // Decodes from a fresh stream over the same bytes, because the bounds pass has already
        // consumed the earlier stream.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
    }

    public static Bitmap compressBitmap(Bitmap image) {
        // 定义bitmap有效数值
        Bitmap bitmap = null;
        byte[] bytes = null;

        // 输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 获取图片无损压缩输出流
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 迭代压缩图片，使图片不大于 60KB
        int options = 100;
        // Same loop as compressToBytes but with a 60 KB limit: it stops below 61440 bytes or after
        // trying quality 1.
        while (baos.toByteArray().length / 1024 > 60) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options == 1) {
                break;
            }

            options -= 20;
            if (options <= 0) {
                options = 1;
                continue;
            }

        }
        // The input is recycled as in compressToBytes; the returned value is a new Bitmap decoded
        // from the compressed bytes.
        image.recycle();
        image = null;
        bytes = baos.toByteArray();
        // 关闭流
        try {
            baos.close();
            baos = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != bytes) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }

    // 当前显示的Toast
    static Toast toast = null;

    /**
     * 弹出Toast消息，先取消上一个，只显示最后一次的内容
     */
    private static final class mToastThread implements Runnable {

        /**
         * The context and text for the toast that run shows.
         */
        private Activity activity;
        private String message;

        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            // The new toast is stored in the static field so the next run can cancel it.
            toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
