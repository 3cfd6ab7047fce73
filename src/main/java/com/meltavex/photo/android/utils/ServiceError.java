package com.meltavex.photo.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavex.newnet.HttpManager;
import com.meltavex.photo.android.json.JsonObject;

/**
 * Reads the server's result: "code" 0 is success, any other code comes with a "msg" to show.
 * Errors built on this side use the same keys: -98 no network, -99 request failed.
 */
public class ServiceError {
    public static String codeKey = "code";
    public static String msgKey = "msg";

    /** true iff the reply holds code 0 (or no code); else, when showToast, toasts its msg. */
    public static boolean handleResponseWithToast(JsonObject obj, boolean showToast) {
        if (obj == null) {
            return false;
        }
        if (obj.getNum(codeKey) == 0) {
            return true;
        }
        if (showToast) {
            showToast(obj.getString(msgKey));
        }
        return false;
    }

    public static boolean handleResponse(JsonObject obj) {
        return handleResponseWithToast(obj, true);
    }

    public static boolean isSuccess(JsonObject obj) {
        return handleResponseWithToast(obj, false);
    }

    public static boolean isSuccess(JsonObject obj, boolean showToast) {
        return handleResponseWithToast(obj, showToast);
    }

    public static boolean noError(JsonObject obj, boolean showToast) {
        return handleResponseWithToast(obj, showToast);
    }

    public static int getErrorCode(JsonObject obj) {
        return obj == null ? 0 : (int) obj.getNum(codeKey);
    }

    /** On the UI thread, with the app context the app hands HttpManager at start. */
    private static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(HttpManager.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
