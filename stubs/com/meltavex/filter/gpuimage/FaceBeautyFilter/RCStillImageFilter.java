package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Stand-in for the native face and eye detector (the "beauty" library), which can't be had: it
 * finds no faces and no eyes, so the face presets leave the photo as it is.
 */
public class RCStillImageFilter {
    /** The brightening level the detector derives from the faces it finds; none are found. */
    public static int brightnessLevel = 0;

    public ArrayList<FaceBeautyEntity> detectFaces(Bitmap bitmap) {
        return new ArrayList<FaceBeautyEntity>();
    }

    public ArrayList<FaceBeautyEntity> detectEyes(Bitmap bitmap) {
        return new ArrayList<FaceBeautyEntity>();
    }

    public int detectFaceCount(Bitmap bitmap) {
        return 0;
    }
}
