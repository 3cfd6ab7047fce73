package com.meltavex.photo.android.ui.addfriend;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;

/**
 * Sends the phone book (name and number of each entry) to /addresslist/upload, so the server can
 * tell which contacts use the app; the contacts screen then lists them through /addresslist/list.
 */
public class UploadAddressListManager {

    /** One contact who uses the app, as the contacts screen shows it. */
    public static class PhoneContacts {
        public int userId;
        /** The name in the phone book. */
        public String name;
        public String userName;
        public String head_url;
        public long relation;
    }

    /** The phone book as a JSON array of {name, phone}; empty when it can't be read. */
    static JsonArray readAddressList(Context context) {
        JsonArray list = new JsonArray();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.put("name", cursor.getString(0));
                entry.put("phone", phone.replaceAll("[^0-9+]", ""));
                list.add(entry);
            }
        } catch (SecurityException e) {
            // no permission to read the phone book: nothing to send
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static void uploadAddressList(final Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonArray list = readAddressList(appContext);
                if (list.size() == 0) {
                    return;
                }
                ServiceProvider.uploadAddressList(list.toJsonString(), new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                    }
                });
            }
        }).start();
    }
}
