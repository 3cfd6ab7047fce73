package com.meltavex.photo.android.addresslist;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;

/**
 * Started by the home screen: asks /newfriend/count how many contacts have newly joined and, when
 * there are any, broadcasts "action_sync_event" with the count as the string extra "friend_count"
 * (the profile, discover and message tabs show it on their add-friend buttons).
 */
public class ServiceSynchContract extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceProvider.requestNewFriendCount(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // Only a JSON object with code 0 counts as success; anything else sends nothing.
                if (response instanceof JsonObject && ((JsonObject) response).getNum("code") == 0) {
                    long count = ((JsonObject) response).getNum("count");
                    if (count > 0) {
                        Intent event = new Intent("action_sync_event");
                        // The count is sent as a string, so receivers must read it with
                        // getStringExtra.
                        event.putExtra("friend_count", String.valueOf(count));
                        sendBroadcast(event);
                    }
                }
                // Stops after every response, success or not.
                stopSelf();
            }
        });
        // Not restarted if killed; the home screen starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
