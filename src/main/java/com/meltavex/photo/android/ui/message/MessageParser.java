package com.meltavex.photo.android.ui.message;

import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageParser
{
    private static MessageParser instance;

    private static String[] notifyTypes = new String[]
    {
            "1", "2", "4", "8", "16", "32", "64"
    };

    public static MessageParser getInstance()
    {
        if (instance == null)
        {
            instance = new MessageParser();
        }
        return instance;
    }

    public final ArrayList parseMessages(JsonObject response)
    {
        ArrayList messages = null;

        synchronized (this)
        {
            if (response.size() > 0)
            {
                JsonArray messageList = response.getJsonArray("message_list");
                if (messageList != null && messageList.size() > 0)
                {
                    int size = messageList.size();
                    messages = new ArrayList();
                    List list = Arrays.asList(notifyTypes);

                    for (int i = 0; i < size; i++)
                    {
                        JsonObject jsonObject = (JsonObject) messageList.get(i);
                        String notifyType = jsonObject.getString("notify_type");
                        if (list.contains(notifyType))
                        {
                            messages.add(new MessageModule(jsonObject));
                        }

                    }

                }
            }
        }
        return messages;
    }

}
