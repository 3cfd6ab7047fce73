/*
 * Keeps one shared set of photo fine-tuning adjustments, keyed by FilterType. Each adjustment
 * stores a slider level, a filter value derived from it and a flag that says whether it is active.
 * setLevel and setColorTone take a level, map it linearly onto a per-filter range through
 * interpolate and set the flags. getLevel and the value getters read the results back. resetAll,
 * which the constructor also runs, returns everything to neutral, and isAnyAdjusted and
 * isRotateAdjusted sum up the flags.
 */
package com.meltavex.photo.android.ui.filter;

import com.meltavex.filter.gpuimage.FilterType;

public class FineTuningParam {
    // 对于比例类参数，取50时为原值
    // 对于等级类参数，取0时为原值

    private static FineTuningParam instance = null;

    /**
     * Each adjustment has three fields: the raw level, the value setLevel derives from it, and a
     * public flag that setLevel raises when the level leaves its neutral point. Brightness maps
     * 0..100 onto -1..1, so level 75 gives 0.5.
     */
    private float brightnessValue;
    private int brightnessLevel;
    public boolean brightnessEnabled;

    private float contrastValue;
    private int contrastLevel;
    public boolean contrastEnabled;

    private float highlightValue;
    private int highlightLevel;
    public boolean highlightEnabled;

    private float saturationValue;
    private int saturationLevel;
    public boolean saturationEnabled;

    private float shadowValue;
    private int shadowLevel;
    public boolean shadowEnabled;

    private float sharpenValue;
    private int sharpenLevel;
    public boolean sharpenEnabled;

    private float cornerValue;
    private int cornerLevel;
    public boolean cornerEnabled;

    private float colorTempValue;
    private int colorTempLevel;
    public boolean colorTempEnabled;

    private float exposureValue;
    private int exposureLevel;
    public boolean exposureEnabled;

    /**
     * Only resetAll writes these three fields (false, 0.5 and 1), and isVignetteEnabled does not
     * read vignetteEnabled.
     */
    private boolean vignetteEnabled;
    private float vignetteStart;
    private float vignetteEnd;

    /**
     * Only resetAll writes these four fields, each to false or 0.5, and isTintEnabled does not
     * read tintEnabled.
     */
    private boolean tintEnabled;
    private float highlightFloor;
    private float midtoneValue;
    private float shadowFloor;

    private float rotate3DHorizontalValue;
    private int rotate3DHorizontalLevel;
    public boolean rotate3DHorizontalEnabled;

    private float rotate3DVerticalValue;
    private int rotate3DVerticalLevel;
    public boolean rotate3DVerticalEnabled;

    private float rotateValue;
    private int rotateLevel;
    public boolean rotateEnabled;

    private float luxBlendValue;
    private int luxBlendLevel;
    public boolean luxBlendEnabled;

    private float fadeValue;
    private int fadeLevel;
    public boolean fadeEnabled;

    private float lightShadowValue;
    private int lightShadowLevel;
    public boolean lightShadowEnabled;

    /**
     * Tone index from 0 to 8 chosen by setColorTone. At 0 no tone is picked, and colorShadowRgb
     * keeps whatever values it last had.
     */
    private int colorShadowTone = 0;
    private float colorShadowValue;
    private int colorShadowLevel;
    public boolean colorShadowEnabled;
    /**
     * Separate from colorShadowEnabled: colorShadowEnabled says a tone is chosen, and this flag
     * says the strength level differs from 50. isAnyAdjusted reads only this flag, so a tone
     * picked at level 50 does not count as an adjustment.
     */
    private boolean colorShadowFlag;

    // 当前阴影色调对应的RGB
    private float[] colorShadowRgb = {0.0f, 0.0f, 0.0f};

    private int colorHighlightTone = 0;
    private float colorHighlightValue;
    private int colorHighlightLevel;
    public boolean colorHighlightEnabled;
    private boolean colorHighlightFlag;
    /**
     * Filled from the same nine-entry table as colorShadowRgb. getColorHighlightRgb returns this
     * array itself, so callers share it.
     */
    private float[] colorHighlightRgb = {0.0f, 0.0f, 0.0f};

