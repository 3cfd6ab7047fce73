/*
 * Runs one process-wide FIFO queue of upload groups. Each BaseRequestModel, keyed by its group id,
 * holds a list of BaseRequest objects that are sent one at a time through HttpProviderWrapper. A
 * reply enters onResponse, which either counts a failure or hands the reply to the model.
 * onRequestFinished then sends the next request, marks the group failed, or, for photo and journal
 * groups with nothing left to upload, calls retryRequest to post the feed or journal itself. mLock
 * guards mModels and mOrder and each model guards itself; every state change goes to the primary
 * and secondary FeedStatusListener, and mClearing stops new sends while clearAll empties the
 * queue.
 */
package com.meltavex.photo.android.ui.queue;

import android.app.Notification;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.meltavex.photo.android.at.AtFreqFriendsTools;
import com.meltavex.photo.android.db.orm.model.dao.JournalDao;
import com.meltavex.photo.android.db.orm.model.dao.QueueFeedDao;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetRequestListener;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.net.http.HttpProviderWrapper;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.publisher.journal.utils.PublishSynchToThirdHelper;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import com.meltavex.photo.android.R;

/**
 * 请求队列类</br> FIFO 队列
 * 
 * 请求状态: 0 等待, 1 发送中, 2 失败, 3 完成
 * 事件: 6 添加, 7 开始发送, 8 已发送, 9 成功, 10 失败, 11 丢弃
 */
public class QueueCommend {
	/**
	 * 这个Interface主要用来为外部类监听请求状态变化提供callback
	 *
	 */
	public interface FeedStatusListener {
		/**
		 * BaseRequestModel 被添加的回调
		 * @param model
		 */
		public void onAdd(BaseRequestModel model);
		/**
		 * BaseRequestModel 被发送的回调
		 * @param model
		 */
		public void onSend(BaseRequestModel model);
		/**
		 * BaseRequestModel 请求成功的回调
		 * @param model
		 */
		public void onSuccess(BaseRequestModel model);
		/**
		 * BaseRequestModel 请求失败的回调
		 * @param model
		 */
		public void onFailure(BaseRequestModel model);
		/**
		 * BaseRequestModel 被丢弃的回调
		 * @param model
		 */
		public void onDrop(BaseRequestModel model);
	}

	public interface OnResponseListener {

	}


	/**
	 * Created when the class is initialized, so the constructor needs AppInfo.getContext() to be
	 * ready by then.
	 */
	private static QueueCommend sInstance = new QueueCommend();

	/**
	 * Shared by all groups: only the first request sent through sendFirstRequest2 after the class
	 * loads gets the first-request flag here; onResponse can pass the flag on later.
	 */
	private static boolean sFirstRequest = true;

	/**
	 * Each event in notifyListeners goes to the primary listener first, then the secondary; either
	 * may be null.
	 */
	private FeedStatusListener secondaryListener;
	private FeedStatusListener primaryListener;
	/**
	 * True only during clearAll; while set, sendFirstRequest2, sendGroupRequest and
	 * sendQueueRequests2 return without sending.
	 */
	private boolean mClearing = false;

	/**
	 * The write lock covers adding and removing entries in mModels and mOrder together; the read
	 * lock covers walks over them.
	 */
	ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

	/**
	 * QueueCommend 是整个队列的控制中心，只维护一个这个对象。
	 * 注意： 这个MAP不能是无序的。 
	 * 目前 mModels 中缓存所有的 BaseRequestModel
	 */
	Map mModels = Collections.synchronizedMap(new LinkedHashMap());
	/**
	 * 其中mOrder 中存放每个BaseRequestModel的唯一标识符，即getGroupId()的返回
	 */
	ArrayList mOrder = new ArrayList();

	private QueueResponse mResponse = new QueueResponse(mModels) ;

	/**
	 * Group ids, stored as strings ("" + id), of groups being sent; added in sendGroupRequest and
	 * removed on failure, success or drop, and every lookup uses the same string form.
	 */
	ArrayList mRunningIds = new ArrayList();

