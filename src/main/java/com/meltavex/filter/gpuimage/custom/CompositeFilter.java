package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.basefilter.GPUImageContrastBrightnessVer2Filter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageFiveInputFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageFourInputFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageMixBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSixInputFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageThreeInputFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageTwoInputFilter;

/**
 * Makes a filter of the given class (through its no-argument constructor) with pictures as its
 * extra inputs: asset pictures from the class path's /assets/ folder, or a bitmap at hand.
 */
public class CompositeFilter {

    /** The pictures become inputs 2, 3, ... of the filter, in order. */
    public static GPUImageFilterNewBlend createFromAssets(Context context, Class<? extends GPUImageFilterNewBlend> filterClass,
            String... assetNames) {
        // The class needs a no-argument constructor, otherwise newFilter throws
        // IllegalArgumentException.
        GPUImageFilterNewBlend filter = newFilter(filterClass);
        // Three names fill inputs 2, 3 and 4, so the class must extend GPUImageFourInputFilter or
        // setInput throws ClassCastException. Input 7 and up go to setBitmap6 as well.
        for (int i = 0; i < assetNames.length; i++) {
            setInput(filter, i + 2, EnCryPictureUseAssets.loadAssetBitmap(context, assetNames[i]));
        }
        return filter;
    }

    /** A contrast/brightness map filter at the given level. */
    public static GPUImageFilterNewBlend createFromAssetWithValue(Context context, Class<? extends GPUImageFilterNewBlend> filterClass,
            String assetName, int level) {
        // The class must extend GPUImageContrastBrightnessVer2Filter or the cast throws
        // ClassCastException.
        GPUImageFilterNewBlend filter = createFromAssets(context, filterClass, assetName);
        ((GPUImageContrastBrightnessVer2Filter) filter).setContrast(level);
        return filter;
    }

    /** A mixing filter with the given share of its blended result. */
    public static GPUImageFilterNewBlend createFromAssetWithValue(Context context, Class<? extends GPUImageFilterNewBlend> filterClass,
            String assetName, float mixturePercent) {
        // The overloads differ only in the level's type: passing 1 picks the contrast one, and 1f
        // picks this mixing one.
        GPUImageFilterNewBlend filter = createFromAssets(context, filterClass, assetName);
        ((GPUImageMixBlendFilter) filter).setMixturePercent(mixturePercent);
        return filter;
    }

    public static GPUImageFilterNewBlend createFromAssetWithAlpha(Context context, Class<? extends GPUImageFilterNewBlend> filterClass,
            String assetName, float alpha) {
        // Alpha is a float, so this always resolves to the mixing overload and needs a
        // GPUImageMixBlendFilter.
        return createFromAssetWithValue(context, filterClass, assetName, alpha);
    }

    public static GPUImageFilterNewBlend createBlendFromAsset(Context context, Class<? extends GPUImageFilterNewBlend> filterClass,
            String assetName) {
        // The same as createFromAssets with one picture as input 2.
        return createFromAssets(context, filterClass, assetName);
    }

    public static GPUImageFilterNewBlend createLayerFromAsset(Context context, Class<? extends GPUImageFilterNewBlend> filterClass,
            String assetName) {
        // The same as createFromAssets with one picture as input 2.
        return createFromAssets(context, filterClass, assetName);
    }

    /** A mixing filter with the bitmap as its second input. */
    public static GPUImageFilterNewBlend createAlphaBlend(Class<? extends GPUImageFilterNewBlend> filterClass, Bitmap bitmap,
            float mixturePercent) {
        GPUImageFilterNewBlend filter = newFilter(filterClass);
        // Taken as input 2 directly, with no asset loading.
        setInput(filter, 2, bitmap);
        ((GPUImageMixBlendFilter) filter).setMixturePercent(mixturePercent);
        return filter;
    }

    /** As createAlphaBlend; with isRotate90 the bitmap is turned a quarter clockwise first. */
    public static GPUImageFilterNewBlend createAlphaBlendOption(Class<? extends GPUImageFilterNewBlend> filterClass, Bitmap bitmap,
            float mixturePercent, boolean isRotate90) {
        if (isRotate90) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Makes a new, turned bitmap with width and height swapped, so 400 by 300 becomes 300
            // by 400. The true flag smooths the resampling.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return createAlphaBlend(filterClass, bitmap, mixturePercent);
    }

    /** A lookup filter reading the bitmap (a lookup table) as its second input. */
    public static GPUImageFilterNewBlend createLookupBlend(Class<? extends GPUImageFilterNewBlend> filterClass, Bitmap lookup,
            float mixturePercent) {
        // The lookup is handled the same way as an alpha blend, so the class must be a
        // GPUImageMixBlendFilter.
        return createAlphaBlend(filterClass, lookup, mixturePercent);
    }

    private static GPUImageFilterNewBlend newFilter(Class<? extends GPUImageFilterNewBlend> filterClass) {
        try {
            // A missing or inaccessible constructor, or one that throws, is rethrown as
            // IllegalArgumentException naming the class.
            return filterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(filterClass.getName(), e);
        }
    }

    private static void setInput(GPUImageFilterNewBlend filter, int input, Bitmap bitmap) {
        // Each input number casts to its own N-input class. Any number past 5 goes to setBitmap6.
        switch (input) {
            case 2:
                ((GPUImageTwoInputFilter) filter).setBitmap(bitmap);
                break;
            case 3:
                ((GPUImageThreeInputFilter) filter).setBitmap3(bitmap);
                break;
            case 4:
                ((GPUImageFourInputFilter) filter).setBitmap4(bitmap);
                break;
            case 5:
                ((GPUImageFiveInputFilter) filter).setBitmap5(bitmap);
                break;
            default:
                ((GPUImageSixInputFilter) filter).setBitmap6(bitmap);
                break;
        }
    }
}
