/*
 * Trims the image disk cache by deleting the oldest third of its files once the directory holds
 * more than 100 entries. A single shared instance keeps the last ClearTask it started.
 * startClearIfNeeded launches a new task for the path from RecyclingUtils.getDiskCachePath only
 * when that task is not pending or running. ClearTask lists the directory on a background thread,
 * sorts the files oldest first with LastModifiedFileComparator and deletes the first third. Back
 * on the main thread, it shows the disk-full toast unless it deleted. CountCheckTask calls
 * startClearIfNeeded only when its background count returns true.
 */
package com.meltavex.photo.android.utils.img.recycling;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.Methods;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class AutoClearImageDiskCache {

    /**
     * Last task started; its status decides whether another run may begin. It is replaced rather
     * than reused because an AsyncTask can be executed only once.
     */
    private ClearTask clearTask;

    private static AutoClearImageDiskCache instance = null;

    /**
     * Lazily creates the instance; synchronized so concurrent first calls cannot make two
     * instances, each with its own clearTask.
     */
    public static synchronized AutoClearImageDiskCache getInstance() {
        if (instance == null) {
            instance = new AutoClearImageDiskCache();
        }
        return instance;
    }

    /**
     * Counting check whose background result is either Boolean.TRUE or null; a null result leaves
     * the cache alone.
     */
    static class CountCheckTask extends AsyncTask {

        private Boolean countImages() {
            try {
                // 没有设置检查目录，下面的检查不会执行
                String path = null;
                if (!TextUtils.isEmpty(path)) {

                    File file = new File(path);
                    if (file.exists() && file.isDirectory()) {

                        String[] files = file.list();
                        if (files != null) {
                            new StringBuilder().append("image count:")
                                    .append(files.length).toString();

                            /* 超过5000张图片就启动异步清理操作 */
                            if (files.length >= 5000) {
                                return true;
                            }
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return countImages();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
            // Null and false both skip; only a true count result starts a clear.
            if (result != null && (Boolean) result == true) {
                AutoClearImageDiskCache.getInstance().startClearIfNeeded();
            }
        }

    }

    /**
     * Synchronized on the instance so checking the old task's status and assigning a new task
     * happen as one step. A null task, or one whose status is FINISHED, lets a new task start.
     */
    public final synchronized void startClearIfNeeded() {
        boolean needToStart = true;
        if (clearTask != null) {
            AsyncTask.Status status = clearTask.getStatus();
            if (status == AsyncTask.Status.PENDING || status == AsyncTask.Status.RUNNING) {
                needToStart = false;
            }
        }
        if (needToStart) {
            String cachePath = RecyclingUtils.getDiskCachePath();
            // With no cache path nothing starts, and clearTask keeps the previous task.
            if (!TextUtils.isEmpty(cachePath)) {
                clearTask = new ClearTask(cachePath);
                clearTask.execute();
            }
        }
    }

    static class ClearTask extends AsyncTask {
        private String path;

        /**
         * 参数是磁盘缓存路径
         */
        public ClearTask(String cachePath) {
            this.path = cachePath;
        }

        /**
         * Result is true after the delete loop, and false when the listing fails or there are 100
         * files or fewer. It is null when the path is empty or is not an existing directory, or
         * when an exception or OutOfMemoryError is caught.
         */
        private Boolean clearOldFiles() {

            try {
                if (!TextUtils.isEmpty(path)) {

                    File file = new File(path);
                    if (file.exists() && file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files == null) {
                            return false;  // 无法列出文件
                        }

                        // A cache of exactly 100 entries returns false, which onPostExecute still
                        // reports with the disk-full toast.
                        if (files.length <= 100) {
                            return false;  // 文件数量不多，不处理
                        }

                        SimpleDateFormat df = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        try {
                            // If sorting throws, the error is printed and deletion continues on
                            // the array in whatever order it holds.
                            Arrays.sort(files, new LastModifiedFileComparator());  // 按照lastModified值从小到大排序，较小时间的文件排在前面
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Integer division deletes the oldest third, rounded down: 101 files
                        // delete 33, and 300 delete 100.
                        for (int i = 0; i < files.length/3; i++) {
                            File f = files[i];
                            new StringBuilder().append("delete ").append(f.getName())
                                    .append("\t")
                                    .append(df.format(new Date(f.lastModified()))).toString();
                            f.delete();
                        }
                        // Returns true whether or not each delete call succeeded, since its result
                        // is not checked.
                        return true;
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /*
         * 注意返回值可以返回三种，
         * 1. true 清理成功
         * 2. false 无法列出文件或文件数量不多
         * 3. null 其他情况
         * */
        @Override
        protected Object doInBackground(Object[] params) {
            return clearOldFiles();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
            // The toast appears for both false and null, so small caches and failed listings are
            // reported as full as well.
            if (result == null || (Boolean) result == false) {
                Methods.showErrorToast(R.string.image_disk_cache_full, false);
            }
        }
    }

    static class LastModifiedFileComparator implements Comparator {
        private LastModifiedFileComparator() {
        }

        /*
         * 返回值 -1：阿拉伯数字里面的负数。则之前那个对象所在的索引会在之后这个对象所在的索引之前
         * 返回值 0：则这两个的位置就不移动 返回值 1：前者索引会这后者索引之后
         *
         * 为保证文件从小到大排序（按修改时间），返回值是 负数，0，正数 */
        public int compare(Object objFirst, Object objSecond) {
            // The casts assume both elements are File; any other type throws ClassCastException,
            // which clearOldFiles catches around the sort.
            File file1 = (File) objFirst;
            File file2 = (File) objSecond;
            // The long difference is reduced to its sign instead of being cast to int. A cast
            // could drop high bits and flip the order for times far apart.
            long diff = file1.lastModified() - file2.lastModified();
            if (diff < 0) {
                return -1;
            }
            if (diff > 0) {
                return 1;
            }
            return 0;
        }
    }
}