	/**
	 * Main-thread handler that clearRelatedData uses for its delayed cleanup.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Builds the queue notification with a custom layout; FLAG_AUTO_CANCEL makes a tap dismiss it,
	 * and defaults of 0 turn off the default sound, vibration and lights.
	 */
	private QueueCommend() {
		contentView = new RemoteViews(AppInfo.getContext().getPackageName(),
				R.layout.v5_7_queue_notification);

		mNotification = new NotificationCompat.Builder(AppInfo.getContext())
				.setLargeIcon(
						BitmapFactory.decodeResource(AppInfo.getContext()
								.getResources(), R.drawable.queue_notification_large_icon)).getNotification();
		mNotification.icon = R.drawable.queue_notification_icon;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults = 0;
		mNotification.contentView = contentView;
	}

	/**
	 * Empty; calling it only forces the class, and with it sInstance, to be initialized.
	 */
	public static void init() {

	}

	/**
	 * 处理单个请求的返回结果
	 * @param request
	 * @param jsonObject
	 */
	final void onResponse(BaseRequest request, JsonObject jsonObject) {
		long groupId = request.getGroupId();
		if (mModels.containsKey(groupId)) {
			BaseRequestModel model = (BaseRequestModel) mModels.get(groupId);
		}

		// Request listeners hear of every response before the queue reacts to it; a failed
		// response reaches them with a null error value.
		for (INetRequestListener listener : mRequestListeners) {
			if (ServiceError.isSuccess(jsonObject)) {
				listener.onRequestComplete(request, jsonObject);
			} else {
				listener.onRequestError(request, null);
			}
		}

		// A failed reply counts against the group and marks it failed (status 2, event 10) without
		// removing the request, so a later sendGroupRequest resends that same request first.
		if (!ServiceError.handleResponse(jsonObject)) {
			new StringBuilder()
					.append(getClass().getSimpleName()).append("upload response error");
			long tempGroupId = request.getGroupId();

			if (mModels.containsKey(tempGroupId)) {
				BaseRequestModel brm = (BaseRequestModel) mModels.get(tempGroupId);
				synchronized (brm) {
					brm.incrementFailCount(true);
					if (mRunningIds.contains("" + tempGroupId)) {
						mRunningIds.remove("" + tempGroupId);
					}
					brm.setStatus(2);
					notifyListeners(brm, 10);
				}
			}

		} else {
			// A reply to a request that carried the first-request flag passes the flag to the head
			// request of the first group still in status 1.
			if (request.isFirstRequest()) {
				// 找到第一个发送中的请求组，把它的第一个请求标记为首个请求
				mLock.readLock().lock();
				for (int i = 0; i < mModels.size(); i++) {
					BaseRequestModel model = (BaseRequestModel) mModels.get(mOrder.get(i));
					synchronized (model) {
						if (model.getStatus() == 1) {
							if (model.getRequests().size() > 0) {
								((BaseRequest) model.getRequests().get(0))
								.setFirstRequest(true);
							}

							break;
						}
					}
				}
				mLock.readLock().unlock();
			}

			long tempGroupId = request.getGroupId();
			// The model parses the reply while the read lock is held, so no drop can remove it
			// from the map during the call.
			mLock.readLock().lock();
			if (mModels.containsKey(tempGroupId)) {
				BaseRequestModel cModel = (BaseRequestModel) mModels.get(tempGroupId);
				cModel.onResponse(request, jsonObject);
			}
			mLock.readLock().unlock();


			// Decides what the group does next now that this request has succeeded.
			onRequestFinished(request);

		}
	}

