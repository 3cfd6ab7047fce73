package com.meltavex.photo.android.ui.message;

import android.content.Intent;

import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.db.orm.model.dao.MessageDao;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MessageManager
{
    private static MessageManager instance = null;

    private static ArrayList commentListeners;

    private static ArrayList attentionListeners;

    private static volatile Vector commentCache = null;

    private static volatile Vector attentionCache = null;

    private static volatile Vector newAttentionMessages = null;

    private static volatile Vector newCommentMessages = null;

    private static volatile HashSet commentIds = new HashSet(200);

    private static volatile HashSet attentionIds = new HashSet(200);

    private ArrayList selectedTypes = new ArrayList();

    private MessageManager()
    {
        this.commentListeners = new ArrayList();
        this.attentionListeners = new ArrayList();
        this.commentCache = new Vector();
        this.attentionCache = new Vector();
        this.newAttentionMessages = new Vector();
        this.newCommentMessages = new Vector();
    }

    final synchronized ArrayList handleLoadResult(INetRequest iNetRequest, JsonValue jsonValue,
            int page, int type)
    {
        boolean isCleanCache = false;
        ArrayList messages = null;
        if (jsonValue instanceof JsonObject)
        {
            JsonObject result = (JsonObject) jsonValue;
            new StringBuilder("campusNewsItemlist = ").append(result.toJson());
            if (!ServiceError.handleResponseWithToast(result, true))
            {
                result = null;
            }
            if (result == null)
            {
                if (type == 1)
                {
                    notifyCommentListeners(3);
                }
                else
                {
                    notifyAttentionListeners(3);
                }
            }
            else
            {
                ArrayList parsedMessages = MessageParser.getInstance().parseMessages(result);
                if (parsedMessages == null || parsedMessages.size() == 0)
                {
                    if (type == 1)
                    {
                        notifyCommentListeners(3);
                    }
                    else
                    {
                        notifyAttentionListeners(3);
                    }
                }
                else
                {
                    messages = parsedMessages;
                    try
                    {
                        // 提取是否清除缓存
                        isCleanCache = result.getNum("is_clean_cache") == 1L;
                        // 更新内/外存缓存
                        if (isCleanCache)
                        {

                            if (type == 1)
                            {
                                clearCommentCache();
                                MessageDao.deleteOtherMessages();
                            }
                            else
                            {
                                clearAttentionCache();
                                MessageDao.deleteImportantMessages();
                            }
                            SettingManager.getInstance().setMaxMessageId(type,
                                    ((MessageModule) messages.get(0)).notify_id);
                            SettingManager.getInstance().setMinMessageId(type,
                                    ((MessageModule) messages.get(messages.size() - 1)).notify_id);

                        }
                        else
                        {
                            if (page == 1)
                            {
                                SettingManager.getInstance()
                                        .setMaxMessageId(type, ((MessageModule) messages.get(0)).notify_id);
                            }
                            else
                                if (page == 0)
                                {
                                    SettingManager.getInstance().setMinMessageId(type,
                                            ((MessageModule) messages.get(messages.size() - 1)).notify_id);
                                }
                        }

                        if (type == 1)
                        {
                            newCommentMessages.clear();
                            updateCommentMemoryCache(messages);
                            MessageDao.saveMessages(newCommentMessages);
                        }
                        if (type == 2)
                        {
                            newAttentionMessages.clear();
                            updateAttentionMemoryCache(messages);
                            MessageDao.saveMessages(newAttentionMessages);
                        }

                        if (isCleanCache)
                        {
                            if (type == 1)
                            {
                                notifyCommentListeners(1);
                            }
                            else
                            {
                                notifyAttentionListeners(1);
                            }
                        }
                        else
                        {
                            if (type == 1)
                            {
                                notifyCommentListeners(2);
                            }
                            else
                            {
                                notifyAttentionListeners(2);
                            }
                        }

                        if (type == 1)
                        {
                            sendUpdateBroadcast(true, newCommentMessages.size(), type);
                        }
                        else
                        {
                            sendUpdateBroadcast(true, newAttentionMessages.size(), type);
                        }

                    }
                    catch (Exception e)
                    {
                        if (type == 1)
                        {
                            notifyCommentListeners(3);
                        }
                        else
                        {
                            notifyAttentionListeners(3);
                        }
                        e.printStackTrace();
                    }

                }
            }

        }
        return messages;
    }

    public static void addAttentionListener(
            AttentionMessageRefreshListener attentionMessageRefreshListener)
    {
        if (attentionListeners != null && !attentionListeners.contains(attentionMessageRefreshListener))
        {
            attentionListeners.add(attentionMessageRefreshListener);
        }
    }

    public static void addCommentListener(
            CommentMessageRefreshListener commentMessageRefreshListener)
    {
        if (commentListeners != null && !commentListeners.contains(commentMessageRefreshListener))
        {
            commentListeners.add(commentMessageRefreshListener);
        }
    }

    private static void sendUpdateBroadcast(boolean newMessageminus, int count, int type)
    {
        // the badges read these counts; the pages clear them when opened
        SettingManager settings = SettingManager.getInstance();
        settings.setUnreadMessageCount(settings.getUnreadMessageCount() + count);
        if (type == 1)
        {
            settings.setCommentUnreadMessageCount(settings.getCommentUnreadMessageCount() + count);
            Intent intent = new Intent("action_receive_comment_message_event");
            new StringBuilder("News Message Number is: ").append(count).append(
                    "Like Events = true");
            AppInfo.getContext().sendBroadcast(intent);
        }
        if (type == 2)
        {
            settings.setAttentionUnreadMessageCount(settings.getAttentionUnreadMessageCount() + count);
            Intent intent = new Intent("action_receive_attention_message_event");
            new StringBuilder("News Message Number is: ").append(count).append(
                    "Like Events = true");
            AppInfo.getContext().sendBroadcast(intent);
        }
        Intent intent = new Intent("action_campus_message_event");
        new StringBuilder("News Message Number is: ").append(count).append("Like Events = true");
        AppInfo.getContext().sendBroadcast(intent);

    }

    public static void removeAttentionListener(
            AttentionMessageRefreshListener attentionMessageRefreshListener)
    {
        if (attentionListeners != null && attentionListeners.contains(attentionMessageRefreshListener))
        {
            attentionListeners.remove(attentionMessageRefreshListener);
        }
    }

    public static void removeCommentListener(
            CommentMessageRefreshListener commentMessageRefreshListener)
    {
        if (commentListeners != null && commentListeners.contains(commentMessageRefreshListener))
        {
            commentListeners.remove(commentMessageRefreshListener);
        }
    }

    private static void notifyAttentionListeners(int i)
    {
        if (attentionListeners != null && !attentionListeners.isEmpty())
        {
            Iterator attentionListenerIterator = attentionListeners
                    .iterator();
            while (attentionListenerIterator.hasNext())
            {
                AttentionMessageRefreshListener attentionMessageRefreshListener = (AttentionMessageRefreshListener) attentionListenerIterator
                        .next();
                if (i == 2)
                {
                    attentionMessageRefreshListener
                            .onNewMessages(newAttentionMessages);
                }
                if (i == 1)
                {
                    attentionMessageRefreshListener
                            .onCachedMessages(attentionCache);
                }

                if (i == 3)
                {
                    attentionMessageRefreshListener.onLoadFailed();
                }
            }
        }

    }

    private static void notifyCommentListeners(int i)
    {
        if (commentListeners != null && !commentListeners.isEmpty())
        {
            Iterator commentListenerIterator = commentListeners
                    .iterator();
            while (commentListenerIterator.hasNext())
            {
                CommentMessageRefreshListener commentMessageRefreshListener = (CommentMessageRefreshListener) commentListenerIterator
                        .next();
                if (i == 2)
                {
                    commentMessageRefreshListener
                            .onNewMessages(newCommentMessages);
                }
                if (i == 1)
                {
                    commentMessageRefreshListener
                            .onCachedMessages(commentCache);
                }

                if (i == 3)
                {
                    commentMessageRefreshListener.onLoadFailed();
                }
            }
        }

    }

    private static void updateCommentMemoryCache(ArrayList messages)
    {
        new StringBuilder("updateCommentMemoryCache").append(
                messages.size());
        if (messages != null && !messages.isEmpty())
        {
            synchronized (commentCache)
            {
                Iterator messageIterator = messages.iterator();
                while (messageIterator.hasNext())
                {
                    MessageModule message = (MessageModule) messageIterator
                            .next();
                    if (!commentIds.contains(message.notify_id))
                    {
                        newCommentMessages.add(message);
                        commentIds.add(message.notify_id);
                    }
                }
                if (!newCommentMessages.isEmpty())
                {
                    commentCache.addAll(newCommentMessages);
                }
            }
        }
    }

    private static void updateAttentionMemoryCache(ArrayList messages)
    {
        new StringBuilder("updateAttentionMemoryCache").append(
                messages.size());
        if (messages != null && !messages.isEmpty())
        {
            synchronized (attentionCache)
            {
                Iterator messageIterator = messages.iterator();
                while (messageIterator.hasNext())
                {
                    MessageModule message = (MessageModule) messageIterator
                            .next();
                    if (!attentionIds.contains(message.notify_id))
                    {
                        newAttentionMessages.add(message);
                        attentionIds.add(message.notify_id);
                    }
                }
                if (!newAttentionMessages.isEmpty())
                {
                    attentionCache.addAll(newAttentionMessages);
                }
            }
        }

    }

    public static synchronized MessageManager getInstance()
    {
        if (instance == null)
        {
            instance = new MessageManager();
        }
        return instance;
    }

    public static Vector getAttentionMessages()
    {
        if (attentionCache != null)
        {
            attentionCache.clear();
            attentionIds.clear();
        }
        else
        {
            attentionCache = new Vector();
        }
        try
        {
            List imporantMessagesFromDb = MessageDao
                    .listImportantMessages();
            if (imporantMessagesFromDb == null)
            {
                return attentionCache;
            }
            Iterator imporantMessageDbIterator = imporantMessagesFromDb
                    .iterator();
            while (imporantMessageDbIterator.hasNext())
            {
                MessageModule message = (MessageModule) imporantMessageDbIterator
                        .next();
                attentionCache.add(message);
                attentionIds.add(message.notify_id);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return attentionCache;
    }

    public static Vector getCommentMessages()
    {
        if (commentCache != null)
        {
            commentCache.clear();
            commentIds.clear();
        }
        else
        {
            commentCache = new Vector();
        }
        try
        {
            List otherMessagesFromDb = MessageDao.listOtherMessages();
            if (otherMessagesFromDb == null)
            {
                return commentCache;
            }
            Iterator otherMessageDbIterator = otherMessagesFromDb
                    .iterator();
            while (otherMessageDbIterator.hasNext())
            {
                MessageModule message = (MessageModule) otherMessageDbIterator
                        .next();
                commentCache.add(message);
                commentIds.add(message.notify_id);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return commentCache;
    }

    /**
     * 清除内存缓存
     */
    private static void clearCommentCache()
    {
        synchronized (commentCache)
        {
            commentCache.clear();
            commentIds.clear();
        }
    }

    /**
     * 清除内存缓存
     */
    private static void clearAttentionCache()
    {
        synchronized (attentionCache)
        {
            attentionCache.clear();
            attentionIds.clear();
        }
    }

    public final void loadMessages(int i, int messageType)
    {
        MessageLoadCallback messageLoadCallback = new MessageLoadCallback(
                this, i, messageType);
        ServiceProvider.requestNotifyList(SettingManager.getInstance()
                .getMaxMessageId(messageType), SettingManager.getInstance()
                .getMinMessageId(messageType), i, 50, messageType, messageLoadCallback);
    }

    public final void addSelectedType(int i)
    {
        this.selectedTypes.add(i);
    }

    public interface AttentionMessageRefreshListener
    {
        public void onCachedMessages(Vector messages);

        public void onNewMessages(Vector newMessages);

        public void onLoadFailed();
    }

    public interface CommentMessageRefreshListener
    {

        public void onCachedMessages(Vector cachedMessages);

        public void onNewMessages(Vector newMessages);

        public void onLoadFailed();
    }

}
