/*
 * Chooses the URL an AutoAttachRecyclingImageView loads: the background step does nothing, so the
 * work happens in onPostExecute on the UI thread, where the view's measured width picks the first
 * size-list entry wide enough and that entry's thumbnail path replaces any existing one in a
 * whitelisted, non-GIF URL. An empty URL, a width of 0 or less, a host not on the whitelist, a GIF
 * or no matching entry all load the original URL. Everything it needs is fixed by the constructor.
 */
package com.meltavex.photo.android.utils.img;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.photo.android.utils.img.ReducableImageUtil.WhiteNameItem;
import com.meltavex.photo.android.utils.img.recycling.ImageLoadingListener;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

final class LoadReducedImageTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object... params) {
        return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        // Zero or less until the view has been measured, which falls back to the original URL.
        final int viewWidth = imageView.getMeasuredWidth();
        String reduceUrl = originalUrl;
        int start = ReducableImageUtil.TAG.length();
        new StringBuilder("尝试使用实时缩图服务...\n请求的宽度为:requestedWidthPixel=")
                .append(viewWidth).append("\n原始地址为:originalUrl=").append(originalUrl);
        if (TextUtils.isEmpty(originalUrl)) {
            start = ReducableImageUtil.TAG.length();
        }
        else if (viewWidth <= 0) {
            start = ReducableImageUtil.TAG.length();
        }
        else if (!ReducableImageUtil.isWhiteListedUrl(originalUrl)) {
            start = ReducableImageUtil.TAG.length();
        }
        else if (ReducableImageUtil.isWhiteListedUrl(originalUrl) && originalUrl.endsWith(".gif")) {
            start = ReducableImageUtil.TAG.length();
        }
        else {
            int width = viewWidth;
            // With LargeSizeList, a 300-pixel view gets the 350 entry, the first whose maxWidth is
            // at least 300.
            WhiteNameItem whiteNameItem = ReducableImageUtil.findWhiteNameItem(width, sizeList);
            if (whiteNameItem == null) 
            {
                start = ReducableImageUtil.TAG.length();
            } 
            else 
            {
                // 去掉已有的缩图路径，再插入白名单项的缩图路径
                // Example: "a/p/m2w120hq85lt_x.jpg" becomes "a/x.jpg", then "a" + thumbPath +
                // "x.jpg". The path is rebuilt around the last '/'.
                String strippedUrl = originalUrl.replaceAll("/p/m[0-9]+w[0-9]*h[0-9]*q[0-9]+lt_", "/");
                int lastSlash = strippedUrl.lastIndexOf("/");
                // strippedUrl.substring(0, lastSlash).length() equals lastSlash, so the tail is
                // the file name after the last '/', and the thumbPath supplies that slash back.
                // The strip pattern accepts both the m2w120hq85lt_ and the m3w33h33q85lt_ forms.
                reduceUrl = strippedUrl.substring(0, lastSlash) + whiteNameItem.thumbPath + strippedUrl.substring(1 + strippedUrl.substring(0, lastSlash).length());
                start = ReducableImageUtil.TAG.length();
                new StringBuilder("使用实时缩图服务成功!\n缩图后的地址为: url=").append(reduceUrl);
            }
        }
        imageView.loadImage(reduceUrl, loadOptions, listener);
    }

    private AutoAttachRecyclingImageView imageView;
    private ArrayList sizeList;
    private String originalUrl;
    private LoadOptions loadOptions;
    private ImageLoadingListener listener;

    LoadReducedImageTask(AutoAttachRecyclingImageView imageView, ArrayList sizeList, String originalUrl,
            LoadOptions loadOptions, ImageLoadingListener listener) {
        this.imageView = imageView;
        this.sizeList = sizeList;
        this.originalUrl = originalUrl;
        this.loadOptions = loadOptions;
        this.listener = listener;
    }

}