	/**
	 * 请求成功的逻辑判断
	 */
	private synchronized void onRequestFinished(BaseRequest request) {
		long groupId = request.getGroupId();
		if (mModels.containsKey(groupId)) {
			BaseRequestModel model = (BaseRequestModel) mModels.get(groupId);

			synchronized (model) {
				request.getRequestId();
				model.getRequests().remove(request);
				if (model.getRequests().size() == 0) {
					// Photo and journal groups finish with a separate publish call once every
					// upload is done; for any other type the group is complete here.
					switch (model.getModelType()) {
					// 发照片
					case 100:
					// 发日志
					case 101:
						retryRequest(groupId);
						break;
					default:

						// For other types: status 3, removal from the queue, deletion of the
						// stored record, then the success event.
						if (mModels.containsKey(groupId)) {
							BaseRequestModel brm = (BaseRequestModel) mModels.get(groupId);
							synchronized (brm) {
								brm.setStatus(3);

								brm.getRequests().clear();
								mLock.writeLock().lock();
								mModels.remove(groupId);
								mOrder.remove(groupId);
								mLock.writeLock().unlock();

								//删除 DB 记录
								brm.onRemoved(groupId);

								notifyListeners(brm, 9);
								if (mRunningIds.contains("" + brm.getGroupId())) {
									mRunningIds.remove("" + brm.getGroupId());
								}
							}
						}
						break;
					}
				} else {

					if (model.getFailCount() >= model.getRequests().size()) {
						if (mRunningIds.contains("" + groupId)) {
							mRunningIds.remove("" + groupId);
						}
						model.setStatus(2);
						notifyListeners(model, 10);
					} else {
						sendFirstRequest2(model);
					}
				}
			}
		}
	}

	/**
	 *  真正开始发送请求的方法 
	 */
	private void sendFirstRequest2(final BaseRequestModel model) {
		if (model != null && model.getRequests() != null
				&& model.getRequests().size() > 0) {

			if (mClearing) {
				return;
			}

			BaseRequest request = null;
			request = (BaseRequest) model.getRequests().get(0);

			if (sFirstRequest) {
				sFirstRequest = false;
				request.setFirstRequest(true);
			}
			BaseRequest newRequest = model.prepareRequest(request);

			// A null prepared request or missing params set status 2 and report failure, so the
			// group can be resent.
			if (newRequest == null) {
				Methods.logMessage("QueueCommendLog",
						">>>sendFirstRequest()  newRequest 为空");
				mRunningIds.remove("" + model.getGroupId());
				model.setStatus(2);
				notifyListeners(model, 10);
				return;
			} else if (newRequest.getParams() == null) {
				Methods.logMessage("QueueCommendLog",
						">>>sendFirstRequest() newRequest.initData() 为空");
				// The toast reports that the image could not be read.
				Methods.showToast("图片读取失败", false);
				model.setStatus(2);
				notifyListeners(model, 10);
				return;
			} else {
				Methods.logMessage("QueueCommendLog",
						"ThreadId : " + Thread.currentThread().getId() + "    " + "send request id = "
						+ request.getRequestId());
				// Event 8 is reported once the request has been handed to HttpProviderWrapper; the
				// reply later arrives in onResponse.
				HttpProviderWrapper.getInstance().addRequest3(newRequest);

				notifyListeners(model, 8);
			}
		}
	}
	/**
	 * # QueueCommend.recoverFromDAO2
	 */
	final void addModel(final BaseRequestModel model, boolean isFromDaoList) {
		long groupId = model.getGroupId();
		mLock.writeLock().lock();
		// A group id already queued keeps its first model and its place in mOrder, but listeners
		// still get event 6 for the new model.
		if (!mModels.containsKey(groupId)) {
			mModels.put(groupId, model);
			mOrder.add(groupId);
		}

		mLock.writeLock().unlock();

		notifyListeners(model, 6);

		// With false, sendQueueRequests2 runs, which starts every waiting or failed group, not
		// only this one; recovery passes true so restored groups are only queued.
		if (isFromDaoList == false) {
			sendQueueRequests2();
		}
	}

