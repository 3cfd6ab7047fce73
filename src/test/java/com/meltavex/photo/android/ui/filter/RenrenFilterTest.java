package com.meltavex.photo.android.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNew;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The editor's path: RenrenFilter builds a chain for the photo and GPUImageNew renders it
 * offscreen (through Robolectric's EGL14/GLES20 fakes).
 */
@RunWith(RobolectricTestRunner.class)
public class RenrenFilterTest {
    private Bitmap photo;
    private GPUImageNew gpuImage;

    @Before
    public void setUp() {
        photo = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 48; x++) {
                photo.setPixel(x, y, y < 12 ? Color.rgb(90, 150, 230) : Color.rgb(200, 160, 120 + x));
            }
        }
        new RenrenFilter().setBitmap(photo);
        gpuImage = new GPUImageNew(RuntimeEnvironment.getApplication());
        gpuImage.setImage(photo);
    }

    private Bitmap render(GPUImageFilterNew filter) {
        gpuImage.setFilter(filter);
        Bitmap result = gpuImage.getBitmapWithFilterApplied();
        assertEquals(photo.getWidth(), result.getWidth());
        assertEquals(photo.getHeight(), result.getHeight());
        // The chain was made into GL programs.
        assertNotEquals(0, filter.getProgram());
        return result;
    }

    @Test
    public void everyPresetBuildsAndRenders() {
        int chains = 0;
        for (FilterType type : FilterType.values()) {
            GPUImageFilterNew filter = RenrenFilter.createFilter(type);
            if (filter instanceof GPUImageFilterGroupNewBlend || filter instanceof GPUImageFilterGroupNew) {
                chains++;
            }
            render(filter);
        }
        // One chain for each preset case; the other types get a pass-through filter.
        assertEquals(74, chains);
        render(RenrenFilter.createFilter(null));
    }

    @Test
    public void fineTuningBuildsEachAdjustment() {
        FineTuningParam param = FineTuningParam.getInstance();
        FilterType[] adjustments = {FilterType.BRIGHTNESS, FilterType.CONTRAST, FilterType.SATURATION, FilterType.COLORTEMP,
                FilterType.HIGHLIGHT, FilterType.SHADOW, FilterType.SHARPEN, FilterType.DRAKCORNER, FilterType.EXPOSURE,
                FilterType.ROTATE3D_HORIZONTAL, FilterType.ROTATE3D_VERTICAL, FilterType.ROTATE, FilterType.FADE,
                FilterType.LIGHT_SHADOW};
        for (FilterType type : adjustments) {
            param.resetAll();
            param.setLevel(80, type);
            assertTrue(type.name(), param.isAnyAdjusted());
            render(RenrenFilter.createFineTuningFilter(param));
        }
        // Lux below and above its middle takes the anti-lux and the lookup paths.
        for (int level : new int[] {20, 80}) {
            param.resetAll();
            param.setLevel(level, FilterType.LUX_BLEND);
            render(RenrenFilter.createFineTuningFilter(param));
        }
        param.resetAll();
        param.setColorTone(70, FilterType.COLOR_SHADOW, 3);
        param.setColorTone(30, FilterType.COLOR_HIGHLIGHT, 5);
        render(RenrenFilter.createFineTuningFilter(param));
        param.resetAll();
    }

    @Test
    public void resetAllLeavesNoColourToneAdjusted() {
        FineTuningParam param = FineTuningParam.getInstance();
        param.resetAll();
        param.setColorTone(70, FilterType.COLOR_SHADOW, 3);
        param.setColorTone(30, FilterType.COLOR_HIGHLIGHT, 5);
        assertTrue(param.isAnyAdjusted());
        param.resetAll(); // as the editor does after a crop
        assertFalse(param.isAnyAdjusted());
    }
}
