/*
 * Serializable holder of image URLs, so the list can travel in an Intent bundle.
 */
package com.meltavex.photo.android.ui.gallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedGalleryImageList implements Serializable{
    
    public List<String> imageUrls = new ArrayList<String>();
}
