/*
 * Turns a download link into either a tracked background APK download or a hand-off to the
 * system's URL viewer, and launches the package installer once a tracked download finishes.
 * handleDownloadUrl parses links carrying extra query data into a SkinFeature, wraps it in a
 * DownloadTask and passes it to addTask. addTask de-duplicates by file name against the shared
 * tasks list before handing the task to a single-thread executor. Each task builds its HTTP
 * request up front and only enqueues it when run. The task's status field is moved by the download
 * callbacks, and addTask reads it to decide whether a task is still running.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.HttpRequestWrapper.HttpPriority;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.photo.android.app.PhotoApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class APKDownloadManager {
    protected static String TAG = "APKDownload";
    private static APKDownloadManager instance = null;
    /**
     * Appended to the external storage root in the constructor, which also adds the trailing
     * slash, so task file names are joined directly onto downloadDir.
     */
    private static String downloadSubDir = "/Renren/downloads";
    /**
     * Set only when external storage reports "mounted" in the constructor, otherwise it stays
     * null; every DownloadTask constructor reads it to build the target file path.
     */
    static String downloadDir = null;
    /**
     * Single worker thread, so the run() calls of submitted tasks execute one at a time in
     * submission order.
     */
    private ExecutorService executor = null;
    /**
     * Raw list of DownloadTask objects keyed in practice by feature path; entries leave it only
     * when addTask replaces them with a new task for the same path.
     */
    private List tasks = new ArrayList();

    /**
     * One APK download for a SkinFeature; status is 0 before any progress, 1 once progress has
     * been reported, 2 after failure and 3 after success.
     */
    public static class DownloadTask implements Runnable {
        /**
         * Returned by the IRequestHost attached to the request below, so clearing it changes what
         * the request's host reports as active.
         */
        public boolean active = true;
        public SkinFeature feature;
        public int status = 0;
        private HttpRequestWrapper request = null;

        public DownloadTask(SkinFeature feature) {
            this.feature = feature;
            String url = this.feature.getUrl();
            // The file name parsed from the URL is appended to the shared directory, e.g. external
            // storage root + "/Renren/downloads/" + "app.apk".
            String path = APKDownloadManager.downloadDir + this.feature.getPath();
            com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(APKDownloadManager.TAG, "HarlanRrrrrrrrrrrrrrrrrrrrURL" + url);
            // The request is only created here; run() enqueues it later on the executor thread.
            this.request = HttpManager.download2(url, path, new FileHttpResponseHandler() {
            	
            	@Override
            	public final void onFailure(Throwable e, Object result) {
            		super.onFailure(e, (File) result);
            		// Any status other than 1 lets addTask replace this task with a new attempt
            		// for the same path.
            		status = 2;
            	}
            	
                @Override
                public final void onSuccess(Object result) {
                    String absolutePath = ((File) result).getAbsolutePath();
                    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(APKDownloadManager.TAG, "Success download and Path is: " + absolutePath);
                    status = 3;

                    WeakReference handlerRef = null;
                    Handler handler = handlerRef != null ? (Handler) handlerRef.get() : null;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                    // The installer is launched only if the downloaded file is still present at
                    // that path.
                    File file = new File(absolutePath);
                    if (!file.exists()) {
                        return;
                    }
                    Intent intent = new Intent();
                    // Needed because startActivity is called on the application context rather
                    // than on an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    // The package-archive MIME type on a file URI routes this ACTION_VIEW intent
                    // to the system package installer.
                    intent.setDataAndType(Uri.parse("file://" + absolutePath), "application/vnd.android.package-archive");
                    new StringBuilder("APK install path:").append(absolutePath);
                    PhotoApplication.getApplication().startActivity(intent);
                }

                @Override
                public final void onProgress(int progress, int total) {
                    String tag = APKDownloadManager.TAG;
                    new StringBuilder("progess info ").append(progress).append("  XXXXXXX  ").append(total);
                    // Status switches to 1 the first time progress is a multiple of 5, e.g. a
                    // callback with 10 sets it while 7 leaves it at 0; from then on addTask treats
                    // the task as running.
                    if (progress % 5 == 0 && status != 1) {
                        status = 1;
                    }
                }

				@Override
				public final boolean onStart(int statusCode, long contentLength) {
					return super.onStart(statusCode, contentLength);
				}
            });
            IRequestHost host = new IRequestHost() {
                @Override
                public final boolean isActive() {
                    return active;
                }
            };
            // Priority and host are attached after creation and before run() enqueues the request.
            this.request.setPriority(HttpPriority.Foreground);
            this.request.setHost(host);
        }

        @Override
        public void run() {
            com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(APKDownloadManager.TAG, "Start download for: " + this.feature.getPath());
            this.request.enqueue();
        }
		
    }
    
    

    /**
     * Private so that instances come only from getInstance.
     */
    private APKDownloadManager() {
        this.executor = Executors.newSingleThreadExecutor();
        if (Environment.getExternalStorageState().equals("mounted")) {
            downloadDir = Environment.getExternalStorageDirectory().getPath() + downloadSubDir + "/";
            // The download is written into this folder, which has to be there first.
            new File(downloadDir).mkdirs();
        }
    }

    /**
     * Returns false only when a task for the same file path has status 1. Tasks for that path in
     * any other status (not started, failed or finished) are dropped from the list, and the new
     * task is stored and submitted. Example: an earlier app.apk task with status 3 is removed and
     * the new one runs, while one with status 1 blocks it.
     */
    private boolean addTask(DownloadTask downloadTask) {
        boolean added = true;
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            DownloadTask existingTask = (DownloadTask) it.next();
            if (existingTask.feature.getPath().equals(downloadTask.feature.getPath())) {
                if (existingTask.status == 1) {
                    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Duplicate Task");
                    added = false;
                } else {
                    // Removal goes through the iterator because removing from the list during
                    // iteration would throw ConcurrentModificationException.
                    it.remove();
                }
            }
        }
        if (added) {
            this.tasks.add(downloadTask);
            this.executor.execute(downloadTask);
        }
        return added;
    }

    /**
     * Lazily creates the single instance on the first call; later calls return the same object,
     * sharing its executor and task list.
     */
    public static APKDownloadManager getInstance() {
        if (instance == null) {
            instance = new APKDownloadManager();
        }
        return instance;
    }

    /**
     * Returns 1 when a download task was queued, 0 when addTask rejected it as a duplicate, 4 when
     * parsing an extended URL threw, and 3 for any other URL, which is opened through an
     * ACTION_VIEW intent if context is non-null.
     */
    public final int handleDownloadUrl(Context context, String url) {
        boolean added = true;
        int i = 4;
        // A URL counts as extended if any of these three markers appears anywhere in it.
        boolean hasExtendInfo = url.contains("picUrl") || url.contains("bigURL") || url.contains("intrudct");
        if (hasExtendInfo) {
            try {
				try {
					com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Add task origin URL" + url);
				    // Everything before the first '?' is the download address and parts[1] is the
				    // query; a URL without '?' makes parts[1] throw, and the method returns 4.
				    String[] parts = url.split("\\?");
				    String downloadUrl = parts[0];
				    String[] pathParts = downloadUrl.split("/");
				    String lastSegment = pathParts[pathParts.length - 1];
				    // Keeps the last path segment up to and including ".apk", e.g. "app.apk_v2"
				    // becomes "app.apk"; if ".apk" is absent, indexOf gives -1 and the first three
				    // characters are taken instead.
				    String fileName = lastSegment.substring(0, lastSegment.indexOf(".apk") + 4);
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "APK FileName= " + fileName);
				    String extendInfo = parts[1];
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Expend info URL" + extendInfo);
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Download url URL" + downloadUrl);
				    // Parameters are read by position, not by key. The fixed offsets 7, 3, 5, 7
				    // and 9 cut the leading characters off params[0], [1], [2], [4] and [5], and
				    // params[3] is not read, so the query order must match exactly. Fewer than six
				    // parameters throws, which yields 4.
				    String[] params = extendInfo.split("&");
				    String taskId = params[1].substring(3, params[1].length());
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "taskId" + taskId);
				    SkinFeature feature = new SkinFeature();
				    feature.setPath(fileName);
				    // Author, description and name are URL-decoded; the id and image URL are
				    // stored as they appear in the query.
				    feature.setAuthor(URLDecoder.decode(params[4].substring(7, params[4].length())));
				    feature.setDesc(URLDecoder.decode(params[5].substring(9, params[5].length())));
				    feature.setId(params[1].substring(3, params[1].length()));
				    feature.setName(URLDecoder.decode(params[2].substring(5, params[2].length())));
				    feature.setImageUrl(params[0].substring(7, params[0].length()));
				    // The full original URL, query included, is what the task downloads.
				    feature.setUrl(url);
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Expend Info" + feature.getAuthor());
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Expend Info" + feature.getId());
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Expend Info" + feature.getName());
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Expend Info" + feature.getDesc());
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Expend Info" + feature.getImageUrl());
				    com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Expend Info" + feature.getUrl());
				    DownloadTask downloadTask = new DownloadTask(feature);
				    if (downloadTask == null) {
				        added = false;
				    } else {
				        added = addTask(downloadTask);
				    }
				    if (added) {
				        com.meltavex.mobile.android.network.talk.db.orm.util.Log.d("Milo::" + TAG, "DownloadTaskResult = 1");
				        i = 1;
				    } else {
				        com.meltavex.mobile.android.network.talk.db.orm.util.Log.d("Milo::" + TAG, "DownloadTaskResult = 0");
				        i = 0;
				    }
				} catch (Exception e) {
					// Any exception from parsing, such as an index error from a malformed query,
					// maps to 4; the outer catch maps any other Throwable to 4 as well.
					i = 4;
					com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "String build failed");
				    e.printStackTrace();
				}
			} catch (Throwable t) {
				i = 4;
			}
            return i;
        }
        
        
        com.meltavex.mobile.android.network.talk.db.orm.util.Log.d("Milo::" + TAG, "DownloadTaskResult = 3");
        if (context != null) {
            com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "Add task origin URL for APK normal Task" + url);
            // The file name is computed only for logging here; the intent receives the unmodified
            // URL.
            String[] pathParts = url.split("\\?")[0].split("/");
            String lastSegment = pathParts[pathParts.length - 1];
            String fileName = lastSegment.substring(0, lastSegment.indexOf(".apk") + 4);
            com.meltavex.mobile.android.network.talk.db.orm.util.Log.i(TAG, "APK FileName= " + fileName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets this start an activity even when the given context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }

        // 3 is returned whether or not context was null and the intent was started.
        return 3;
    }
}