	/**
	 * Maps the event numbers from the class comment to callbacks; 7 and unknown numbers reach no
	 * listener. Callbacks run on the caller's thread, in several places while it holds the model's
	 * monitor.
	 */
	private void notifyListeners(BaseRequestModel model, int event) {
		switch (event) {
		case 6: {
			if (primaryListener != null) {
				primaryListener.onAdd(model);
			}
			if (secondaryListener != null) {
				secondaryListener.onAdd(model);
			}
			break;
		}
		case 7: {
			// 开始发送时不通知监听者
			break;
		}
		case 8: {
			if (primaryListener != null) {
				primaryListener.onSend(model);
			}
			if (secondaryListener != null) {
				secondaryListener.onSend(model);
			}
			break;
		}
		case 9: {
			if (primaryListener != null) {
				primaryListener.onSuccess(model);
			}
			if (secondaryListener != null) {
				secondaryListener.onSuccess(model);
			}
			break;
		}

		case 10: {
			if (primaryListener != null) {
				primaryListener.onFailure(model);
			}
			if (secondaryListener != null) {
				secondaryListener.onFailure(model);
			}
			break;
		}
		case 11: {
			if (primaryListener != null) {
				primaryListener.onDrop(model);
			}
			if (secondaryListener != null) {
				secondaryListener.onDrop(model);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Waits one second on the main thread, then clears the model's requests and, if isClearDAO,
	 * deletes its stored record through onRemoved; callers return before this cleanup runs.
	 */
	private void clearRelatedData(final BaseRequestModel model, final boolean isClearDAO) {
		Methods.logMessage("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId() + "    "
				+ ">> clearAllRelativeData() isClearDAO = " + isClearDAO);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				model.getRequests().clear();
				if (isClearDAO) {
					model.onRemoved(model.getGroupId());
				}
			}
		}, 1000L);

	}

	/**
	 * Publishes a photo (100) or journal (101) group whose uploads are done by posting the model
	 * through ServiceProvider; other types are ignored. The status is set to 1 before the call,
	 * and the response handler settles the group as success or failure.
	 */
	private final void retryRequest(final long groupId) {
		if (mModels.containsKey(groupId)) {
			final BaseRequestModel model = (BaseRequestModel) mModels.get(groupId);
			synchronized (model) {
				switch (model.getModelType()) {

				// 发照片
				case 100:
					final FeedRequestModel fModel = (FeedRequestModel) model;

					fModel.setStatus(1);

					ServiceProvider.postFeed(fModel, new INetResponse() {

						@Override
						public void onResponse(INetRequest request,
								JsonValue jsonObject) {

							// The refresh broadcast goes out on every reply before it is
							// inspected; a reply that is not a JsonObject changes nothing else, so
							// the group stays in status 1.
							Intent intent = new Intent();
							intent.setAction("action.refresh.data");
							(AppInfo.getContext()).sendBroadcast(intent);

							if (jsonObject != null
									&& jsonObject instanceof JsonObject) {
								JsonObject cJsonObject = (JsonObject) jsonObject;
								if (ServiceError.handleResponse(cJsonObject)) {

									HashMap<String, String> map = new HashMap<String, String>();
									map.put("type", "发布成功");
									UmengStatistics.onEvent(
											AppInfo.getContext(),
											"BD-1012",
											map);

									// On success the response JSON is kept in mFeedJson and the
									// model leaves the queue; its requests and stored record are
									// cleared one second later.
									fModel.setStatus(3);
									fModel.mFeedJson = cJsonObject.toJsonString();

									clearRelatedData(fModel, true);

									mLock.writeLock().lock();
									mModels.remove(groupId);
									mOrder.remove(groupId);
									mLock.writeLock().unlock();

									notifyListeners(fModel, 9);

									if (mRunningIds.contains("" + fModel.getGroupId())) {
										mRunningIds.remove("" + fModel.getGroupId());
									}
									//同步@好友和话题
									if (fModel.mDescription != null
											&& !TextUtils.isEmpty(fModel.mDescription)) {
										AtFreqFriendsTools.saveTopics(fModel.mDescription);
									}
									//同步@的好友
									if (fModel.mDescription != null
											&& !TextUtils.isEmpty(fModel.mDescription)) {
										AtFreqFriendsTools.saveAtUsers(fModel.mDescription);
									}
									// The homepage refresh waits 300 ms and is skipped when no
									// HomepageActivity instance exists.
									if (fModel.mRefreshHomepage) {
										Runnable run = new Runnable() {
											@Override
											public void run() {
												if (HomepageActivity.getInstance() != null) {
													HomepageActivity.getInstance().refreshNewsfeed();
												}
											}
										};
										AppInfo.getHandler().postDelayed(run,
												300);
									}
									// 同步到人人
									if (fModel.mSyncToRenren) {
										HashMap<String, String> map1 = new HashMap<String, String>();
										map1.put("type", "同步到人人");
										UmengStatistics
										.onEvent(AppInfo
												.getContext(),
												"ZX-1009",
												map1);

										long feedId = cJsonObject
												.getNum("feed_id");

										RenrenThirdManager
												.getInstance(AppInfo
														.getContext());
										ServiceProvider
										.synchronRenren(
												RenrenThirdManager
												.getAccessToken(),
												RenrenThirdManager
												.getMacKey(),
												String.valueOf(feedId),
												null);
									}
									// 同步新浪
									if (fModel.mSyncToWeibo) {
										HashMap<String, String> map1 = new HashMap<String, String>();
										map1.put("type", "同步到新浪");
										UmengStatistics
										.onEvent(AppInfo
												.getContext(),
												"ZX-1009",
												map1);

										long feedId = cJsonObject
												.getNum("feed_id");

										WeiBoThirdManager wmanager = WeiBoThirdManager
												.getInstance(AppInfo
														.getContext());

										ServiceProvider
										.synchronWeibo(
												wmanager.getToken(),
												String.valueOf(feedId),
												null);
									}

									final NewsfeedItem item = NewsfeedDataParse
											.parseFeedItem(cJsonObject);

									// 同步空间
									if (fModel.mShareToWechat) {
										if (fModel.mSyncQzone) {
											if (WXEntryActivity.shareState == WXEntryActivity.shareTypeDefault) {
												WXEntryActivity
												.setShareCallBack(new WXEntryActivity.IShareCallBack() {
													@Override
													public void onShareFinished() {
														HashMap<String, String> map1 = new HashMap<String, String>();
														map1.put("type",
																"同步到QQ空间");
														UmengStatistics
														.onEvent(AppInfo
																.getContext(),
																"ZX-1009",
																map1);
														AppInfo
														.getHandler()
														.post(new QzoneShareRunnable(
																QueueCommend.this,
																fModel,
																item));
													}
												});
											} else {
												HashMap<String, String> map1 = new HashMap<String, String>();
												map1.put("type", "同步到QQ空间");
												UmengStatistics
												.onEvent(AppInfo
														.getContext(),
														"ZX-1009",
														map1);
												AppInfo
												.getHandler()
												.post(new QzoneShareRunnable(
														QueueCommend.this,
														fModel,
														item));
											}
										}
									} else if (fModel.mSyncQzone) {
										HashMap<String, String> map1 = new HashMap<String, String>();
										map1.put("type", "同步到QQ空间");
										UmengStatistics
										.onEvent(AppInfo
												.getContext(),
												"ZX-1009",
												map1);
										AppInfo
										.getHandler()
										.post(new QzoneShareRunnable(
												QueueCommend.this,
												fModel,
												item));
									}

								} else {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("type", "发布失败");
									UmengStatistics.onEvent(
											AppInfo.getContext(),
											"BD-1012",
											map);
									// A failed publish leaves the group queued with status 2, so
									// sendQueueRequests2 can send it again if it allows resending.
									fModel.setStatus(2);
									notifyListeners(fModel, 10);
									Methods.showToast(cJsonObject.getString("msg"), true);

									int retcode=(int)cJsonObject.getNum("code");
									// Codes 31115 and 10 mark the model invalid; recoverFromDAO2
									// deletes stored feeds whose model reports invalid instead of
									// restoring them.
									if (retcode == 31115 || retcode == 10) {
										fModel.setValid(false);
									}
								}

							}

						}
					});


					break;
				// 发日志 重试
				case 101:
					final JournalRequestModel jModel = (JournalRequestModel) model;

					jModel.setStatus(1);

					ServiceProvider.postJournal(jModel, new INetResponse() {

						@Override
						public void onResponse(INetRequest request,
								JsonValue jsonObject) {
							Intent intent = new Intent();
							intent.setAction("action.refresh.data");
							(AppInfo.getContext()).sendBroadcast(intent);
							if (jsonObject != null && jsonObject instanceof JsonObject) {
								JsonObject cJsonObject = (JsonObject) jsonObject;
								if (ServiceError.handleResponse(cJsonObject)) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("type", "发布成功");
									UmengStatistics.onEvent(AppInfo.getContext(),
											"BD-1013", map);
									jModel.setStatus(3);

									clearRelatedData(jModel, true);

									mLock.writeLock().lock();
									mModels.remove(groupId);
									mOrder.remove(groupId);

									mLock.writeLock().unlock();
									// 发送发布成功的消息
									notifyListeners(jModel, 9);
									if (mRunningIds.contains("" + jModel.getGroupId())) {
										mRunningIds.remove("" + jModel.getGroupId());
									}

									long journalDbId = jModel.mDraftId;
									// A nonzero mDraftId names a stored journal draft, which is
									// deleted once the journal is published.
									if (journalDbId != 0) {
										new JournalDao().deleteJournal(journalDbId);
									}

									// 发送通知 通知分享成功
									Intent intentShare = new Intent();
									Bundle bundle = new Bundle();
									// showSynchToThird is true only when none of the five sync
									// flags is set; otherwise PublishSynchToThirdHelper syncs the
									// journal after the broadcast. Both broadcasts carry the raw
									// response JSON as newsfeedItem.
									if (!jModel.mSyncQzone
											&& !jModel.mSyncWechat
											&& !jModel.mSyncToRenren
											&& !jModel.mSyncToWeibo
											&& !jModel.mSyncWechatMoments) {
										bundle.putBoolean("showSynchToThird", true);
										bundle.putSerializable("newsfeedItem", cJsonObject);
										intentShare.putExtras(bundle);
										intentShare.setAction("com.meltavex.photo.android.publish_journal_success_show_share");
										(AppInfo.getContext()).sendBroadcast(intentShare);

									} else {
										bundle.putBoolean("showSynchToThird", false);
										bundle.putSerializable("newsfeedItem", cJsonObject);
										intentShare.putExtras(bundle);
										intentShare.setAction("com.meltavex.photo.android.publish_journal_success_show_share");
										(AppInfo.getContext()).sendBroadcast(intentShare);
										// 同步第三方
										PublishSynchToThirdHelper.syncJournalToThirdParts(jModel, cJsonObject);
									}

									//消息推荐统计
									NewsfeedItem item = NewsfeedDataParse.parseFeedItem(cJsonObject);
									// When parseFeedItem returns null, the recommendation
									// statistics are skipped.
									if (item != null) {
										HashMap<String, String> map2 = new HashMap<String, String>();
										map2.put("type", item.recommendType + "");
										UmengStatistics.onEvent(AppInfo.getContext(),
												"BD-2003", map2);

										HashMap<String, String> map3 = new HashMap<String, String>();
										map3.put("type", item.title);
										UmengStatistics.onEvent(AppInfo.getContext(),
												"BD-2004", map3);
									}

								} else {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("type", "发布失败");
									UmengStatistics.onEvent(AppInfo.getContext(),
											"BD-1013", map);
									jModel.setStatus(2);
									notifyListeners(jModel, 10);
									Methods.showToast(cJsonObject.getString("msg"), true);

									int retcode=(int)cJsonObject.getNum("code");

									if (retcode == 31115 || retcode == 10) {
										jModel.setValid(false);
									}
								}
							}


						}
					});

					break;
				default:
					break;
				}
			}
		}
	}

