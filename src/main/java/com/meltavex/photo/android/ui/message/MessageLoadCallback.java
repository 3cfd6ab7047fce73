package com.meltavex.photo.android.ui.message;

import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class MessageLoadCallback implements INetResponse
{
    private MessageManager manager;

    private int pageType;

    private int messageType;

    MessageLoadCallback(MessageManager messageManager, int pageType, int messageType)
    {
        this.manager = messageManager;
        this.pageType = pageType;
        this.messageType = messageType;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue)
    {
        this.manager.handleLoadResult(iNetRequest, jsonValue, this.pageType, this.messageType);
        new StringBuilder("LoadCampusNewsList result").append(jsonValue.toJson());
    }

}