    /**
     * The three face adjustments keep only a level, with no derived value or flag. resetAll sets
     * them to 50, 40 and 50.
     */
    private int faceliftLevel;

    private int eyeBiggerLevel;

    private int eyesBeautyLevel;

    /**
     * Field defaults of 0 would put the 50-centred sliders at their lowest end, so resetAll runs
     * first to set every level to its neutral point.
     */
    private FineTuningParam() {
        resetAll();
    }

    /**
     * Linear map where level 0 gives start, 100 gives end and 50 gives the midpoint. If start is
     * greater than end, the map falls as the level rises: for highlight (1 to 0.5), level 40 gives
     * 1 + 40 * -0.5 / 100 = 0.8. Levels outside 0..100 are not clamped and extrapolate past the
     * ends.
     */
    private static float interpolate(int level, float start, float end) {
        return level * (end - start) / 100 + start;
    }

    /**
     * The null check and the assignment have no locking around them.
     */
    public static FineTuningParam getInstance() {
        if (instance == null)
            instance = new FineTuningParam();
        return instance;
    }

    /**
     * Any FilterType not listed here falls through to 0.
     */
    public final int getLevel(FilterType mode) {
        switch (mode) {
            case BRIGHTNESS:
                return brightnessLevel;

            case CONTRAST:
                return contrastLevel;

            case SATURATION:
                return saturationLevel;

            case COLORTEMP:
                return colorTempLevel;

            case HIGHLIGHT:
                return highlightLevel;

            case SHADOW:
                return shadowLevel;

            case SHARPEN:
                return sharpenLevel;

            case DRAKCORNER:
                return cornerLevel;

            case EXPOSURE:
                return exposureLevel;

            case ROTATE3D_HORIZONTAL:
                return rotate3DHorizontalLevel;

            case ROTATE3D_VERTICAL:
                return rotate3DVerticalLevel;

            case ROTATE:
                return rotateLevel;

            case LUX_BLEND:
                return luxBlendLevel;

            case FADE:
                return fadeLevel;

            case LIGHT_SHADOW:
                return lightShadowLevel;

            case FACELIFT:
                return faceliftLevel;

            case EYEBIGGER:
                return eyeBiggerLevel;

            case EYESBEAUTY:
                return eyesBeautyLevel;

            case COLOR_SHADOW:
                return colorShadowLevel;

            case COLOR_HIGHLIGHT:
                return colorHighlightLevel;
        }
        return 0;
    }