	private RemoteViews contentView;
	private Notification mNotification;

	/**
	 * @return the mResponse
	 */
	final QueueResponse getResponse() {
		return mResponse;
	}
	/**
	 * 按 groupId 开始发送一组请求
	 */
	final void sendGroupRequest(final long groupId) {
		if (mClearing) {
			return;
		}
		if (mModels.containsKey(groupId)) {
			BaseRequestModel model = (BaseRequestModel) mModels.get(groupId);
			synchronized (model) {
				Methods.logMessage("QueueCommendLog", " sendGroupRequest: " + "requestList.size() = "
						+ model.getRequests().size());

				if (model.getStatus() != 1) {
					if (model.getRequests().size() > 0) {
						model.setStatus(1);
						model.resetFailCount();
						if (!mRunningIds.contains("" + model.getGroupId())) {

							mRunningIds.add("" + model.getGroupId());
						}
						notifyListeners(model, 7);
						sendFirstRequest2(model);
					}

				}
				if (model.getModelType() == 100
						|| model.getModelType() == 101) {
					if (model.getRequests().size() == 0
							&& model.getStatus() != 3) {
						model.setStatus(1);
						retryRequest(groupId);
					}
				}
			}
		}
	}


	/**
	 * Counts the ids in mOrder; recoverFromDAO2 treats 0 as an empty queue.
	 */
	public final int getQueueSize() {
		return mOrder.size();
	}

