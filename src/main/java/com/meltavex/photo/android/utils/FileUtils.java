/*
 * Copies files on disk and checks paths: copyFile validates both paths, prepares the destination
 * and calls copyFileTo, which opens the source and hands the stream to writeStreamToFile for a
 * chunked, synced write. Each step reports success as a boolean and turns an IOException into
 * false rather than throwing.
 */
package com.meltavex.photo.android.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils
{
    /**
     * Holds true on success despite its name; an IOException from opening or closing the source
     * yields false.
     */
    private static boolean copyFileTo(File src, File dested) {
        boolean error = false;
        try {
            @SuppressWarnings("resource")
            InputStream input = new FileInputStream(src);
            try {
                error = writeStreamToFile(input, dested);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            error = false;
        }
        return error;
    }

    /**
     * Deletes any existing file first, so the result replaces the old content rather than
     * appending; true only when copying, flushing and closing all finish without IOException.
     */
    private static boolean writeStreamToFile(InputStream input, File file) {
        boolean error = false;
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4 * 1024];
                int read;
                // read returns -1 at end of stream, ending the loop; each pass writes exactly the
                // number of bytes read into the 4 KiB buffer.
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            } finally {
                output.flush();
                try {
                    // Forces the data to the storage device; a failed sync is ignored and does not
                    // change the result.
                    output.getFD().sync();
                } catch (IOException e) {
                }
                output.close();
            }
            error = true;
        } catch (IOException e) {
            error = false;
        }
        return error;
    }

    /**
     * 文件是否存在且为普通文件
     */
    public static boolean isRegularFile(String filename) {
        File file = new File(filename);
        // A directory exists but fails isFile, so it yields false.
        if (file.exists() && file.isFile()) {
            return true;
        } else {
            return false;
        }
    }

    /**
    * 复制文件到指定路径，成功返回true
    */
   public static boolean copyFile(String source, String destination) {
       boolean result = false;
       if (!TextUtils.isEmpty(source)) {
           File file = new File(source);
           if (file.exists()) {
               if (!TextUtils.isEmpty(destination)) {
                   File des = new File(destination);
                   // Missing parent directories are created before the copy; any file created here
                   // is later deleted and rewritten by writeStreamToFile.
                   if (!des.getParentFile().exists()) {
                       des.getParentFile().mkdirs();
                       try {
                           des.createNewFile();
                       } catch (IOException e) {
                           e.printStackTrace();
                       }
                   }
                   if (!des.exists() || des.length() <= 0) {
                       try {
                           des.createNewFile();
                       } catch (IOException e) {
                           e.printStackTrace();
                       }
                   }
                   result = copyFileTo(file, des);
               }
           }
       }
       return result;
   }
}