    /**
     * Stores the level and derives the value for the given type. The flag compares the level with
     * that slider's neutral point: 50 for ranges centred on "no change", 0 for one-sided ranges.
     * COLOR_SHADOW and COLOR_HIGHLIGHT reach the default branch and are left untouched, because
     * setColorTone handles them.
     */
    public final void setLevel(int level, FilterType mode) {
        switch (mode) {
            case BRIGHTNESS:
                brightnessLevel = level;
                // Level 25 gives -1 + 25 * 2 / 100 = -0.5, and level 50 gives 0, which is why 50
                // counts as neutral.
                brightnessValue = interpolate(level, -1f, 1f);
                if (50 == level) {
                    brightnessEnabled = false;
                } else {
                    brightnessEnabled = true;
                }
                break;
            case CONTRAST:
                contrastLevel = level;
                contrastValue = interpolate(level, -1f, 1f);
                if (50 == level) {
                    contrastEnabled = false;
                } else {
                    contrastEnabled = true;
                }
                break;
            case SATURATION:
                saturationLevel = level;
                saturationValue = interpolate(level, -1f, 1f);
                if (50 == level) {
                    saturationEnabled = false;
                } else {
                    saturationEnabled = true;
                }
                break;
            case COLORTEMP:
                colorTempLevel = level;
                colorTempValue = interpolate(level, -1f, 1f);
                if (50 == level) {
                    colorTempEnabled = false;
                } else {
                    colorTempEnabled = true;
                }
                break;
            case HIGHLIGHT:
                highlightLevel = level;
                // The range falls from 1 to 0.5. Level 0 gives 1, the value resetAll uses, and
                // level 100 gives 0.5.
                highlightValue = interpolate(level, 1f, 0.5f);
                if (level == 0) {
                    highlightEnabled = false;
                } else {
                    highlightEnabled = true;
                }
                break;
            case SHADOW:
                shadowLevel = level;
                // One-sided range starting at 0, so level 0 leaves the value at 0 and the flag
                // off.
                shadowValue = interpolate(level, 0f, 0.6f);
                if (level == 0) {
                    shadowEnabled = false;
                } else {
                    shadowEnabled = true;
                }
                break;
            case SHARPEN:
                sharpenLevel = level;
                sharpenValue = interpolate(level, 0f, 0.4f);
                if (level == 0) {
                    sharpenEnabled = false;
                } else {
                    sharpenEnabled = true;
                }
                break;
            case DRAKCORNER:
                cornerLevel = level;
                // Also falls as the level rises. Level 0 gives 3, matching resetAll, and level 50
                // gives 3 + 50 * -2.315 / 100 = 1.8425.
                cornerValue = interpolate(level, 3f, 0.685f);
                if (level == 0) {
                    cornerEnabled = false;
                } else {
                    cornerEnabled = true;
                }
                break;
            case EXPOSURE:
                exposureLevel = level;
                // Wider range than the other centred sliders: level 60 gives -10 + 60 * 20 / 100 =
                // 2.
                exposureValue = interpolate(level, -10f, 10f);
                if (50 == level) {
                    exposureEnabled = false;
                } else {
                    exposureEnabled = true;
                }
                break;
            case ROTATE3D_HORIZONTAL:
                rotate3DHorizontalLevel = level;
                // Centred on 1 at level 50, the same value resetRotate3DHorizontal writes. Level 0
                // gives 0.8.
                rotate3DHorizontalValue = interpolate(level, 0.8f, 1.2f);
                if (50 == level) {
                    rotate3DHorizontalEnabled = false;
                } else {
                    rotate3DHorizontalEnabled = true;
                }
                break;
            case ROTATE3D_VERTICAL:
                rotate3DVerticalLevel = level;
                rotate3DVerticalValue = interpolate(level, 0.8f, 1.2f);
                if (50 == level) {
                    rotate3DVerticalEnabled = false;
                } else {
                    rotate3DVerticalEnabled = true;
                }
                break;
            case ROTATE:
                rotateLevel = level;
                // Level 50 gives 0, matching resetRotate. Level 100 gives 0.5.
                rotateValue = interpolate(level, -0.5f, 0.5f);
                if (50 == level) {
                    rotateEnabled = false;
                } else {
                    rotateEnabled = true;
                }
                break;
            case LUX_BLEND:
                luxBlendLevel = level;
                luxBlendValue = interpolate(level, -1f, 1f);
                if (50 == level) {
                    luxBlendEnabled = false;
                } else {
                    luxBlendEnabled = true;
                }
                break;
            case FADE:
                fadeLevel = level;
                // One-sided: neutral at level 0 with value 0. Level 100 gives 1.
                fadeValue = interpolate(level, 0f, 1f);
                if (level == 0) {
                    fadeEnabled = false;
                } else {
                    fadeEnabled = true;
                }
                break;
            case LIGHT_SHADOW:
                lightShadowLevel = level;
                // Level 25 gives -0.4 + 25 * 0.8 / 100 = -0.2.
                lightShadowValue = interpolate(level, -0.4f, 0.4f);
                if (50 == level) {
                    lightShadowEnabled = false;
                } else {
                    lightShadowEnabled = true;
                }
                break;
            // The face sliders store only the level and leave every flag unchanged.
            case FACELIFT:
                faceliftLevel = level;
                break;
            case EYEBIGGER:
                eyeBiggerLevel = level;
                if (eyeBiggerLevel != 40) {
                }
                break;
            case EYESBEAUTY:
                eyesBeautyLevel = level;
                int eyesBeautyCopy = eyesBeautyLevel;
                break;
            default:
                break;
        }
    }