	/**
	 * 遍历队列，发送等待中或失败的请求组
	 */
	final void sendQueueRequests2() {
		Methods.logMessage("QueueCommendLog", ">> sendQueueRequests()");
		mLock.readLock().lock();
		for (int i = 0; i < mOrder.size(); i++) {
			long groupId = (Long) mOrder.get(i);
			BaseRequestModel model = (BaseRequestModel) mModels.get(groupId);
			if (model == null) {
				mLock.readLock().unlock();
				return;
			}
			if (mClearing) {
				mLock.readLock().unlock();
				return;
			}
			if (model.isResendEnable()) {
				if (model.getStatus() == 0
						|| model.getStatus() == 2) {
					sendGroupRequest(groupId);
				}
			}
		}

		mLock.readLock().unlock();

	}


	/**
	 * Tells the screens that show queued feeds to reload, with the same broadcast a publish
	 * response sends.
	 */
	static void notifyQueueChanged() {
		AppInfo.getContext().sendBroadcast(new Intent("action.refresh.data"));
	}

	/**
	 * Drops every group whose publish has finished (status 3); fromDB also deletes its record.
	 */
	final void deleteUploadedFeeds(boolean fromDB) {
		// Ids are gathered first and dropped only after the read lock is released, because
		// dropOneGroupRequest takes the write lock, which ReentrantReadWriteLock does not grant to
		// a thread holding the read lock.
		List<Long> done = new ArrayList<Long>();
		mLock.readLock().lock();
		for (Object id : mOrder) {
			BaseRequestModel model = (BaseRequestModel) mModels.get(id);
			if (model != null && model.getStatus() == 3) {
				done.add((Long) id);
			}
		}
		mLock.readLock().unlock();
		for (Long id : done) {
			dropOneGroupRequest(id, fromDB);
		}
	}

