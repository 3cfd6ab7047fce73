package com.meltavex.photo.android.net;

import android.os.AsyncTask;

import com.meltavex.photo.android.ui.thirdpart.IThirdNetResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs an outside service's URL (the WeChat token and user-info calls) and hands the JSON text
 * to the listener: onSuccess with the body, onFailed for a non-200 answer, onError when the call
 * fails.
 */
public class ThirdExternalTask extends AsyncTask<String, Void, Integer> {
    private final IThirdNetResponse response;
    private String body;

    public ThirdExternalTask(IThirdNetResponse response) {
        this.response = response;
    }

    /** The body of a GET; null when the answer is not 200. */
    static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1;) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    @Override
    protected Integer doInBackground(String... urls) {
        try {
            body = get(urls[0]);
            return body != null ? 0 : 1;
        } catch (IOException e) {
            return 2;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (response == null) {
            return;
        }
        if (result == 0) {
            response.onSuccess(body);
        } else if (result == 1) {
            response.onFailed();
        } else {
            response.onError();
        }
    }
}
