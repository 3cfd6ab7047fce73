package com.meltavex.photo.android.ui.newsfeed.utils;

/**
 * Gives the address a photo is fetched from for the size it is shown at. The server keeps one file per photo,
 * so the address of the file serves every size; the view scales it.
 */
public class NewsfeedImageHelper {

    private static NewsfeedImageHelper instance;

    public static synchronized NewsfeedImageHelper getInstance() {
        if (instance == null) {
            instance = new NewsfeedImageHelper();
        }
        return instance;
    }

    public String getImageUrlForType(NewsfeedImageHelper$PhotoType type, String url) {
        return buildResizedImageUrl(url, type.width, type.height);
    }

    public static String buildResizedImageUrl(String url, int width, int height) {
        // Width and height are ignored. Every size maps to the same url, so null in gives null
        // out.
        return url;
    }
}