	/**
	 * Listeners told of every single upload response: onRequestComplete with the response on
	 * success, onRequestError on failure.
	 */
	private final List<INetRequestListener> mRequestListeners = new CopyOnWriteArrayList<INetRequestListener>();

	/**
	 * The list is copy-on-write, so listeners can be added or removed while onResponse walks it.
	 */
	public final void addListener(INetRequestListener listener) {
		mRequestListeners.add(listener);
	}

	public final void removeListener(INetRequestListener listener) {
		mRequestListeners.remove(listener);
	}

	/**
	 * Replaces any earlier primary listener; null stops primary callbacks.
	 */
	public final void setPrimaryListener(FeedStatusListener listener) {
		primaryListener = listener;
	}

	public final void setSecondaryListener(FeedStatusListener listener) {
		secondaryListener = listener;
	}

	/**
	 * Drops groups head first, deleting each stored record, until mOrder is empty. Any throwable
	 * is logged and ends the loop, and mClearing is reset either way.
	 */
	final void clearAll(boolean isClearDao) {
		mClearing = true;

		try {
			if (mModels != null && mOrder.size() > 0) {
				do {
					BaseRequestModel model = (BaseRequestModel) mModels.get(mOrder.get(0));

					synchronized (model) {
						if (model != null) {
							long groupId = model.getGroupId();
							Methods.logMessage("QueueCommendLog",
									"ThreadId : " + Thread.currentThread().getId() + "    "
									+ "remove the model groupId" + groupId);

							int feedId = (int) groupId;
							dropOneGroupRequest( groupId, true);
						}
					}
				} while (mOrder.size() > 0);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Methods.logException(e);
		}

		mClearing = false;
	}

	/**
	 * Removes one group from the queue and reports event 11; an unknown id does nothing. Its
	 * requests, and with fromDB its stored record, are cleared one second later by
	 * clearRelatedData, and a group in status 1 also leaves mRunningIds.
	 */
	final void dropOneGroupRequest( final long targetGroupId, boolean fromDB) {

		Methods.logMessage("QueueCommendLog", ">>>>dropOneGroupRequest");
		if (mModels.containsKey(targetGroupId)) {
			final BaseRequestModel model = (BaseRequestModel) mModels.get(targetGroupId);

			synchronized (model) {
				clearRelatedData(model, fromDB);
				int targetFeedId = (int) targetGroupId;


				if (model.getStatus() == 1) {
					mRunningIds.remove("" + targetGroupId);
				}
			}

			mLock.writeLock().lock();
			mModels.remove(targetGroupId);
			mOrder.remove(targetGroupId);
			Methods.logMessage("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId()
					+ "  " + ">>>>dropOneGroupRequest ok, rest: " + mOrder.size());

			mLock.writeLock().unlock();
		
			notifyListeners(model, 11);
		}
	}

	/**
	 * Returns null for an id that is not queued.
	 */
	public final BaseRequestModel getModel(long feedKey) {
		return (BaseRequestModel) mModels.get(feedKey);
	}

	public static final QueueCommend getInstance() {
		return sInstance;
	}
	
	
	/**
	 * 从数据库恢复请求。
	 * addModel 把所有可以恢复的请求放入队列，但不立即发送
	 */
	public final void recoverFromDAO2() {
		Methods.logMessage("QueueTest", "-----------------recoverFromDAO()----------");

		AppInfo.getContext();

		// Only an empty queue is rebuilt, so no queued group is ever replaced by a stored copy.
		if ((getQueueSize()) <= 0) {
			mLock.writeLock().lock();
			mModels.clear();
			mOrder.clear();

			mLock.writeLock().unlock();

			// A valid stored feed not already queued gets its request list rebuilt by
			// restoreRequests and is queued unless it is done or has no requests. The primary
			// listener gets onAdd for every such feed, even when it was not queued.
			List<FeedRequestModel> requestModels = new QueueFeedDao().listQueueFeeds();
			for ( FeedRequestModel requestModel : requestModels) {
				if(requestModel.isValid()){
					boolean isContain = false;
					if( requestModel != null && mModels != null && mModels.containsKey( requestModel.getGroupId() ) ) {
						isContain = true;
					}
					if ( !isContain ) {
						// 发送中的请求恢复后标记为失败
						if ( requestModel.getStatus() == 1 ) {
							requestModel.setStatus(2 );
						}

						if ( requestModel instanceof FeedRequestModel ) {
							requestModel.restoreRequests();
						}

						if ( requestModel.getRequests() != null && requestModel.getStatus() != 3 ) {
							addModel(requestModel, true);
						}

						if ( primaryListener != null ) {
							primaryListener.onAdd(requestModel);
						}
					}
				}else{
					//清除dao 中标记为无效的数据
					requestModel.onRemoved(requestModel.getGroupId());
				}

			}
		}
	}
}
