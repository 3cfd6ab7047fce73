package com.meltavex.photo.android.net;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Asks the IM gateway for a token (ServiceProvider.requestImToken); the answer is the body text.
 */
public class TokenTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        try {
            return ThirdExternalTask.get(urls[0]);
        } catch (IOException e) {
            return null;
        }
    }
}
