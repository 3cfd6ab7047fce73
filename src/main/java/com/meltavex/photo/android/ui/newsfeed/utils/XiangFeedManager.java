/*
 * Mirrors queued feed uploads as NewsfeedItem entries held twice: in feedMap, keyed by the request
 * model's hashCode, and in feedList, in insertion order. Creating the singleton registers a
 * FeedStatusListener with QueueManager. onAdd builds an item (feedType 201) from the request count
 * and the first request's path, and onSend refreshes those fields. onFailure and onDrop set
 * uploadState 1, and onSuccess removes the entry after parsing a new item from the model's feed
 * JSON. Each change passes notifyListeners an event code: 0 add, 1 send, 3 success, 4 failure or
 * drop, 5 removal through handleEvent.
 */
package com.meltavex.photo.android.ui.newsfeed.utils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$XiangInfo;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.queue.BaseRequestModel;
import com.meltavex.photo.android.ui.queue.FeedRequest;
import com.meltavex.photo.android.ui.queue.FeedRequestModel;
import com.meltavex.photo.android.ui.queue.QueueCommend;
import com.meltavex.photo.android.ui.queue.QueueManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class XiangFeedManager {
  /**
   * Holds the same items as feedMap, in the order addItem received them; addItem, updateItem and
   * removeItemByKey each change both collections so they hold the same keys.
   */
  private List feedList = new ArrayList();
  // Items are keyed by the hash code of their queued request model.
  LinkedHashMap feedMap = new LinkedHashMap();
  /**
   * Set once by getInstance; building it is what registers the queue status listener, so init or
   * getInstance must run before queue callbacks can be mirrored.
   */
  private static XiangFeedManager instance;
  private List listeners = new LinkedList();

  private XiangFeedManager() {
    QueueManager.getInstance();
    QueueManager.addFeedStatusListener(
        new QueueCommend.FeedStatusListener() {
          @Override
          public final void onAdd(BaseRequestModel requestModel) {
            // A model whose key is already tracked is skipped, so a repeated onAdd for the same
            // model never creates a second item.
            if (XiangFeedManager.this.feedMap
                .containsKey(Integer.valueOf(requestModel
                    .hashCode())))
              return;
            if ((requestModel instanceof FeedRequestModel)) {
              NewsfeedItem$XiangInfo xiangInfo = new NewsfeedItem$XiangInfo();
              // totalCount and remainingCount both take the request count. For example, 3 requests give 3
              // for both.
              xiangInfo.totalCount = requestModel.getRequests().size();
              xiangInfo.remainingCount = requestModel.getRequests().size();
              xiangInfo.photoPath = "";
              // With no requests, photoPath stays ""; otherwise it is the first request's mPath.
              if (xiangInfo.remainingCount > 0) {
                xiangInfo.photoPath = ((FeedRequest) requestModel
                    .getRequests().get(0)).mPath;
              }
              NewsfeedItem newsfeedItem = new NewsfeedItem();
              newsfeedItem.feedType = 201;
              newsfeedItem.requestModel = requestModel;
              newsfeedItem.uploadState = 0;
              // xiangFeedKey holds the model's hashCode and is the key for feedMap and feedList;
              // every lookup below relies on it.
              newsfeedItem.xiangFeedKey = (requestModel.hashCode());
              newsfeedItem.xiangInfo = xiangInfo;
              // The item is stored before event 0 is raised, so getItem and getItems already
              // return it at that point.
              XiangFeedManager.this.addItem(newsfeedItem);
              XiangFeedManager.this.notifyListeners(0, newsfeedItem);
              return;
            }
          }

          @Override
          public final void onSend(BaseRequestModel requestModel) {
            // Models not added through onAdd, or already removed, are ignored.
            if (!XiangFeedManager.this.feedMap
                .containsKey(Integer.valueOf(requestModel
                    .hashCode())))
              return;
            if ((requestModel instanceof FeedRequestModel)) {
              NewsfeedItem newsfeedItem = XiangFeedManager.this
                  .getItem(requestModel.hashCode());
              if (newsfeedItem != null) {
                // Sending resets uploadState to 0; updateStatus sets it to 1 on failure or drop.
                newsfeedItem.uploadState = 0;
                NewsfeedItem$XiangInfo xiangInfo = newsfeedItem.xiangInfo;
                // remainingCount follows the current request list while totalCount keeps its onAdd
                // value; e.g. 3 requests at onAdd and 1 left now gives total 3, remaining 1.
                xiangInfo.remainingCount = requestModel.getRequests().size();
                xiangInfo.photoPath = "";
                if (xiangInfo.remainingCount > 0) {
                  xiangInfo.photoPath = ((FeedRequest) requestModel
                      .getRequests().get(0)).mPath;
                }
                newsfeedItem.xiangInfo = xiangInfo;
                newsfeedItem.requestModel = requestModel;
                XiangFeedManager.this.updateItem(newsfeedItem);
                XiangFeedManager.this.notifyListeners(1, newsfeedItem);
              }
            }
          }

          @Override
          public final void onSuccess(BaseRequestModel requestModel) {
            if (!XiangFeedManager.this.feedMap
                .containsKey(Integer.valueOf(requestModel
                    .hashCode())))
              return;
            if ((requestModel instanceof FeedRequestModel)) {
              // The old item supplies only its key; the replacement is parsed fresh from
              // mFeedJson, so the old xiangInfo and uploadState are not copied over.
              NewsfeedItem oldFeedItem = (NewsfeedItem) XiangFeedManager.this.feedMap
                  .get(Integer.valueOf(requestModel
                      .hashCode()));
              if ((oldFeedItem != null)
                  && ((requestModel instanceof FeedRequestModel))) {
                NewsfeedItem newsfeedItem = NewsfeedDataParse
                    .parseFeedItem((JsonObject) JsonParser.parse(((FeedRequestModel) requestModel).mFeedJson));
                newsfeedItem.xiangFeedKey = (oldFeedItem.xiangFeedKey);
                // The parsed item is never added back, so after success the key is gone from both
                // collections and later callbacks for this model return early.
                XiangFeedManager.this.removeItem(oldFeedItem);
                XiangFeedManager.this.notifyListeners(3, newsfeedItem);
              }
            }
          }

          // Shared by onFailure and onDrop: marks the item with uploadState 1 and sends event 4.
          private void updateStatus(BaseRequestModel requestModel) {
            if ((requestModel instanceof FeedRequestModel)) {
              NewsfeedItem item = getItem(requestModel.hashCode());
              if (item != null) {
                item.uploadState = 1;
                item.requestModel = requestModel;
                updateItem(item);
                notifyListeners(4, item);
              }
            }
          }

          @Override
          public final void onFailure(BaseRequestModel requestModel) {
            if (!XiangFeedManager.this.feedMap
                .containsKey(Integer.valueOf(requestModel
                    .hashCode())))
              return;
            updateStatus(requestModel);
          }

          @Override
          public final void onDrop(BaseRequestModel requestModel) {
            if (!XiangFeedManager.this.feedMap
                .containsKey(Integer.valueOf(requestModel
                    .hashCode())))
              return;
            updateStatus(requestModel);
          }
        });
  }

  /**
   * Double-checked creation: the outer check avoids the lock once the instance exists, and the
   * inner check stops two threads that both passed the first test from each building one and
   * registering two queue listeners.
   */
  public static XiangFeedManager getInstance() {
    if (instance == null) {
      synchronized (XiangFeedManager.class) {
        if (instance == null) {
          instance = new XiangFeedManager();
        }
      }
    }
    return instance;
  }

  public static void init() {
    getInstance();
  }

  /**
   * Ignores eventType and always takes the case 5 path: removes newsfeedItem by its own key when
   * it is given, otherwise removes by xiangFeedKey, and returns 0 in every case.
   */
  public final int handleEvent(int eventType, int xiangFeedKey,
      NewsfeedItem newsfeedItem) {
    String.format(
        "reportEvent:: eventType = (%d), xiangFeedKey = (%d), xiangFeed = (%s), xiangFeed.key = (%d)",
        new Object[] { Integer.valueOf(5),
            Integer.valueOf(xiangFeedKey), String.valueOf(newsfeedItem),
            Integer.valueOf(newsfeedItem != null ? newsfeedItem.xiangFeedKey : 0) });
    String.format(
        "handleEvent:: eventType = (%d), xiangFeedKey = (%d), xiangFeed = (%s), xiangFeed.key = (%d)",
        new Object[] { Integer.valueOf(5),
            Integer.valueOf(xiangFeedKey), String.valueOf(newsfeedItem),
            Integer.valueOf(newsfeedItem != null ? newsfeedItem.xiangFeedKey : 0) });
    switch (5) {
    default:
      break;
    case 5:
      // removeItem returns its non-null argument even when the key was absent, so event 5 fires
      // whenever an item is passed; only the key path yields null for a miss.
      NewsfeedItem removedFeed = newsfeedItem != null ? 
          removeItem(newsfeedItem) : removeItemByKey(xiangFeedKey);
          if (removedFeed != null) {
            notifyListeners(5, removedFeed);
          }
    }
    return 0;
  }

  final void notifyListeners(int event, NewsfeedItem newsfeedItem) {
    if (this.listeners != null) {
      new StringBuilder()
          .append("notifyXiangListeners:: eventType = ").append(event);
      Iterator i = this.listeners.iterator();
      while (true) {
        if (!i.hasNext())
          break;
        i.next();
      }
    }
  }

  /**
   * Returns null for an untracked key; reads under the feedMap lock that the writers also take.
   */
  public final NewsfeedItem getItem(int key) {
    NewsfeedItem newsfeedItem = null;
    if (this.feedMap != null)
      synchronized (this.feedMap) {
        newsfeedItem = (NewsfeedItem) this.feedMap.get(Integer
            .valueOf(key));
      }
    return newsfeedItem;
  }

  /**
   * No duplicate check: an existing key gets its map entry replaced but feedList gains a second
   * element with that key; onAdd avoids this by checking containsKey first.
   */
  public final void addItem(NewsfeedItem newsfeedItem) {
    if (this.feedMap != null)
      synchronized (this.feedMap) {
        this.feedMap.put(Integer.valueOf(newsfeedItem.xiangFeedKey),
            newsfeedItem);
      }
    if (this.feedList != null)
      synchronized (this.feedList) {
        this.feedList.add(newsfeedItem);
      }
  }

  /**
   * Returns the argument, not the stored item, whether or not its key was present; null in gives
   * null out with nothing removed.
   */
  public final NewsfeedItem removeItem(NewsfeedItem newsfeedItem) {
    if (newsfeedItem != null) {
      removeItemByKey(newsfeedItem.xiangFeedKey);
    }
    return newsfeedItem;
  }

  private NewsfeedItem removeItemByKey(int key) {
    NewsfeedItem removedItem = null;
    if (this.feedMap != null)
      synchronized (this.feedMap) {
        // An unknown key returns null before feedList is touched, so the list is scanned only for
        // keys the map held.
        if (!this.feedMap.containsKey(Integer.valueOf(key))) {
          return removedItem;
        }
        removedItem = (NewsfeedItem) this.feedMap.remove(Integer
            .valueOf(key));
      }
    if (this.feedList != null)
      synchronized (this.feedList) {
        for (int i = 0; i < this.feedList.size(); i++) {
          NewsfeedItem feed = (NewsfeedItem) this.feedList.get(i);
          if ((feed != null) && (feed.xiangFeedKey == key)) {
            this.feedList.remove(i);
          }
        }
      }
    return removedItem;
  }

  /**
   * Only replaces an item whose key is already tracked; an unknown key or a null item changes
   * nothing, so this never adds.
   */
  public final void updateItem(NewsfeedItem newsfeedItem) {
    if (newsfeedItem == null)
      return;
    
    if (this.feedMap != null) {
      synchronized (this.feedMap) {
        if (!this.feedMap.containsKey
            (Integer.valueOf(newsfeedItem.xiangFeedKey))) {
          return;
        }
        // Removing before put moves the key to the end of the LinkedHashMap's insertion order; a
        // plain put would keep its old position.
        this.feedMap.remove(Integer.valueOf(newsfeedItem.xiangFeedKey));
        this.feedMap.put(Integer.valueOf(newsfeedItem.xiangFeedKey),
            newsfeedItem);
      }
    }
    
    if (this.feedList != null)
      synchronized (this.feedList) {
        for (int i = 0; i < this.feedList.size(); i++) {
          NewsfeedItem feed = (NewsfeedItem) this.feedList
              .get(i);
          if ((feed != null)
              && (feed.xiangFeedKey == newsfeedItem.xiangFeedKey))
            this.feedList.set(i, newsfeedItem);
        }
      }
  }
  
  /**
   * Returns a read-only view of feedList rather than a copy, so it reflects later changes; the
   * lock is held only while the view is made.
   */
  public final List getItems() {
    List unmodifiableList = null;
    if (this.feedList != null)
      synchronized (this.feedList) {
        unmodifiableList = Collections
            .unmodifiableList(this.feedList);
      }
    else {
      unmodifiableList = new LinkedList();
    }
    return unmodifiableList;
  }
}