    /**
     * Sets strength and tone together for COLOR_SHADOW or COLOR_HIGHLIGHT. A tone t from 1 to 8
     * enables the color adjustment, derives a 0..1 value from the level and loads the RGB triple
     * for that tone. Any other t disables it and sets the level to 50. In that case the value,
     * tone and RGB array keep their old contents. Modes other than these two change nothing.
     */
    public final void setColorTone(int level, FilterType mode, int t) {
        if (mode == FilterType.COLOR_SHADOW) {
            // Level 50 gives a value of 0.5, the same as resetColorShadow, and leaves
            // colorShadowFlag off.
            if (t > 0 && t <= 8) {
                colorShadowEnabled = true;
                if (50 == level) {
                    colorShadowFlag = false;
                } else {
                    colorShadowFlag = true;
                }
                colorShadowLevel = level;
                colorShadowValue = interpolate(level, 0f, 1f);
                // Inside this branch t is already between 1 and 8, so the tone becomes t itself.
                if (t < 0)
                    colorShadowTone = 0;
                else if (t <= 8) {
                    colorShadowTone = t;
                } else {
                    colorShadowTone = 8;
                }
                // The tone table: 1 is (1, 1, 0), 2 is (1, 0.5, 0), 3 is (1, 0, 0), 4 is (1, 0,
                // 1), 5 is (0.5, 0, 1), 6 is (0, 0, 1), 7 is (0, 1, 1) and 8 is (0, 1, 0). The
                // array is written in place, so anyone already holding it sees the new color.
                switch (colorShadowTone) {
                    case 0:
                        colorShadowRgb[0] = 0f;
                        colorShadowRgb[1] = 0f;
                        colorShadowRgb[2] = 0f;
                        break;
                    case 1:
                        colorShadowRgb[0] = 1f;
                        colorShadowRgb[1] = 1f;
                        colorShadowRgb[2] = 0f;
                        break;
                    case 2:
                        colorShadowRgb[0] = 1f;
                        colorShadowRgb[1] = 0.5f;
                        colorShadowRgb[2] = 0f;
                        break;
                    case 3:
                        colorShadowRgb[0] = 1f;
                        colorShadowRgb[1] = 0f;
                        colorShadowRgb[2] = 0f;
                        break;
                    case 4:
                        colorShadowRgb[0] = 1f;
                        colorShadowRgb[1] = 0f;
                        colorShadowRgb[2] = 1f;
                        break;
                    case 5:
                        colorShadowRgb[0] = 0.5f;
                        colorShadowRgb[1] = 0f;
                        colorShadowRgb[2] = 1f;
                        break;
                    case 6:
                        colorShadowRgb[0] = 0f;
                        colorShadowRgb[1] = 0f;
                        colorShadowRgb[2] = 1f;
                        break;
                    case 7:
                        colorShadowRgb[0] = 0f;
                        colorShadowRgb[1] = 1f;
                        colorShadowRgb[2] = 1f;
                        break;
                    case 8:
                        colorShadowRgb[0] = 0f;
                        colorShadowRgb[1] = 1f;
                        colorShadowRgb[2] = 0f;
                        break;

                }

            } else {
                // colorShadowFlag is not cleared here. A flag raised by an earlier call stays
                // raised, and isAnyAdjusted still counts it.
                colorShadowEnabled = false;
                colorShadowLevel = 50;
            }
        }

        // Runs the same steps as the shadow branch with the highlight fields. It is a separate if,
        // so each call touches only the type it names.
        if (mode == FilterType.COLOR_HIGHLIGHT) {
            if (t > 0 && t <= 8) {
                colorHighlightEnabled = true;
                if (50 == level) {
                    colorHighlightFlag = false;
                } else {
                    colorHighlightFlag = true;
                }
                colorHighlightLevel = level;
                colorHighlightValue = interpolate(level, 0f, 1f);
                if (t < 0)
                    colorHighlightTone = 0;
                else if (t <= 8)
                    colorHighlightTone = t;
                else colorHighlightTone = 8;

                // Uses the same nine-entry table as the shadow tone, so a given t gives the same
                // RGB for shadows and highlights.
                switch (colorHighlightTone) {
                    case 0:
                        colorHighlightRgb[0] = 0f;
                        colorHighlightRgb[1] = 0f;
                        colorHighlightRgb[2] = 0f;
                        break;
                    case 1:
                        colorHighlightRgb[0] = 1f;
                        colorHighlightRgb[1] = 1f;
                        colorHighlightRgb[2] = 0f;
                        break;
                    case 2:
                        colorHighlightRgb[0] = 1f;
                        colorHighlightRgb[1] = 0.5f;
                        colorHighlightRgb[2] = 0f;
                        break;
                    case 3:
                        colorHighlightRgb[0] = 1f;
                        colorHighlightRgb[1] = 0f;
                        colorHighlightRgb[2] = 0f;
                        break;
                    case 4:
                        colorHighlightRgb[0] = 1f;
                        colorHighlightRgb[1] = 0f;
                        colorHighlightRgb[2] = 1f;
                        break;
                    case 5:
                        colorHighlightRgb[0] = 0.5f;
                        colorHighlightRgb[1] = 0f;
                        colorHighlightRgb[2] = 1f;
                        break;
                    case 6:
                        colorHighlightRgb[0] = 0f;
                        colorHighlightRgb[1] = 0f;
                        colorHighlightRgb[2] = 1f;
                        break;
                    case 7:
                        colorHighlightRgb[0] = 0f;
                        colorHighlightRgb[1] = 1f;
                        colorHighlightRgb[2] = 1f;
                        break;
                    case 8:
                        colorHighlightRgb[0] = 0f;
                        colorHighlightRgb[1] = 1f;
                        colorHighlightRgb[2] = 0f;
                        break;

                }
            } else {
                // As in the shadow case, colorHighlightFlag keeps its previous state.
                colorHighlightEnabled = false;
                colorHighlightLevel = 50;
            }
        }
    }

