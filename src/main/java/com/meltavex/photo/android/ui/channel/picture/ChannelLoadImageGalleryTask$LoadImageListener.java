/*
 * Callbacks that ChannelLoadImageGalleryTask calls when a load starts and, once it finishes, with
 * the loaded gallery items.
 */
package com.meltavex.photo.android.ui.channel.picture;

import java.util.LinkedList;

public interface ChannelLoadImageGalleryTask$LoadImageListener{
    
    
    void onGalleryLoaded(LinkedList galleryitems);
    
    void onLoadStart();
    
}
