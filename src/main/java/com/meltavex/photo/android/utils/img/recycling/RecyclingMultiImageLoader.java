/*
 * Finds the first image it can from an ordered list of uris for one view, trying sources without
 * downloading before any download. load() first checks the memory cache for each uri and completes
 * at once on a hit; otherwise loadNext() walks the list with downloading turned off, moving on
 * each time a load fails. When the list runs out it makes one download attempt with the caller's
 * options on the first HTTP or HTTPS uri. notifyResult() then reports either the drawable found or
 * a failure to the caller's listener, and the index, result and failReason fields carry this state
 * between the asynchronous callbacks.
 */
package com.meltavex.photo.android.utils.img.recycling;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;

public class RecyclingMultiImageLoader {
    private RecyclingImageView imageView;
    private String[] uris;
    private LoadOptions options;
    ImageLoadingListener listener;
    String resultUri;
    FailReason failReason;
    /**
     * Starts at -1 because loadNext increments before reading, so the first call reads uris[0].
     */
    private int index=-1;
    Drawable resultDrawable=null;

    private RecyclingMultiImageLoader(){

    }
    /**
     * Throws IllegalArgumentException for a null or empty array; a null options or listener is
     * replaced by defaults.
     */
    public static void load(RecyclingImageView imageView, String[] uris, LoadOptions options, ImageLoadingListener listener){
        if(uris==null||uris.length<=0){
            throw new IllegalArgumentException("参数异常");
        }
        if(options==null){
            options=new LoadOptions();
        }
        if(listener==null){
            listener=RecyclingImageLoader.EMPTY_LISTENER;
        }
        // Tags the view with an empty string, replacing any key already tagged for it before the
        // new loads start.
        RecyclingLoadImageEngine.tagView(imageView,"");
        for(String uri:uris){
            // Empty entries are skipped only in this cache scan; loadNext still visits them.
            if(TextUtils.isEmpty(uri)){
                continue;
            }
            // onLoadingStarted fires for each non-empty uri scanned, up to and including the first
            // cache hit.
            listener.onLoadingStarted(uri, imageView, options);
            String cacheKey = RecyclingUtils.buildCacheKey(uri, options);
            final Drawable drawable= RecyclingImageLoader.getValidCached(cacheKey);
            if(drawable!=null){
                // A hit returns at once with isFromMemoryCache true, and no loader is created.
                listener.onLoadingComplete(uri, imageView, options, drawable, true);
                return;
            }

        }
        RecyclingMultiImageLoader temp=new RecyclingMultiImageLoader();
        new Handler();
        temp.imageView=imageView;
        temp.uris=uris;
        temp.options=options;
        temp.listener=listener;
        temp.loadNext();
    }

    final void loadNext(){
        // The copy leaves the caller's options untouched, so the later download pass still sees
        // their own allowDownload value.
        final LoadOptions temp=new LoadOptions(options);
        temp.allowDownload=false;
        // Example: with two uris, the first two calls read index 0 and 1; the third finds index 2
        // not below the length and falls through to the download pass.
        index++;
        if(index<uris.length){
            final String uri=uris[index];
            RecyclingImageLoader.loadImage(imageView, uri, temp, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String url, RecyclingImageView imageView, LoadOptions options) {

                }

                @Override
                public void onProgressUpdate(int current, int total) {
                    if(listener!=null){
                        listener.onProgressUpdate(current, total);
                    }
                }

                @Override
                public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean isFromMemoryCache) {
                    resultUri=url;
                    resultDrawable=drawable;
                    notifyResult();
                }

                @Override
                public void onLoadingFailed(String url, RecyclingImageView imageView, LoadOptions options, FailReason failReason) {
                    // A failed no-download load just moves on to the next uri; its FailReason is
                    // dropped.
                    loadNext();
                }

                @Override
                public void onLoadingCancelled(String url, RecyclingImageView imageView, LoadOptions options) {
                    listener.onLoadingCancelled(url, imageView, options);
                }

                @Override
                public boolean needsProgress() {
                    return listener!=null?listener.needsProgress():false;
                }
            });

        }else{
            // Resetting the index lets the same loader walk the list again if loadNext is called
            // after this pass.
            index=-1;
            if(options.allowDownload){
               // Only the first HTTP or HTTPS uri gets a download attempt; the return below ends
               // the loop after it.
               for(String uri:uris){
                   RecyclingUtils.Scheme scheme=RecyclingUtils.Scheme.fromUri(uri);
                   if(scheme==RecyclingUtils.Scheme.HTTP||scheme==RecyclingUtils.Scheme.HTTPS){
                       RecyclingImageLoader.loadImage(imageView, uri, options, new ImageLoadingListener() {
                           @Override
                           public void onLoadingStarted(String url, RecyclingImageView imageView, LoadOptions options) {

                           }

                           @Override
                           public void onProgressUpdate(int current, int total) {
                               if(listener!=null){
                                   listener.onProgressUpdate(current, total);
                               }
                           }

                           @Override
                           public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean isFromMemoryCache) {
                               resultUri=url;
                               resultDrawable=drawable;
                               notifyResult();
                           }

                           @Override
                           public void onLoadingFailed(String url, RecyclingImageView imageView, LoadOptions options, FailReason failReason) {
                               // Stored so notifyResult can pass it on to the caller's
                               // onLoadingFailed.
                               RecyclingMultiImageLoader.this.failReason=failReason;
                               notifyResult();
                           }

                           @Override
                           public void onLoadingCancelled(String url, RecyclingImageView imageView, LoadOptions options) {
                               listener.onLoadingCancelled(url, imageView, options);
                           }

                           @Override
                           public boolean needsProgress() {
                               return listener!=null?listener.needsProgress():false;
                           }
                       });
                       return;
                   }
               }
               // No network uri in the list, so an UNKNOWN failure with no cause is reported.
               failReason=new FailReason(FailReason.FailType.UNKNOWN,null);
               notifyResult();
            }else{
                failReason=new FailReason(FailReason.FailType.UNKNOWN,null);
                notifyResult();
            }
        }
    }

    /**
     * Reports success when a pass stored a drawable, otherwise failure with a null url and the
     * last stored failReason. displayImmediately comes from the caller's options, not from where
     * the drawable was found.
     */
    final void notifyResult(){
        if(resultDrawable!=null){
            listener.onLoadingComplete(resultUri,imageView,options,resultDrawable, options.displayImmediately);
        }else{
            listener.onLoadingFailed(null,imageView,options,failReason);
        }
    }
}