    /**
     * Restores the neutral level 50 and value 0.5, clears the tone choice and colorShadowFlag.
     * The RGB array keeps its last values.
     */
    public final void resetColorShadow() {
        colorShadowEnabled = false;
        colorShadowFlag = false;
        colorShadowValue = 0.5f;
        colorShadowLevel = 50;
        colorShadowTone = 0;
    }

    /**
     * Restores the neutral level 50 and value 0.5, clears the tone choice and colorHighlightFlag.
     * The RGB array keeps its last values.
     */
    public final void resetColorHighlight() {
        colorHighlightEnabled = false;
        colorHighlightFlag = false;
        colorHighlightValue = 0.5f;
        colorHighlightLevel = 50;
        colorHighlightTone = 0;
    }

    public final float getBrightnessValue() {
        return brightnessValue;
    }

    public final float getContrastValue() {
        return contrastValue;
    }

    public final float getHighlightValue() {
        return highlightValue;
    }

    public final float getSaturationValue() {
        return saturationValue;
    }

    public final float getShadowValue() {
        return shadowValue;
    }

    public final float getSharpenValue() {
        return sharpenValue;
    }

    public final float getCornerValue() {
        return cornerValue;
    }

    public final float getColorTempValue() {
        return colorTempValue;
    }

    public final float getExposureValue() {
        return exposureValue;
    }

    public final float getVignetteEnd() {
        return vignetteEnd;
    }

    public final boolean isVignetteEnabled() {
        // Returns the constant false whatever vignetteEnabled holds.
        return false;
    }

    public final float getVignetteStart() {
        return vignetteStart;
    }

    public final boolean isTintEnabled() {
        // Returns the constant false whatever tintEnabled holds.
        return false;
    }

    public final float getHighlightFloor() {
        return highlightFloor;
    }

    public final float getMidtoneValue() {
        return midtoneValue;
    }

    public final float getShadowFloor() {
        return shadowFloor;
    }

    public final float getRotate3DHorizontalValue() {
        return rotate3DHorizontalValue;
    }

    public final float getRotate3DVerticalValue() {
        return rotate3DVerticalValue;
    }

    public final float getRotateValue() {
        return rotateValue;
    }

    public final float getLuxBlendValue() {
        return luxBlendValue;
    }

    public final float getFadeValue() {
        return fadeValue;
    }

    public final float getLightShadowValue() {
        return lightShadowValue;
    }

    public final float getColorShadowValue() {
        return colorShadowValue;
    }

    public final float getColorHighlightValue() {
        return colorHighlightValue;
    }

    /**
     * The value 1 is what setLevel derives for level 50 on the 0.8..1.2 range, so the level and
     * the value stay in agreement after a reset.
     */
    public final void resetRotate3DHorizontal() {
        rotate3DHorizontalEnabled = false;
        rotate3DHorizontalValue = 1f;
        rotate3DHorizontalLevel = 50;
    }

