/*
 * Routes queue operations through a lazily created singleton that wraps each operation in a
 * QueueTask and hands it to a pool of three worker threads. The enqueueing methods pick an action
 * code and fill only the fields that action needs. QueueTask.run later switches on that code and
 * calls the matching QueueCommend method. Because three workers drain one unbounded deque, tasks
 * start in submission order but may finish out of order.
 */
package com.meltavex.photo.android.ui.queue;

import android.util.Log;

import com.meltavex.photo.android.json.JsonObject;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 以单例的方式向队列添加或从队列删除请求
 * 
 */
public class QueueManager {

	private static QueueManager instance = null;
	private ThreadPoolExecutor executor;

	class QueueTask implements Runnable {
		private BaseRequestModel requestModel;

		/**
		 * Defaults to -1, which matches no case in run, so a task whose params were never set does
		 * nothing.
		 */
		private int action = -1;
		private Long feedId;
		private Boolean isSend;
		private BaseRequest request;
		private JsonObject responseObject;

		/**
		 * Must be called before the task reaches the executor; each action reads only its own
		 * fields, so the rest may be null.
		 */
		public void setParams(int action, Boolean isSend, Long feedId, BaseRequestModel requestModel, BaseRequest request, JsonObject responseObject) {
			this.action = action;
			this.isSend = isSend;
			this.feedId = feedId;
			this.requestModel = requestModel;
			this.request = request;
			this.responseObject = responseObject;
		}

		@Override
		public void run() {
			try {
				switch (action) {
				case ACTION_ADD_REQUEST:

					// isSend is unboxed here, so an add task needs a non-null value; addRequest
					// always passes false, which resets the model to its initial state before it
					// is cached.
					if (!isSend) {
						requestModel.resetState();
					}

					// 写入缓存
					QueueCommend.getInstance().addModel(requestModel, isSend);

					break;

				case ACTION_REMOVE_REQUEST:
					if (feedId != null) {
						QueueCommend.getInstance().dropOneGroupRequest(feedId, true);
					}
					break;

				case ACTION_REMOVE_AND_DELAY_REQUEST:
					if (feedId != null) {
						// The group is dropped first, then delayRequest runs on the model that
						// removeRequest looked up before enqueueing.
						QueueCommend.getInstance().dropOneGroupRequest(feedId, true);
						requestModel.delayRequest(feedId);
					}
					break;

				case ACTION_SEND:
					// 发送队列
					QueueCommend.getInstance().sendQueueRequests2();
					break;

				case ACTION_HANDLE_RESPONSE:
					QueueCommend.getInstance().onResponse(request, responseObject);
					break;

				case ACTION_DELETE_ALL_DATA:
					QueueCommend.getInstance().clearAll(true);
					QueueCommend.getInstance().sendQueueRequests2();
					break;

				case ACTION_DELETE_FEED:
					QueueCommend.getInstance();
					QueueCommend.notifyQueueChanged();
					QueueCommend.getInstance().deleteUploadedFeeds(true);
					break;
				}

			} catch (Exception e) {
				new StringBuilder("QueueTask:run:: exception happened. error message: ").append(e.getMessage());
				new StringBuilder("QueueTask:run:: stack info: ").append(Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Core and maximum size are both 3 and the LinkedBlockingDeque is unbounded, so extra tasks
	 * wait in the deque instead of adding threads or being rejected; the 3-second keep-alive
	 * affects only threads above the core size, and none are created.
	 */
	private QueueManager() {
		// 新建线程池，同一时刻活动线程不超过3个
		executor = new ThreadPoolExecutor(3, 3, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
	}

	private void enqueueTask(int action, Boolean isSend, Long feedId, BaseRequestModel requestModel, BaseRequest request, JsonObject responseObject) {
		QueueTask task = new QueueTask();
		task.setParams(action, isSend, feedId, requestModel, request, responseObject);
		executor.execute(task);
	}

	private static final int ACTION_DELETE_ALL_DATA = 0;
	private static final int ACTION_ADD_REQUEST = 1;
	private static final int ACTION_REMOVE_REQUEST = 2;
	private static final int ACTION_SEND = 3;
	private static final int ACTION_REMOVE_AND_DELAY_REQUEST = 4;
	private static final int ACTION_DELETE_FEED = 5;
	private static final int ACTION_HANDLE_RESPONSE = 6;

	/**
	 * Lazily creates the single instance, checking again under the class lock so that two first
	 * callers still end up with one pool.
	 */
	public static QueueManager getInstance() {
		if (instance == null) {
			synchronized (QueueManager.class) {
				if (instance == null)
					instance = new QueueManager();
			}
		}
		return instance;
	}

	/**
	 * Reads the size straight from QueueCommend on the caller's thread, so adds still waiting in
	 * the pool are not counted.
	 */
	public static int getPendingCount() {
		return QueueCommend.getInstance().getQueueSize();
	}

	public static void addFeedStatusListener(QueueCommend.FeedStatusListener feedStatusListener) {
		QueueCommend.getInstance().setPrimaryListener(feedStatusListener);
	}

	/**
	 * 添加发送请求
	 * 
	 */
	public final void addRequest(final BaseRequestModel requestModel, final boolean localCallbackNow) {
		// 加入新的请求 将档前状态设置为初始状态
		enqueueTask(ACTION_ADD_REQUEST, false, null, requestModel, null, null);
	}

	/**
	 * The model is fetched on the caller's thread before enqueueing, and notifyQueueChanged fires
	 * at once without waiting for the worker to drop the group.
	 */
	public final void removeRequest(final long feedId) {
		BaseRequestModel requestModel = QueueCommend.getInstance().getModel(feedId);
		enqueueTask(ACTION_REMOVE_AND_DELAY_REQUEST, null, feedId, requestModel, null, null);
		QueueCommend.getInstance();
		QueueCommend.notifyQueueChanged();
	}

	/**
	 * 处理返回响应
	 * 
	 * @param request
	 * @param responseObject
	 */
	public final void handleResponse(final BaseRequest request, final JsonObject responseObject) {
		enqueueTask(ACTION_HANDLE_RESPONSE, null, null, null, request, responseObject);
	}

	public final void sendPending() {
		enqueueTask(ACTION_SEND, null, null, null, null, null);
	}

	public final void clearQueue() {
		enqueueTask(ACTION_DELETE_ALL_DATA, null, null, null, null, null);
	}
}