    public final void resetRotate3DVertical() {
        rotate3DVerticalEnabled = false;
        rotate3DVerticalValue = 1f;
        rotate3DVerticalLevel = 50;
    }

    /**
     * The value 0 matches setLevel's output for level 50 on the -0.5..0.5 range.
     */
    public final void resetRotate() {
        rotateEnabled = false;
        rotateValue = 0f;
        rotateLevel = 50;
    }

    public final int getColorShadowTone() {
        return colorShadowTone;
    }

    public final int getColorHighlightTone() {
        return colorHighlightTone;
    }

    /**
     * Returns the stored array rather than a copy, so a caller's writes change this object's
     * state, and later setColorTone calls show through.
     */
    public final float[] getColorShadowRgb() {
        return colorShadowRgb;
    }

    public final float[] getColorHighlightRgb() {
        return colorHighlightRgb;
    }

    /**
     * Puts each slider at its neutral level: 50 for centred ranges, 0 for one-sided ones, with
     * every flag off. For most adjustments the stored value equals what setLevel would derive at
     * that level, for example corner 3 at level 0 and highlight 1 at level 0.
     */
    public final void resetAll() {
        brightnessValue = 0f;
        brightnessLevel = 50;
        this.brightnessEnabled = false;
        contrastValue = 0f;
        contrastLevel = 50;
        this.contrastEnabled = false;
        highlightValue = 1f;
        highlightLevel = 0;
        this.highlightEnabled = false;
        saturationValue = 0f;
        saturationLevel = 50;
        this.saturationEnabled = false;
        shadowValue = 0f;
        shadowLevel = 0;
        this.shadowEnabled = false;
        sharpenValue = 0f;
        sharpenLevel = 0;
        this.sharpenEnabled = false;
        cornerValue = 3f;
        cornerLevel = 0;
        this.cornerEnabled = false;
        colorTempValue = 5000f;
        colorTempLevel = 50;
        this.colorTempEnabled = false;
        exposureValue = 0f;
        exposureLevel = 50;
        this.exposureEnabled = false;
        vignetteEnabled = false;
        vignetteStart = 0.5f;
        vignetteEnd = 1f;
        tintEnabled = false;
        highlightFloor = 0.5f;
        midtoneValue = 0.5f;
        shadowFloor = 0.5f;
        // Reuses the per-filter reset methods, so a full reset and a single reset leave the
        // rotation fields in the same state.
        resetRotate3DHorizontal();
        resetRotate3DVertical();
        resetRotate();

        luxBlendEnabled = false;
        luxBlendValue = 0f;
        luxBlendLevel = 50;

        fadeEnabled = false;
        fadeValue = 0f;
        fadeLevel = 0;

        lightShadowEnabled = false;
        lightShadowValue = 0f;
        lightShadowLevel = 50;

        // These also clear the color flags and tones. The RGB arrays keep their last values.
        resetColorShadow();
        resetColorHighlight();

        // Face levels return to the same neutral points the constructor sets. isAnyAdjusted never
        // looks at them.
        faceliftLevel = 50;
        eyeBiggerLevel = 40;
        eyesBeautyLevel = 50;
    }

    /**
     * True when any tonal or geometric flag is set. For the two color tones it reads the Flag
     * fields, not the Enabled fields, so only a strength away from 50 counts. The face levels take
     * no part.
     */
    public final boolean isAnyAdjusted() {
        return brightnessEnabled || contrastEnabled || highlightEnabled || saturationEnabled || shadowEnabled || sharpenEnabled
                || colorTempEnabled || cornerEnabled || exposureEnabled || luxBlendEnabled || rotate3DHorizontalEnabled || rotateEnabled
                || fadeEnabled || rotate3DVerticalEnabled || lightShadowEnabled
                || colorShadowFlag || colorHighlightFlag;
    }

    /**
     * A subset of isAnyAdjusted: true only when one of the three rotation sliders has left level
     * 50.
     */
    public final boolean isRotateAdjusted() {
        return rotateEnabled || rotate3DHorizontalEnabled || rotate3DVerticalEnabled;
    }
}
