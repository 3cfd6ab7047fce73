/*
 * Builds chains of GPU image filters. Each builder adds filter objects to a list in the order they
 * should be applied. In every built case but one, that list is wrapped in a
 * GPUImageFilterGroupNewBlend, and a plain GPUImageFilterNew is returned when there is nothing to
 * build. setBitmap must run first, because it stores the source bitmap and its size in static
 * fields. The fine-tuning builder and many presets read those fields for filter sizes, face and
 * eye detection, the average brightness and the native CDF bitmap. Inside a chain, later stages
 * are often wired to earlier ones through setBlendFilter, setSecondFilter, setOverlayFilter or
 * setMaskFilter, so one stage can name two earlier outputs. Every call creates new filter objects
 * and reloads its curve files and asset bitmaps through the app context; nothing is cached in this
 * class.
 */
package com.meltavex.photo.android.ui.filter;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.filter.gpuimage.EncryPictureMethod;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.FaceBeautyEntity;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageDilationFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageErosionFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageEyesBeautyFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageDermabrasionFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageDermabrasionSimpleFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageSelectFaceColorFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCStillImageFilter;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNew;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;
import com.meltavex.filter.gpuimage.Random_Picture;
import com.meltavex.filter.gpuimage.basefilter.GPUImage2DRotateFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageAntiLuxFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageBitmapAlphaFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageBrightnessFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageCartoonFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageColorSpaceFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageContrastBrightnessVer2Filter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageContrastFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageExposureFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageGammaFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageGaussianblurVer2Filter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageGetSkyFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageGradientMapAlphaFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageGrayscaleFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageHighlightFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageHueBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageMagicMirrorFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageMaskFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageMosaicFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageMultiplyBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageNaturalSaturationFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageNormalBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageOptionalColorsFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageOverlayBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImagePerspectiveTransVer3Filter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageRGBCMYKBrightnessFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageRGBCMYKHueVer2Filter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageRGBCMYKSaturationFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageRotateFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSaturationFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSaturationVer3Filter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageScreenBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSelectiveFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageShadowFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSharpenFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSingleChannelFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSoftLightAlphaBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSoftLightAlphaMaskBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSoftLightAlphaVer2BlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageSoftLightBlendFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageStarlightFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageTiltShiftOnlyFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageToneCurveAlphaFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageToneCurveAlphaVer2Filter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageToneCurveFilter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageToneCurveVer2Filter;
import com.meltavex.filter.gpuimage.basefilter.GPUImageVignetteFilter;
import com.meltavex.filter.gpuimage.basefilter.RCGPUImageMaskFilter;
import com.meltavex.filter.gpuimage.custom.CompositeFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageAmaroFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageColorBalanceKeepBrightnessFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageCoolWarmFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageEarlyBirdFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageEyesBiggerFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageFaceLiftFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageHefeFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageHudsonFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageInsFineTuneFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageLineMapFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageLofiFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageMayPairFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageRiseFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageSutroFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageValenciaFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageWillowFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageXproIFilter;
import com.meltavex.filter.gpuimage.custom.GPUImageYMapFilter;
import com.meltavex.photo.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import com.meltavex.photo.android.R;

/**
 * Apart from setBitmap, every member here is static, including the fields setBitmap writes.
 * Building a chain therefore always uses whichever image the most recent setBitmap call stored,
 * from any instance of this class.
 */
public class RenrenFilter {
	/**
	 * Last bitmap passed to setBitmap on this instance. No builder reads it; they all use the
	 * static sourceBitmap below.
	 */
	private Bitmap bitmap;
	/**
	 * Source image shared by all static builders. The native CDF and average-brightness helpers,
	 * face and eye detection and countFaces all read it, so it must be set before a preset that
	 * needs them is built. It holds the caller's reference rather than a copy, so later pixel
	 * changes to that bitmap show up here too.
	 */
	private static Bitmap sourceBitmap; 
	/**
	 * One instance shared by every build. The sky, starry and dusk cartoon presets ask it for the
	 * asset name of their overlay picture each time they are built.
	 */
	private static Random_Picture randomPicture = new Random_Picture(); 
	/**
	 * Width in pixels stored by setBitmap. Blur, cartoon, mosaic, face, eye and rotate filters
	 * take it as a constructor argument, so a chain built before any setBitmap call gets 0 here,
	 * the default for a static int.
	 */
	private static int imageWidth;
	/**
	 * Height in pixels stored by setBitmap, used in the same constructors as imageWidth; it is 0
	 * until setBitmap has run.
	 */
	private static int imageHeight;
	/**
	 * Stores the image on this instance and in the three static fields the builders read. Because
	 * the statics are shared, calling this on any instance changes what every later createFilter
	 * or createFineTuningFilter call sees. It returns true whenever it completes.
	 */
	public final boolean setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			this.bitmap.getWidth();
			this.bitmap.getHeight();
		}
		// A null argument fails here with a NullPointerException. By then this.bitmap has already
		// been set to null, but the static fields still hold the previous image and size.
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
		// Assigned after both dimensions, so once this method returns, sourceBitmap, imageWidth
		// and imageHeight all describe the same bitmap.
		sourceBitmap = bitmap;
		return true;
	}
	
	/* 混合度滤镜 */
	public static GPUImageFilterNew createAlphaFilter (Bitmap bitmap, float value) {
		List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
		AppInfo.getContext();
		filterGroup.add(CompositeFilter.createAlphaBlend(GPUImageBitmapAlphaFilter.class, bitmap, value));
		return new GPUImageFilterGroupNewBlend(filterGroup);
	}
	
	/**
	 * Builds the same one-member group shape as createAlphaFilter, but the blend comes from
	 * CompositeFilter.createAlphaBlendOption with a literal false as its last argument.
	 */
	public static GPUImageFilterNew createAlphaFilterOption (Bitmap bitmap, float value, boolean isRotate90) {
		List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
		AppInfo.getContext();
		filterGroup.add(CompositeFilter.createAlphaBlendOption(GPUImageBitmapAlphaFilter.class, bitmap, value, false));
		return new GPUImageFilterGroupNewBlend(filterGroup);
	}
	
	/* 微调滤镜 */
	public static GPUImageFilterNew createFineTuningFilter (FineTuningParam param) {
		List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
	
		// A single filter carries the basic sliders. Setters are called only for enabled flags, so
		// a disabled slider leaves whatever value the filter starts with rather than a neutral
		// value chosen here.
		GPUImageInsFineTuneFilter greenColorFilter = new GPUImageInsFineTuneFilter();
		if (param.brightnessEnabled) {
			greenColorFilter.setBrightness(param.getBrightnessValue());
		}
		if (param.contrastEnabled) {
			greenColorFilter.setContrast(param.getContrastValue());
		}
		if (param.saturationEnabled) {
			greenColorFilter.setSaturation(param.getSaturationValue());
		}
		if (param.colorTempEnabled) {
			greenColorFilter.setTemperature(param.getColorTempValue());
		}
		if (param.fadeEnabled) {
			greenColorFilter.setFade(param.getFadeValue());
		}
		if (param.lightShadowEnabled) {
			greenColorFilter.setVignette(param.getLightShadowValue());
		}
		// Each tint needs two setters, the intensity and the RGB colour, and both are set together
		// under one flag, so a tint is never given a colour without an intensity.
		if (param.colorShadowEnabled) {
			greenColorFilter.setTintShadowsIntensity(param.getColorShadowValue());
			greenColorFilter.setTintShadowsColor(param.getColorShadowRgb());
		}
		if (param.colorHighlightEnabled) {
			greenColorFilter.setTintHighlightsIntensity(param.getColorHighlightValue());
			greenColorFilter.setTintHighlightsColor(param.getColorHighlightRgb());
		}
		// Added unconditionally, so the returned group always has at least this one member even
		// when every flag in param is false.
		filterGroup.add(greenColorFilter);
		
		if (param.luxBlendEnabled) {
			// A 256 by 16 ARGB_8888 bitmap that the native GetCDFBitmap call fills from
			// sourceBitmap. Both lux directions use it. If setBitmap has not run, the native
			// helper is handed a null source. The bitmap is built from the stored source image,
			// not from whatever frame the chain later renders.
			Bitmap grayImage = Bitmap.createBitmap(256, 16, Bitmap.Config.ARGB_8888);		
			GPUImageNativeLibrary.GetCDFBitmap(sourceBitmap, grayImage);
			// The sign of the lux value picks the branch. A value below zero builds the anti-lux
			// pair with the value negated, so -0.4 becomes a strength of 0.4. Zero or above goes
			// to the starlight lookup blend with the value unchanged, so 0 still adds a lookup
			// stage.
			if (param.getLuxBlendValue() < 0) {
				// A bare blend filter with nothing set is added before the anti-lux filter. It is
				// then passed to the anti-lux filter through setBlurredFilter, giving that stage a
				// handle on the earlier point in the chain; both objects must be in the list for
				// that link to refer to a member of the group.
				GPUImageFilterNewBlend antiLuxBlendFilter = new GPUImageFilterNewBlend();
				filterGroup.add(antiLuxBlendFilter);
			    GPUImageAntiLuxFilter antiLuxFilter = new GPUImageAntiLuxFilter(-param.getLuxBlendValue());
			    antiLuxFilter.setCdfBitmap(grayImage);
			    antiLuxFilter.setBlurredFilter(antiLuxBlendFilter);
			    filterGroup.add(antiLuxFilter);
			}
			else {
				AppInfo.getContext();
				// Positive lux uses the same CompositeFilter.createLookupBlend call and starlight
				// class as the AHE_HDR preset in createFilter, but with the slider value as the
				// strength instead of a fixed 1.
				filterGroup.add(CompositeFilter.createLookupBlend(GPUImageStarlightFilter.class, grayImage, param.getLuxBlendValue()));
			}
		}
		
		// Highlight, shadow and sharpen each take their strength straight from the param through
		// the constructor. Nothing in this method scales or clamps those values.
		if (param.highlightEnabled) {
			filterGroup.add(new GPUImageHighlightFilter(param.getHighlightValue()));
		}
		
		if (param.shadowEnabled) {
			filterGroup.add(new GPUImageShadowFilter(param.getShadowValue()));
		}
		
		if (param.sharpenEnabled) {
			filterGroup.add(new GPUImageSharpenFilter(param.getSharpenValue()));
		}
		
		// The vignette start is fixed at 0.3 and only the end comes from the param. A corner value
		// of 0.8 gives the filter start 0.3 and end 0.8.
		if (param.cornerEnabled) {
			GPUImageVignetteFilter cornerFilter = new GPUImageVignetteFilter();
			cornerFilter.setVignetteStart(0.3f);
			cornerFilter.setVignetteEnd(param.getCornerValue());
			filterGroup.add(cornerFilter);
		}
		
		if (param.exposureEnabled) {
			filterGroup.add(new GPUImageExposureFilter(param.getExposureValue()));
		}
		// Four corner points for the perspective warp come from one value, with the split at 1.0.
		// At or above it, the left corners stay at x 0 and the right corners move: 1.2 gives
		// (0,0), (1.2,-0.2), (1.2,1.2), (0,1). Below it, the right corners stay at x 1 and the
		// left corners move: 0.8 gives (-0.2,-0.2), (1,0), (1,1), (-0.2,1.2). At exactly 1.0
		// either formula yields the unit square.
		if (param.rotate3DHorizontalEnabled) {
			PointF [] points = new PointF [4];
			if (param.getRotate3DHorizontalValue() >= 1.0) {
				points[0] = new PointF(0, 0);
				points[1] = new PointF(param.getRotate3DHorizontalValue(), 1 - param.getRotate3DHorizontalValue());
				points[2] = new PointF(param.getRotate3DHorizontalValue(), param.getRotate3DHorizontalValue());
				points[3] = new PointF(0, 1);
			}
			else {
				points[0] = new PointF(param.getRotate3DHorizontalValue() - 1.0f, param.getRotate3DHorizontalValue() - 1);
				points[1] = new PointF(1, 0);
				points[2] = new PointF(1, 1);
				points[3] = new PointF(param.getRotate3DHorizontalValue() - 1.0f, 2 - param.getRotate3DHorizontalValue());
			}
			filterGroup.add(new GPUImagePerspectiveTransVer3Filter(points));
		}
		// Uses the same four-point formulas as the horizontal branch, fed by the vertical value.
		// The difference is that the warp is placed between GPUImageRotateFilter(1) and
		// GPUImageRotateFilter(0), so this branch adds three group members instead of one.
		if (param.rotate3DVerticalEnabled) {
			PointF [] points = new PointF [4];
			if (param.getRotate3DVerticalValue() >= 1.0) {
				points[0] = new PointF(0, 0);
				points[1] = new PointF(param.getRotate3DVerticalValue(), 1 - param.getRotate3DVerticalValue());
				points[2] = new PointF(param.getRotate3DVerticalValue(), param.getRotate3DVerticalValue());
				points[3] = new PointF(0, 1);
			}
			else {
				points[0] = new PointF(param.getRotate3DVerticalValue() - 1.0f, param.getRotate3DVerticalValue() - 1);
				points[1] = new PointF(1, 0);
				points[2] = new PointF(1, 1);
				points[3] = new PointF(param.getRotate3DVerticalValue() - 1.0f, 2 - param.getRotate3DVerticalValue());
			}
			filterGroup.add(new GPUImageRotateFilter(1));
			filterGroup.add(new GPUImagePerspectiveTransVer3Filter(points));
			filterGroup.add(new GPUImageRotateFilter(0));
		}	
		
		// Vignette and tint exclude each other. Each branch runs only when its own flag is set and
		// the other is not, so enabling both adds neither blur stage, and the param alone decides
		// which one appears.
		if (param.isVignetteEnabled() && !param.isTintEnabled()) {
			// A bare blend filter is added at the head of this sub-chain and later passed to the
			// tilt-shift filter with setBlendFilter. It marks the point before the two blur
			// passes; the second blur pass is handed over with setSecondFilter.
			GPUImageFilterNewBlend blendFilter = new GPUImageFilterNewBlend();
			filterGroup.add(blendFilter);
			// Two blur passes with the same first four arguments and the stored image size,
			// differing only in the last argument, 0 then 1. Only the pass built with 1 is kept in
			// a variable, because the tilt-shift filter needs a reference to it.
			filterGroup.add(new GPUImageGaussianblurVer2Filter(5, 10, imageWidth, imageHeight, 0));
			GPUImageGaussianblurVer2Filter horizonalFilter = new GPUImageGaussianblurVer2Filter(5, 10, imageWidth, imageHeight, 1);
			filterGroup.add(horizonalFilter);
			GPUImageTiltShiftOnlyFilter tiltShiftFilter = new GPUImageTiltShiftOnlyFilter();
			// The fall-off rate is fixed at 0.3 here; only the two focus levels below depend on
			// the param.
			tiltShiftFilter.setFocusFallOffRate(0.3f);
			tiltShiftFilter.setBlendFilter(blendFilter);
			tiltShiftFilter.setSecondFilter(horizonalFilter);
			// The focus band is centred on the vignette start, with a half-width of 0.15 times the
			// vignette end. Start 0.5 and end 1.0 give a top of 0.35 and a bottom of 0.65; an end
			// of 0 collapses both levels onto the start.
			tiltShiftFilter.setTopFocusLevel(param.getVignetteStart() - 0.15f * param.getVignetteEnd());
			tiltShiftFilter.setBottomFocusLevel(param.getVignetteStart() + 0.15f * param.getVignetteEnd());
			filterGroup.add(tiltShiftFilter);
		}
		// Uses the same bare-blend plus two-pass blur scaffold as the vignette branch, but ends in
		// a selective filter. Its exclusion circle and sizes come from three param getters, and
		// the bare blend and the second blur pass are wired in the same way.
		if (param.isTintEnabled() && !param.isVignetteEnabled()) {
			GPUImageFilterNewBlend blendFilter = new GPUImageFilterNewBlend();
			filterGroup.add(blendFilter);
			filterGroup.add(new GPUImageGaussianblurVer2Filter(5, 10, imageWidth, imageHeight, 0));
			GPUImageGaussianblurVer2Filter horizonalFilter = new GPUImageGaussianblurVer2Filter(5, 10, imageWidth, imageHeight, 1);
			filterGroup.add(horizonalFilter);
			
			GPUImageSelectiveFilter filter = new GPUImageSelectiveFilter();
			PointF centerPoint = new PointF();
			// The circle centre reuses two getters: the highlight floor becomes x and the midtone
			// value becomes y.
			centerPoint.set(param.getHighlightFloor(), param.getMidtoneValue());
			filter.setExcludeCirclePoint(centerPoint);
			// Blur size and aspect ratio both grow linearly with the shadow floor, each over a
			// divisor of 320. A shadow floor of 0.4 gives (40+80)/320 = 0.375 and (60+80)/320 =
			// 0.4375. At 0 the values are 0.125 and 0.1875.
			filter.setExcludeBlurSize((40 + param.getShadowFloor() * 200.0f) / 320.0f);
			filter.setAspectRatio((60 + param.getShadowFloor() * 200.0f) / 320.0f);
			filter.setBlendFilter(blendFilter);
			filter.setSecondFilter(horizonalFilter);
			filterGroup.add(filter);
			
		}
		// Added as the last member of the list. It takes the size stored by setBitmap together
		// with the angle from the param.
		if (param.rotateEnabled) {
			float rotateValue = param.getRotateValue();
			filterGroup.add(new GPUImage2DRotateFilter(rotateValue, imageWidth, imageHeight));
		}
	
		// Wraps the list in order. The list is never empty here, because the basic tone filter was
		// always added first.
		return new GPUImageFilterGroupNewBlend(filterGroup);
	}

	/**
     * 根据滤镜类型获取滤镜
     * @param type 滤镜类型
     */
	public static GPUImageFilterNew createFilter (FilterType type) {
		GPUImageFilterNew filter = null;
		if (type == null) {
			return new GPUImageFilterNew();
		}
		switch(type){
		// Sharpen, brightness, contrast and saturation are added in that order, then an alpha tone
		// curve at intensity 0.4. The final normal blend is wired to the saturation stage and to
		// the curve stage, so the last member names both of those earlier outputs.
		case HDR: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
			sharpenFilter.setSharpness(1.0f);
			filterGroup.add(sharpenFilter);
			GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
			brightnessFilter.setBrightness(0.1333f);
			filterGroup.add(brightnessFilter);
			GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
			contrastFilter.setContrast(0.93f);
			filterGroup.add(contrastFilter);
			GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
			saturationFilter.setSaturation(1.2f);
			filterGroup.add(saturationFilter);
			GPUImageToneCurveAlphaFilter rgbFilter = new GPUImageToneCurveAlphaFilter();
			// Curve data is read from a raw resource through EncryPictureMethod.openRawResource
			// with the app context. Every tone-curve stage in this method loads its file this way
			// at build time, so each build reopens the resource.
			rgbFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.hdr_color_curveb));
			rgbFilter.setIntensity(0.4f);
			filterGroup.add(rgbFilter);
			GPUImageNormalBlendFilter normalFilter1 = new GPUImageNormalBlendFilter();
			normalFilter1.setBlendFilter(saturationFilter);
			normalFilter1.setSecondFilter(rgbFilter);
			filterGroup.add(normalFilter1);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A single colour-space stage driven by one asset map. VI_CREMA, VI_ADEN, VI_LARK,
		// VI_JUNO, VI_REYES, CITYLIGHT and LINHOF use the same one-map pattern with a different
		// file.
		case ELEGANT: { /* 优雅 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class, "elegant_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// CompositeFilter.createFromAssetWithValue builds the named filter class with an asset
		// bitmap and a number. Here it gives a contrast/brightness stage with 21 and a gradient
		// map with 0.5, followed by two tone curves from separate raw files in sequence.
		case DUSK: {/* 黄昏 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 21));
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageGradientMapAlphaFilter.class, "duskgradientmap1.png", 0.5f));
			GPUImageToneCurveVer2Filter rgbFilter = new GPUImageToneCurveVer2Filter();
			rgbFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.dusk_cc25_0122b));
			filterGroup.add(rgbFilter);
			GPUImageToneCurveVer2Filter redFilter = new GPUImageToneCurveVer2Filter();
			redFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.dusk_cc28_0122b));
			filterGroup.add(redFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A hue blend and one tone curve, then two contrast/brightness stages with 38 and 73, then
		// a screen blend and two multiply blends. The closing film_m_40 multiply blend also ends
		// MIDNIGHTFIERCE, THATYEARHURRY, ROMANHOLIDAY and VERTICALHORIZONTAL.
		case MODERNTIMES:{/* 动感时代 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageHueBlendFilter.class,"hueblendmap1.png"));
			GPUImageToneCurveVer2Filter r_channelFilter = new GPUImageToneCurveVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.moderntimes_tonecurve2b));
			filterGroup.add(r_channelFilter);
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"bmapfix.png", 38));
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 73));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageScreenBlendFilter.class,
					"moderntimes_screenblend3.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"moderntimes_multiplyblend4.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"film_m_40.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// The grayscale filter is the first member, ahead of the contrast step at 95, the normal
		// blend, two tone curves and two multiply blends, so every later stage receives the gray
		// result.
		case MIDNIGHTFIERCE:{/* 暗夜狂暴 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(new GPUImageGrayscaleFilter());
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 95));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageNormalBlendFilter.class,
					"midnightfiercenormalblendfilter1.png"));
			GPUImageToneCurveVer2Filter rgbFilter = new GPUImageToneCurveVer2Filter();
			rgbFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.midnightfierce_tonecurve2b));
			filterGroup.add(rgbFilter);
			GPUImageToneCurveVer2Filter redFilter = new GPUImageToneCurveVer2Filter();
			redFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.midnightfierce_tonecurve3b));
			filterGroup.add(redFilter);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"midnightfierce_multiplyblend4.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"film_m_40.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A contrast/brightness stage at 20, then a GPUImageSaturationVer3Filter set to 0.5, a
		// soft-light blend, one tone curve, two screen blends from separate assets, and the shared
		// film_m_40 multiply blend.
		case THATYEARHURRY:{/* 匆匆那年 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 20));
			GPUImageSaturationVer3Filter saturation = new GPUImageSaturationVer3Filter();
			saturation.setSaturation(0.5f);
			filterGroup.add(saturation);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageSoftLightBlendFilter.class,"thatyearhurryoverlaymap1.png"));
			GPUImageToneCurveVer2Filter r_channelFilter = new GPUImageToneCurveVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.thatyearhurry_tonecurve2b));
			filterGroup.add(r_channelFilter);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageScreenBlendFilter.class,
					"thatyearhurry_screenblend3.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageScreenBlendFilter.class,
					"thatyearhurry_screenblend4.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"film_m_40.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// One composite filter from three asset files. Across the presets, createFromAssets is
		// called with one to five file names depending on the filter class it builds.
		case VI_RISE:{/* 地平线 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageRiseFilter.class, "blackboard256.png",
					"overlaymap.png", "risemap.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// The early-bird class takes five asset files in one call; the whole preset is that single
		// stage wrapped in a group.
		case VI_EARLYBIRD: {/* 蓝调 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageEarlyBirdFilter.class, "earlybirdcurves.png",
					"earlybirdoverlaymap.png", "vignettemap.png", "earlybirdblowout.png", "earlybirdmap.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A normal blend comes first and grayscale second, so the blend is applied before the
		// colour is removed. Two tone curves and the film_m_40 multiply blend follow.
		case ROMANHOLIDAY: { /* 罗马假日 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageNormalBlendFilter.class, "rh_nb.png"));
			filterGroup.add(new GPUImageGrayscaleFilter());
			GPUImageToneCurveVer2Filter blueFilter = new GPUImageToneCurveVer2Filter();
			blueFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.romanholi_cc2_v10b));
			filterGroup.add(blueFilter);
			GPUImageToneCurveVer2Filter redFilter = new GPUImageToneCurveVer2Filter();
			redFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.roman_cc3_v10b));
			filterGroup.add(redFilter);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"film_m_40.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Same three-file shape as VI_RISE: the blackboard256 and overlaymap assets are shared
		// with it, and only the third map differs.
		case AMARO: { /* 阿茂罗 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageAmaroFilter.class, "blackboard256.png",
					"overlaymap.png", "amaromap9.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// A single Hudson stage from three asset files, also sharing overlaymap.png with VI_RISE
		// and AMARO.
		case VI_HUDSON: {/* 哈德逊 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageHudsonFilter.class, "hudsonbackground.png",
					"overlaymap.png", "hudsonmap.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Two asset files, one of them the same vignettemap.png that VI_EARLYBIRD and VI_SUTRO
		// load.
		case XPROII: {/* 承华 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageXproIFilter.class, "xpromap.png",
					"vignettemap.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}

		// The Hefe class takes five asset files, passed in one createFromAssets call.
		case VI_HEFE: { /* 海菲 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageHefeFilter.class, "edgeburn.png",
					"hefemap9.png", "hefegradientmap.png", "hefesoftlight.png", "hefemetal256.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}

		// A colour-space map followed by a YMap stage on ins_vignette_map.png. VI_LUDWIG has the
		// same two-stage shape with a different first map.
		case VI_SLUMBER: { /* 曾经 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"cl_sl_vi_map.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageYMapFilter.class,
					"ins_vignette_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		case VI_CREMA: { /* 回想 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"cl_sl_vi_cr_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		case VI_LUDWIG: { /* 美猫 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"cl_sl_vi_ld_map.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageYMapFilter.class,
					"ins_vignette_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		case VI_ADEN: { /* 瓷蓝 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"cl_sl_vi_ad_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A colour-space map, then a line-map stage that takes two files, one of them the
		// ins_vignette_map.png shared with VI_SLUMBER and VI_LUDWIG.
		case VI_PERPETUA: { /* 低调 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"cl_sl_vi_perpetua_map.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageLineMapFilter.class,
					"cl_sl_vi_perpetua_overlay_map.png", "ins_vignette_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// The Sutro class takes five assets, loaded together in one createFromAssets call.
		case VI_SUTRO: { /* 江南 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageSutroFilter.class, "vignettemap.png",
					"sutrometal.png", "softlight.png", "sutroedgeburn.png", "sutrocurves.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Two assets feed a single Lofi stage.
		case VI_LOFI: { /* 迷失 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageLofiFilter.class, "lomomap.png",
					"vignette_lomomap.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Four assets feed a single MayPair stage.
		case VI_MAYPAIR: { /* 惊喜 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMayPairFilter.class, "ins_maypair_glowfield.png",
					"ins_maypair_overlaymap100.png", "ins_maypair_coloroverlay.png", "ins_maypair_colorgradient.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Two assets feed a single Valencia stage.
		case VI_VALENCIA: { /* 西部 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageValenciaFilter.class, "valenciamap.png",
					"valenciagradientmap.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Five assets feed a single Willow stage.
		case VI_WILLOW: { /* 圣托里尼 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageWillowFilter.class, "willowmap.png",
					"overlaymap81.png", "willowvignette512.png", "willowsoftlight100.png", "glowfield512.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		case VI_LARK: { /* 复古 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"ins_lark_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		case VI_JUNO: { /* 伊丽莎白 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"ins_juno_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		case VI_REYES: { /* 伊甸园 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"ins_reyes_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A single filter built with no arguments and no assets, so this preset depends neither on
		// setBitmap nor on any resource file.
		case COOLWARM: { /* 清冷暖调 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(new GPUImageCoolWarmFilter());
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Also built with no arguments; the group holds only this filter.
		case MAGIC_MIRROR: { 
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(new GPUImageMagicMirrorFilter());
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Fills a CDF bitmap from sourceBitmap exactly as the positive lux branch of
		// createFineTuningFilter does, but with the lookup strength fixed at 1. It then adds a
		// GPUImageSaturationVer3Filter built with 0.2. sourceBitmap must be set before this case
		// runs.
		case AHE_HDR: { /* HDR */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			Bitmap grayImage = Bitmap.createBitmap(256, 16, Bitmap.Config.ARGB_8888);		
			GPUImageNativeLibrary.GetCDFBitmap(sourceBitmap, grayImage);
			AppInfo.getContext();
			filterGroup.add(CompositeFilter.createLookupBlend(GPUImageStarlightFilter.class, grayImage, 1));
			filterGroup.add(new GPUImageSaturationVer3Filter(0.2f));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A bare blend filter first, then a contrast/brightness filter that receives that blend as
		// its blend filter, the bmapfix asset and a contrast of 50. Unlike the
		// createFromAssetWithValue presets, these pieces are set by hand here.
		case BEAUTYWHITE: {
			List<GPUImageFilterNew> whitenGroup = new LinkedList<GPUImageFilterNew>();			
			GPUImageFilterNewBlend blendFilter0 = new GPUImageFilterNewBlend();
			whitenGroup.add(blendFilter0);
			GPUImageContrastBrightnessVer2Filter contrastbrightenFilter0 = new GPUImageContrastBrightnessVer2Filter();
			contrastbrightenFilter0.setBlendFilter(blendFilter0);
			contrastbrightenFilter0.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "bmapfix.png"));
			contrastbrightenFilter0.setContrast(50);
			whitenGroup.add(contrastbrightenFilter0);
			
			filter = new GPUImageFilterGroupNewBlend(whitenGroup);
			break;
		
		}
		
		// An overlay blend from one asset, three alpha tone curves from three raw files, each at
		// intensity 1.0, and a sharpen stage at 0.5 added last.
		case YEARS:{ /* 年华 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageOverlayBlendFilter.class,
					"years_innermask60.png"));
			GPUImageToneCurveAlphaVer2Filter r_channelFilter = new GPUImageToneCurveAlphaVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.years_color_curve15_12_11b));
			r_channelFilter.setIntensity(1.0f);
			filterGroup.add(r_channelFilter);
			GPUImageToneCurveAlphaVer2Filter g_channelFilter = new GPUImageToneCurveAlphaVer2Filter();
			g_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.years_color_curve15c_12_11b));
			g_channelFilter.setIntensity(1.0f);
			filterGroup.add(g_channelFilter);
			GPUImageToneCurveAlphaVer2Filter b_channelFilter = new GPUImageToneCurveAlphaVer2Filter();
			b_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.years_color_curve14_12_11b));
			b_channelFilter.setIntensity(1.0f);
			filterGroup.add(b_channelFilter);
			GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
			sharpenFilter.setSharpness(0.5f);
			filterGroup.add(sharpenFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
	
		}
		// Each GPUImageOptionalColorsFilter gets six integers passed straight to its constructor.
		// Presets stack several of them with different first arguments, and here two follow a
		// contrast step, a curve, two alpha soft-light blends at 1.0 and a second curve.
		case PROVENCE :{ /* 普罗旺斯 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png",22));
			
			GPUImageToneCurveVer2Filter r_channelFilter = new GPUImageToneCurveVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.provence_cc3_0122b));
			filterGroup.add(r_channelFilter);
			filterGroup.add(CompositeFilter.createFromAssetWithAlpha(AppInfo.getContext(), GPUImageSoftLightAlphaBlendFilter.class,
					"provence_sl5_40_0122.png",1.0f));
			filterGroup.add(CompositeFilter.createFromAssetWithAlpha(AppInfo.getContext(), GPUImageSoftLightAlphaBlendFilter.class,
					"provence_sl8_20_0122.png",1.0f));
			GPUImageToneCurveVer2Filter g_channelFilter = new GPUImageToneCurveVer2Filter();
			g_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.provence_cc27_0122b));
			filterGroup.add(g_channelFilter);
			GPUImageOptionalColorsFilter optionalColorsFilter1 = new GPUImageOptionalColorsFilter(
					8, 0, -15, -22, -15, -15);
			filterGroup.add(optionalColorsFilter1);
			GPUImageOptionalColorsFilter optionalColorsFilter2 = new GPUImageOptionalColorsFilter(
					9, 0, -40, 28, -47, 3);
			filterGroup.add(optionalColorsFilter2);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;	
		}
		// Grayscale first, then a contrast/brightness stage at 45 and one tone curve, so the curve
		// acts on the gray result.
		case GRAYPRO: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(new GPUImageGrayscaleFilter());
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 45));
			GPUImageToneCurveVer2Filter rgbFilter = new GPUImageToneCurveVer2Filter();
			rgbFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.graypro_color_curve30b));
			filterGroup.add(rgbFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Two tone curves, then two overlay blends made with createBlendFromAsset, a different
		// CompositeFilter builder from the createFromAssets used by most presets.
		case VEEP: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageToneCurveVer2Filter toneCurveFilter1 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter1.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.veep_cc24_0122b));
			filterGroup.add(toneCurveFilter1);
			GPUImageToneCurveVer2Filter toneCurveFilter2 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter2.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.veep_cc34_012211b));
			filterGroup.add(toneCurveFilter2);
			filterGroup.add(CompositeFilter.createBlendFromAsset(AppInfo.getContext(), GPUImageOverlayBlendFilter.class,
					"veep_ol4_10_0122.png"));
			filterGroup.add(CompositeFilter.createBlendFromAsset(AppInfo.getContext(), GPUImageOverlayBlendFilter.class,
					"veep_ol4_50_0122.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Three optional-colour stages, one curve, a per-hue saturation filter where only magenta
		// is set to 1.14, and an alpha soft-light blend at 1.0.
		case MOJITO: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(new GPUImageOptionalColorsFilter(9, 0, -7, 13, -4, 1));
			filterGroup.add(new GPUImageOptionalColorsFilter(8, 0, -5, -3, -9, 3));
			filterGroup.add(new GPUImageOptionalColorsFilter(7, 0, 100, 4, -58, 5));
			GPUImageToneCurveVer2Filter toneCurveFilter = new GPUImageToneCurveVer2Filter();
			toneCurveFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.mojito_cc_0122b));
			filterGroup.add(toneCurveFilter);
			GPUImageRGBCMYKSaturationFilter saturationfilter = new GPUImageRGBCMYKSaturationFilter();
			saturationfilter.setMagentaSaturation(1.14f);
			filterGroup.add(saturationfilter);
			filterGroup.add(CompositeFilter.createFromAssetWithAlpha(AppInfo.getContext(), GPUImageSoftLightAlphaBlendFilter.class,
					"mojito_sl_0122.png", 1.0f));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Loads the same mojito_sl_0122.png asset as MOJITO, but as a screen blend instead of an
		// alpha soft-light blend. Before it come three optional-colour stages, contrast 1.33 and a
		// curve.
		case HIGANBANA: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(new GPUImageOptionalColorsFilter(9, 0, -77, 10, -18, 14));
			filterGroup.add(new GPUImageOptionalColorsFilter(8, 0, 12, 0, 0, -18));
			filterGroup.add(new GPUImageOptionalColorsFilter(7, 0, 46, 46, -34, 0));
			GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
			contrastFilter.setContrast(1.33f);
			filterGroup.add(contrastFilter);
			GPUImageToneCurveVer2Filter toneCurveFilter = new GPUImageToneCurveVer2Filter();
			toneCurveFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.higanbana_cc36_0122b));
			filterGroup.add(toneCurveFilter);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageScreenBlendFilter.class,
					"mojito_sl_0122.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A gradient map at 0.2 comes first, ahead of three optional-colour stages, a curve, a
		// multiply blend, and a saturation stage at 0.46 placed last.
		case LIME: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageGradientMapAlphaFilter.class,
					"duskgradientmap1.png", 0.2f));
			filterGroup.add(new GPUImageOptionalColorsFilter(7, 0, 0, 0, -11, -19));
			filterGroup.add(new GPUImageOptionalColorsFilter(8, 0, 31, -7, -8, 1));
			filterGroup.add(new GPUImageOptionalColorsFilter(9, 0, -29, -22, -20, 36));
			GPUImageToneCurveVer2Filter toneCurveFilter = new GPUImageToneCurveVer2Filter();
			toneCurveFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.lime_cc38_0201b));
			filterGroup.add(toneCurveFilter);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"lime_mb8_42_0201.png"));
			GPUImageSaturationVer3Filter saturationFilter = new GPUImageSaturationVer3Filter();
			saturationFilter.setSaturation(0.46f);
			filterGroup.add(saturationFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// A normal blend, a curve, two more normal blends from separate assets, and a saturation
		// stage at 0.1 placed last.
		case FLOATINGCITY: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageNormalBlendFilter.class,
					"floatingcityoverlay_1_30.png"));
			GPUImageToneCurveVer2Filter toneCurveFilter = new GPUImageToneCurveVer2Filter();
			toneCurveFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.floatingcitytonecurveb));
			filterGroup.add(toneCurveFilter);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageNormalBlendFilter.class,
					"floatingcityoverlay_2_50.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageNormalBlendFilter.class,
					"floatingcity_nb_40.png"));
			GPUImageSaturationVer3Filter saturationFilter = new GPUImageSaturationVer3Filter();
			saturationFilter.setSaturation(0.1f);
			filterGroup.add(saturationFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Three tone curves from three raw files applied in sequence, followed by two normal
		// blends and the shared film_m_40 multiply blend.
		case VERTICALHORIZONTAL: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageToneCurveVer2Filter toneCurveFilter1 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter1.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.verticalhorizontaltonecurve1b));
			filterGroup.add(toneCurveFilter1);
			GPUImageToneCurveVer2Filter toneCurveFilter2 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter2.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.verticalhorizontaltonecurve2b));
			filterGroup.add(toneCurveFilter2);
			GPUImageToneCurveVer2Filter toneCurveFilter3 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter3.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.verticalhorizontaltonecurve3b));
			filterGroup.add(toneCurveFilter3);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageNormalBlendFilter.class,
					"verticalhorizontaloverlay_1_60.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageNormalBlendFilter.class,
					"verticalhorizontaloverlay_2_10.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"film_m_40.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Alpha soft-light blends and alpha tone curves alternate, then a natural-saturation stage
		// at 0.03 and a screen blend finish the chain.
		case TIMEMACHINE : { /* 时空机器 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssetWithAlpha(AppInfo.getContext(), GPUImageSoftLightAlphaBlendFilter.class,
					"timemachine_innermask1_80_v10.png",1.0f));
			GPUImageToneCurveAlphaVer2Filter r_channelFilter = new GPUImageToneCurveAlphaVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.timemachine_color_curve1_v10b));
			r_channelFilter.setIntensity(1.0f);
			filterGroup.add(r_channelFilter);
			filterGroup.add(CompositeFilter.createFromAssetWithAlpha(AppInfo.getContext(), GPUImageSoftLightAlphaBlendFilter.class,
					"timemachine_innermask2_40_v10.png",1.0f));
			GPUImageToneCurveAlphaVer2Filter g_channelFilter = new GPUImageToneCurveAlphaVer2Filter();
			g_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.timemachine_color_curve2_v10b));
			r_channelFilter.setIntensity(1.0f);
			filterGroup.add(g_channelFilter);
			GPUImageNaturalSaturationFilter Naturalfilter = new GPUImageNaturalSaturationFilter();
			Naturalfilter.setSaturation(0.03f);
			filterGroup.add(Naturalfilter);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageScreenBlendFilter.class,
					"timemachine_innermask3_90_v10.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Two alpha curves at intensities 0.2 and 0.8, one plain curve, then a per-hue saturation
		// stage with six hues set: red 1.05, magenta 1.6 and the other four 1.4.
		case POLISH : { /* 逾越 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageToneCurveAlphaVer2Filter r_channelFilter = new GPUImageToneCurveAlphaVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.polish_color_curve1b));
			r_channelFilter.setIntensity(0.2f);
			filterGroup.add(r_channelFilter);
			GPUImageToneCurveAlphaVer2Filter g_channelFilter = new GPUImageToneCurveAlphaVer2Filter();
			g_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.polish_color_curve2b));
			g_channelFilter.setIntensity(0.8f);
			filterGroup.add(g_channelFilter);
			GPUImageToneCurveVer2Filter b_channelFilter = new GPUImageToneCurveVer2Filter();
			b_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.polish_color_curve3b));
			filterGroup.add(b_channelFilter);		
			GPUImageRGBCMYKSaturationFilter saturationfilter = new GPUImageRGBCMYKSaturationFilter();
			saturationfilter.setRedSaturation(1.05f);
			saturationfilter.setYellowSaturation(1.4f);
			saturationfilter.setGreenSaturation(1.4f);
			saturationfilter.setCyanSaturation(1.4f);
			saturationfilter.setBlueSaturation(1.4f);
			saturationfilter.setMagentaSaturation(1.6f);
			filterGroup.add(saturationfilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// One tone curve from a raw file and a natural-saturation stage at 0.25; the group holds
		// just these two.
		case SMOOTHHDR :{ /* 优质HDR */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageToneCurveVer2Filter hdrFilter = new GPUImageToneCurveVer2Filter();
			hdrFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.smoothhdr_color_curveb));
			filterGroup.add(hdrFilter);
			GPUImageNaturalSaturationFilter Naturalfilter = new GPUImageNaturalSaturationFilter();
			Naturalfilter.setSaturation(0.25f);
			filterGroup.add(Naturalfilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// The vignette, ending at 1.2, and a mask from innermask.png are multiplied together.
		// Brightness 0.18, contrast 1.07 and an alpha curve at 0.61 follow. normalFilter1 names
		// the contrast and curve stages. normalFilter2 then names normalFilter1 and the gradient
		// map at 0.2, so the last stage draws on two earlier combined results.
		case FLEETINGTIME :{ /* 光阴似箭 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageVignetteFilter cornerFilter = new GPUImageVignetteFilter();
			cornerFilter.setVignetteEnd(1.2f);
			filterGroup.add(cornerFilter);
			GPUImageFilterNewBlend blendFilter = CompositeFilter.createFromAssets(AppInfo.getContext(), RCGPUImageMaskFilter.class,
					"innermask.png");
			filterGroup.add(blendFilter);
			GPUImageMultiplyBlendFilter multiplyFilter1 = new GPUImageMultiplyBlendFilter();
			multiplyFilter1.setBlendFilter(cornerFilter);
			multiplyFilter1.setSecondFilter(blendFilter);
			filterGroup.add(multiplyFilter1);
			GPUImageBrightnessFilter brightnessFilter1 = new GPUImageBrightnessFilter();
			brightnessFilter1.setBrightness(0.18f);
			filterGroup.add(brightnessFilter1);
			GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
			contrastFilter.setContrast(1.07f);
			filterGroup.add(contrastFilter);
			GPUImageToneCurveAlphaFilter rgbFilter = new GPUImageToneCurveAlphaFilter();
			rgbFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.fleetingtime_color_curveb));
			rgbFilter.setIntensity(0.61f);
			filterGroup.add(rgbFilter);
			GPUImageNormalBlendFilter normalFilter1 = new GPUImageNormalBlendFilter();
			normalFilter1.setBlendFilter(contrastFilter);
			normalFilter1.setSecondFilter(rgbFilter);
			filterGroup.add(normalFilter1);
			GPUImageFilterNewBlend gradientFilter = CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageGradientMapAlphaFilter.class, "fleetingtimegradientmap.png", 0.2f);
			filterGroup.add(gradientFilter);
			GPUImageNormalBlendFilter normalFilter2 = new GPUImageNormalBlendFilter();
			normalFilter2.setBlendFilter(normalFilter1);
			normalFilter2.setSecondFilter(gradientFilter);
			filterGroup.add(normalFilter2);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// The vignette and the gradient map at 0.45 are joined by a normal blend. Brightness
		// -0.0667, contrast 1.2, a screen blend and saturation 1.3 follow in list order.
		case BEAMGRADIENT:{ /* 光梯 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();		
			GPUImageVignetteFilter cornerFilter = new GPUImageVignetteFilter();
			cornerFilter.setVignetteEnd(1.2f);
			filterGroup.add(cornerFilter);
			
			GPUImageFilterNewBlend gradientFilter = CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageGradientMapAlphaFilter.class, "beamgradientgradientmap.png", 0.45f);
			filterGroup.add(gradientFilter);
			GPUImageNormalBlendFilter normalFilter1 = new GPUImageNormalBlendFilter();
			normalFilter1.setBlendFilter(cornerFilter);
			normalFilter1.setSecondFilter(gradientFilter);
			filterGroup.add(normalFilter1);
			GPUImageBrightnessFilter brightnessFilter1 = new GPUImageBrightnessFilter();
			
			
			brightnessFilter1.setBrightness(-0.0667f);
			filterGroup.add(brightnessFilter1);
			GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
			contrastFilter.setContrast(1.2f);
			filterGroup.add(contrastFilter);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageScreenBlendFilter.class,
					"beamgradientoverlaymap1.png"));
			GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
			saturationFilter.setSaturation(1.3f);
			filterGroup.add(saturationFilter);
			
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// One colour-space stage from a single map, the same shape as ELEGANT.
		case CITYLIGHT: { /* 城市光景 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"city_light_map.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// One colour-space stage from a single map, the same shape as ELEGANT.
		case LINHOF: { /* 菱花 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageColorSpaceFilter.class,
					"linhofmap.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// Same multiply of vignette and innermask as FLEETINGTIME. A gradient map at 0.1 is then
		// joined through normalFilter1, and an alpha curve at 0.3 is joined through normalFilter2.
		// Brightness 0.2667 is added last.
		case DAWN: {/* 黎明 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();		
			GPUImageVignetteFilter cornerFilter = new GPUImageVignetteFilter();
			cornerFilter.setVignetteEnd(1.2f);
			filterGroup.add(cornerFilter);
			GPUImageFilterNewBlend blendFilter = CompositeFilter.createFromAssets(AppInfo.getContext(), RCGPUImageMaskFilter.class,
					"innermask.png");
			filterGroup.add(blendFilter);
			GPUImageMultiplyBlendFilter multiplyFilter1 = new GPUImageMultiplyBlendFilter();
			multiplyFilter1.setBlendFilter(cornerFilter);
			multiplyFilter1.setSecondFilter(blendFilter);
			filterGroup.add(multiplyFilter1);
			GPUImageFilterNewBlend gradientFilter = CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageGradientMapAlphaFilter.class, "dawngradientmap.png", 0.1f);
			filterGroup.add(gradientFilter);
			GPUImageNormalBlendFilter normalFilter1 = new GPUImageNormalBlendFilter();
			normalFilter1.setBlendFilter(multiplyFilter1);
			normalFilter1.setSecondFilter(gradientFilter);
			filterGroup.add(normalFilter1);
			GPUImageToneCurveAlphaFilter rgbFilter = new GPUImageToneCurveAlphaFilter();
			rgbFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.dawn_color_curveb));
			rgbFilter.setIntensity(0.3f);
			filterGroup.add(rgbFilter);
			GPUImageNormalBlendFilter normalFilter2 = new GPUImageNormalBlendFilter();
			normalFilter2.setBlendFilter(normalFilter1);
			normalFilter2.setSecondFilter(rgbFilter);
			filterGroup.add(normalFilter2);
			GPUImageBrightnessFilter brightnessFilter1 = new GPUImageBrightnessFilter();
			brightnessFilter1.setBrightness(0.2667f);
			filterGroup.add(brightnessFilter1);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;

		}
		// Same mask, gradient and curve structure as DAWN, with a gradient of 0.3, a curve of 0.3,
		// brightness 0.16 and contrast 1.07. The difference is that the multiply takes a bare
		// blend added at the head of the list instead of a vignette.
		case MIDWAY: {/* 半路 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageFilterNewBlend sourceFilter = new GPUImageFilterNewBlend();
			filterGroup.add(sourceFilter);
			GPUImageFilterNewBlend blendFilter = CompositeFilter.createFromAssets(AppInfo.getContext(), RCGPUImageMaskFilter.class,
					"innermask.png");
			filterGroup.add(blendFilter);
			// multiplyFilter1 multiplies the kept input frame with the mask, and
			// normalFilter1 uses it as its source.
			GPUImageMultiplyBlendFilter multiplyFilter1 = new GPUImageMultiplyBlendFilter();
			multiplyFilter1.setBlendFilter(sourceFilter);
			multiplyFilter1.setSecondFilter(blendFilter);
			filterGroup.add(multiplyFilter1);
			GPUImageFilterNewBlend gradientFilter = CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageGradientMapAlphaFilter.class,
					"midwaygradientmap.png", 0.3f);
			filterGroup.add(gradientFilter);
			GPUImageNormalBlendFilter normalFilter1 = new GPUImageNormalBlendFilter();
			normalFilter1.setBlendFilter(multiplyFilter1);
			normalFilter1.setSecondFilter(gradientFilter);
			filterGroup.add(normalFilter1);
			GPUImageToneCurveAlphaFilter rgbFilter = new GPUImageToneCurveAlphaFilter();
			rgbFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.midway_color_curveb));
			rgbFilter.setIntensity(0.3f);
			filterGroup.add(rgbFilter);
			// normalFilter2 names normalFilter1 and the curve stage, in the same way as in DAWN.
			GPUImageNormalBlendFilter normalFilter2 = new GPUImageNormalBlendFilter();
			normalFilter2.setBlendFilter(normalFilter1);
			normalFilter2.setSecondFilter(rgbFilter);
			filterGroup.add(normalFilter2);
			GPUImageBrightnessFilter brightnessFilter1 = new GPUImageBrightnessFilter();
			brightnessFilter1.setBrightness(0.16f);
			filterGroup.add(brightnessFilter1);
			GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
			contrastFilter.setContrast(1.07f);
			filterGroup.add(contrastFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;

		}
		// Vignette, brightness 0.1667 and a plain tone curve, then a gradient map at 0.2 joined to
		// the curve output by normalFilter1. An alpha soft-light blend at 1.0 and a screen blend
		// come after it.
		case STARLIGHT: {/* 星光 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageVignetteFilter cornerFilter = new GPUImageVignetteFilter();
			cornerFilter.setVignetteEnd(1.2f);
			filterGroup.add(cornerFilter);
			GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
			brightnessFilter.setBrightness(0.1667f);
			filterGroup.add(brightnessFilter);
			GPUImageToneCurveFilter rgbFilter = new GPUImageToneCurveFilter();
			rgbFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.starlight_color_curveb));
			filterGroup.add(rgbFilter);
			GPUImageFilterNewBlend gradientFilter = CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageGradientMapAlphaFilter.class, "starlightgradientmap.png", 0.2f);
			filterGroup.add(gradientFilter);
			GPUImageNormalBlendFilter normalFilter1 = new GPUImageNormalBlendFilter();
			normalFilter1.setBlendFilter(rgbFilter);
			normalFilter1.setSecondFilter(gradientFilter);
			filterGroup.add(normalFilter1);
			filterGroup.add(CompositeFilter.createFromAssetWithAlpha(AppInfo.getContext(), GPUImageSoftLightAlphaBlendFilter.class,
					"starlightoverlaymap1.png",1.0f));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageScreenBlendFilter.class,
					"starlightoverlaymap2.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;

		}
		// A tone curve and a mask built from purplelight_innermask.png are both named by
		// normalFilter0, the last member of the group.
		case PURPLELIGHT: {/* 紫光 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
			toneCurveFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.purplelight_color_curveb));
			filterGroup.add(toneCurveFilter);
			GPUImageFilterNewBlend blendFilter = CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMaskFilter.class,
					"purplelight_innermask.png");
			filterGroup.add(blendFilter);
			GPUImageNormalBlendFilter normalFilter0 = new GPUImageNormalBlendFilter();
			normalFilter0.setBlendFilter(toneCurveFilter);
			normalFilter0.setSecondFilter(blendFilter);
			filterGroup.add(normalFilter0);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// The only preset in this method whose list is wrapped in GPUImageFilterGroupNew rather
		// than GPUImageFilterGroupNewBlend. It adds exposure -0.155, gamma 1.5, a curve, a
		// GPUImageSaturationVer3Filter at -0.2 and a natural-saturation stage at 0.8.
		case UNDEREXPOSURET1: {/* 曝光t1 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageExposureFilter exposureFilter = new GPUImageExposureFilter();
			exposureFilter.setExposure(-0.155f);
			filterGroup.add(exposureFilter);
			GPUImageGammaFilter gammaFilter = new GPUImageGammaFilter();
			gammaFilter.setGamma(1.5f);
			filterGroup.add(gammaFilter);		
			GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
			toneCurveFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.underexposuret1_color_curveb));
			filterGroup.add(toneCurveFilter);
			GPUImageSaturationVer3Filter saturationFilter1 = new GPUImageSaturationVer3Filter();
			saturationFilter1.setSaturation(-0.2f);
			filterGroup.add(saturationFilter1);		
			GPUImageNaturalSaturationFilter saturationFilter2 = new GPUImageNaturalSaturationFilter();
			saturationFilter2.setSaturation(0.8f);
			filterGroup.add(saturationFilter2);
			filter = new GPUImageFilterGroupNew(filterGroup);
			break;
		}
		// One local variable is reused for four optional-colour filters. Each instance is added to
		// the list before the variable is reassigned, so all four end up in the chain in order.
		case FILTER1987: {/* 1987 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageSaturationVer3Filter saturationFilter1 = new GPUImageSaturationVer3Filter();
			saturationFilter1.setSaturation(-0.27f);
			filterGroup.add(saturationFilter1);
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageOverlayBlendFilter.class,
					"underexposure_ol1_70_0201.png"));
			GPUImageOptionalColorsFilter optionalColorsFilter = null;
			optionalColorsFilter = new GPUImageOptionalColorsFilter(
					1, 0, 10, -5, 0, -33);
			filterGroup.add(optionalColorsFilter);
			optionalColorsFilter = new GPUImageOptionalColorsFilter(
					7, 0, -50, -10, -47, 35);
			filterGroup.add(optionalColorsFilter);
			optionalColorsFilter = new GPUImageOptionalColorsFilter(
					8, 0, 12, 12, 5, -27);
			filterGroup.add(optionalColorsFilter);
			optionalColorsFilter = new GPUImageOptionalColorsFilter(
					9, 0, -22, -22, -22, 0);
			filterGroup.add(optionalColorsFilter);
			
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"bmapfix.png", 10));
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 60));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// The hue blend is made with CompositeFilter.createLayerFromAsset, another builder
		// variant. An alpha curve, two contrast/brightness stages at 10 and 92, a screen blend and
		// an overlay blend follow.
		case BLACKWHITESTYLE: {/* 黑白风格 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createLayerFromAsset(AppInfo.getContext(), GPUImageHueBlendFilter.class,
					"blackwhitestyle_hue3_v10.png"));
			GPUImageToneCurveAlphaFilter toneCurveAlphaFilter = new GPUImageToneCurveAlphaFilter();
			toneCurveAlphaFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.bws_cc7_v10b));
			filterGroup.add(toneCurveAlphaFilter);
		
			
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"bmapfix.png", 10));
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 92));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageScreenBlendFilter.class,
					"bws_sb9_10_v10.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageOverlayBlendFilter.class,
					"bws_blackboard.png"));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}		
		// Two contrast/brightness stages at 20 and 10, multiply and overlay blends, an alpha curve
		// at 1.0, and saturation 0.25 last.
		case AFTERGLOW: {/* 余晖 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"bmapfix.png", 20));
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 10));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageMultiplyBlendFilter.class,
					"ag_mb6_20_v102.png"));
			filterGroup.add(CompositeFilter.createFromAssets(AppInfo.getContext(), GPUImageOverlayBlendFilter.class,
					"ag_ol1_80_v102.png"));
			GPUImageToneCurveAlphaVer2Filter toneCurveFilter = new GPUImageToneCurveAlphaVer2Filter();
			toneCurveFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.ag_cc43_v102b));
			toneCurveFilter.setIntensity(1.0f);
			filterGroup.add(toneCurveFilter);
			GPUImageSaturationVer3Filter saturationFilter = new GPUImageSaturationVer3Filter();
			saturationFilter.setSaturation(0.25f);
			filterGroup.add(saturationFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// countFaces runs detection on sourceBitmap before any filter is built, and its result
		// goes into the dermabrasion constructor. A bare blend filter is added first, and the
		// dermabrasion stage names it as its blend filter. That makes it reach both that
		// head-of-list point and the end of the mask sub-chain.
		case DERMABRASION: {/* 磨皮 */
			int faceCount = countFaces(sourceBitmap);
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageFilterNewBlend blendFilter = new GPUImageFilterNewBlend();
			filterGroup.add(blendFilter);
			
			// Face-colour selection, dilation and erosion are added in sequence, each sized from
			// the stored dimensions. Only the erosion filter is referenced again, as the second
			// input of the dermabrasion stage.
			RCGPUImageSelectFaceColorFilter selectFaceFilter = new RCGPUImageSelectFaceColorFilter(imageWidth, imageHeight);
			filterGroup.add(selectFaceFilter);
			GPUImageDilationFilter dilationFilter = new GPUImageDilationFilter(imageWidth, imageHeight);
			filterGroup.add(dilationFilter);
			GPUImageErosionFilter erosionFilter = new GPUImageErosionFilter(imageWidth, imageHeight);
			filterGroup.add(erosionFilter);
			
			GPUImageFilterNewBlend multiplyBlendFilter = new GPUImageFilterNewBlend();
			filterGroup.add(multiplyBlendFilter);
			
			// The face count is the first constructor argument, followed by 0.02 and the stored
			// size. The parameter bitmap is loaded from paraarray.png on every build.
			RCGPUImageDermabrasionFilter dermabrasionFilter = new RCGPUImageDermabrasionFilter(faceCount, 0.02f, imageWidth, imageHeight);
			dermabrasionFilter.setBlendFilter(blendFilter);
			dermabrasionFilter.setSecondFilter(erosionFilter);
			dermabrasionFilter.setParameterBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "paraarray.png"));
			filterGroup.add(dermabrasionFilter);
			
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// Colour work comes first: a curve, two optional-colour stages, and two
		// contrast/brightness stages at 5 and 10. The same face-mask sub-chain as DERMABRASION
		// follows. Here the dermabrasion stage's blend filter is contrastbrightenFilter1, so it
		// draws on the toned result rather than on a bare head-of-list blend.
		case BEAUTYFACERUDDY: {/* 冰美人 */
			int faceCount = countFaces(sourceBitmap);
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageToneCurveVer2Filter toneCurveFilter = new GPUImageToneCurveVer2Filter();
			toneCurveFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.faceruddy1b));
			filterGroup.add(toneCurveFilter);
			
			GPUImageOptionalColorsFilter optionalColorsFilter1 = null;
			optionalColorsFilter1 = new GPUImageOptionalColorsFilter(
					2, 1, -28, 0, -17, -7);
			filterGroup.add(optionalColorsFilter1);
		
			GPUImageOptionalColorsFilter optionalColorsFilter2 = null;
			optionalColorsFilter2 = new GPUImageOptionalColorsFilter(
					1, 1, -7, -3 , -7, -3);
			filterGroup.add(optionalColorsFilter2);
			
			GPUImageContrastBrightnessVer2Filter contrastbrightenFilter0 = new GPUImageContrastBrightnessVer2Filter();
			GPUImageContrastBrightnessVer2Filter contrastbrightenFilter1 = new GPUImageContrastBrightnessVer2Filter();
			// The contrast stages are chained by hand. The first takes optionalColorsFilter2 as
			// its blend filter, and the second takes the first, each with its own asset map.
			contrastbrightenFilter0.setBlendFilter(optionalColorsFilter2);
			contrastbrightenFilter0.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "bmapfix.png"));
			contrastbrightenFilter0.setContrast(5);			
			filterGroup.add(contrastbrightenFilter0);
			
			contrastbrightenFilter1.setBlendFilter(contrastbrightenFilter0);
			contrastbrightenFilter1.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cmap301.png"));
			contrastbrightenFilter1.setContrast(10);
			filterGroup.add(contrastbrightenFilter1);

			
			GPUImageFilterNewBlend blendFilter2 = new GPUImageFilterNewBlend();
			filterGroup.add(blendFilter2);
			
			RCGPUImageSelectFaceColorFilter selectFaceFilter = new RCGPUImageSelectFaceColorFilter(imageWidth, imageHeight);
			filterGroup.add(selectFaceFilter);
			GPUImageDilationFilter dilationFilter = new GPUImageDilationFilter(imageWidth, imageHeight);
			filterGroup.add(dilationFilter);
			GPUImageErosionFilter erosionFilter = new GPUImageErosionFilter(imageWidth, imageHeight);
			filterGroup.add(erosionFilter);
			
			RCGPUImageDermabrasionFilter dermabrasionFilter = new RCGPUImageDermabrasionFilter(faceCount, 0.02f, imageWidth, imageHeight);
			dermabrasionFilter.setBlendFilter(contrastbrightenFilter1);
			dermabrasionFilter.setSecondFilter(erosionFilter);
			dermabrasionFilter.setParameterBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "paraarray.png"));
			filterGroup.add(dermabrasionFilter);
			
			
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		// The contrast comes from the static RCStillImageFilter.brightnessLevel, read once here
		// when the chain is built. The dermabrasion stage then uses that contrast stage as its
		// blend filter, and the face-mask sub-chain is the same as in DERMABRASION.
		case BEAUTYFACE:{ /* 白瓷莹光 */
			int faceCount = countFaces(sourceBitmap);
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();		
			
			GPUImageFilterNewBlend blendFilter1 = new GPUImageFilterNewBlend();
			filterGroup.add(blendFilter1);
			GPUImageContrastBrightnessVer2Filter contrastbrightenFilter0 = new GPUImageContrastBrightnessVer2Filter();
			contrastbrightenFilter0.setBlendFilter(blendFilter1);
			contrastbrightenFilter0.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "bmapfix.png"));
			contrastbrightenFilter0.setContrast(RCStillImageFilter.brightnessLevel);
			filterGroup.add(contrastbrightenFilter0);
			
			GPUImageFilterNewBlend blendFilter2 = new GPUImageFilterNewBlend();
			filterGroup.add(blendFilter2);
			
			RCGPUImageSelectFaceColorFilter selectFaceFilter = new RCGPUImageSelectFaceColorFilter(imageWidth, imageHeight);
			filterGroup.add(selectFaceFilter);
			GPUImageDilationFilter dilationFilter = new GPUImageDilationFilter(imageWidth, imageHeight);
			filterGroup.add(dilationFilter);
			GPUImageErosionFilter erosionFilter = new GPUImageErosionFilter(imageWidth, imageHeight);
			filterGroup.add(erosionFilter);
			
			RCGPUImageDermabrasionFilter dermabrasionFilter = new RCGPUImageDermabrasionFilter(faceCount, 0.02f, imageWidth, imageHeight);
			dermabrasionFilter.setBlendFilter(contrastbrightenFilter0);
			dermabrasionFilter.setSecondFilter(erosionFilter);
			dermabrasionFilter.setParameterBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "paraarray.png"));
			filterGroup.add(dermabrasionFilter);
	
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;			
		}
		// Grayscale, a contrast/brightness stage at 70 and two curves, then an alpha soft-light
		// blend at 1.0 from a noise asset.
		case HIGHCONTRASTGRAY :{ /* 高对比灰 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(new GPUImageGrayscaleFilter());
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png",70));
			
			GPUImageToneCurveVer2Filter r_channelFilter = new GPUImageToneCurveVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.hcg_curve2b));
			filterGroup.add(r_channelFilter);
			GPUImageToneCurveVer2Filter b_channelFilter = new GPUImageToneCurveVer2Filter();
			b_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.hcg_curve3b));
			filterGroup.add(b_channelFilter);
			filterGroup.add(CompositeFilter.createFromAssetWithAlpha(AppInfo.getContext(), GPUImageSoftLightAlphaBlendFilter.class,
					"hcg_noise1.png",1.0f));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;	
		}
		
		// The cartoon filter gets the stored size with 1.0 and 20.0. The soft-light stage takes
		// the bare blend added first as its blend filter and the cartoon output as its overlay.
		// Saturation 0.2 and two curves follow.
		case CARTOON:{ /* 卡通 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageFilterNewBlend cartoonBlend = new GPUImageFilterNewBlend();
			filterGroup.add(cartoonBlend);
			
			GPUImageFilterNewBlend hBlendFilter1 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter1);
			
			GPUImageCartoonFilter cartoonfilter = new GPUImageCartoonFilter(imageWidth, imageHeight, 1.0f, 20.0f);
			filterGroup.add(cartoonfilter);
			GPUImageSoftLightAlphaVer2BlendFilter softLightFilter3 = new GPUImageSoftLightAlphaVer2BlendFilter(1.0f);
			softLightFilter3.setBlendFilter(cartoonBlend);
			softLightFilter3.setOverlayFilter(cartoonfilter);		
			filterGroup.add(softLightFilter3);
			
			GPUImageSaturationVer3Filter saturationFilter = new GPUImageSaturationVer3Filter();
			saturationFilter.setSaturation(0.2f);
			filterGroup.add(saturationFilter);
			
			GPUImageToneCurveVer2Filter r_channelFilter1 = new GPUImageToneCurveVer2Filter();
			r_channelFilter1.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cartoon_curve1b));
			filterGroup.add(r_channelFilter1);
			
			GPUImageToneCurveVer2Filter b_channelFilter2 = new GPUImageToneCurveVer2Filter();
			b_channelFilter2.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cartoon_curve2b));
			filterGroup.add(b_channelFilter2);
			
			filter = new GPUImageFilterGroupNewBlend(filterGroup);			
			break;
		}
		// GetAvgBrightness reads sourceBitmap once per build. Dividing by 255 scales it before it
		// reaches the sky filter: an average of 127.5 gives 0.5 and 255 gives 1.0. Because
		// brightness is a float, the division is never truncated.
		case CARTOONSKY: { /* 卡通晴空 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			float brightness = GPUImageNativeLibrary.GetAvgBrightness(sourceBitmap);

			GPUImageFilterNewBlend cartoonBlend = new GPUImageFilterNewBlend();
			filterGroup.add(cartoonBlend);
						
			GPUImageFilterNewBlend hBlendFilter1 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter1);
			
			// Two light blur passes, 1 and 1 with the stored size, differing only in the last
			// argument. Nothing references them later, so they act only through their place in the
			// list.
			GPUImageGaussianblurVer2Filter blurFilter01 = new GPUImageGaussianblurVer2Filter(1, 1, imageWidth, imageHeight, 0);
			filterGroup.add(blurFilter01);
			GPUImageGaussianblurVer2Filter blurFilter02 = new GPUImageGaussianblurVer2Filter(1, 1, imageWidth, imageHeight, 1);
			filterGroup.add(blurFilter02);
			
			GPUImageCartoonFilter cartoonfilter = new GPUImageCartoonFilter(imageWidth, imageHeight, 1.5f, 20.0f);
			filterGroup.add(cartoonfilter);
			// Uses the cartoon filter with 1.5, stronger than the 1.0 used by the other cartoon
			// presets. The soft-light merge is wired the same way as in CARTOON.
			GPUImageSoftLightAlphaVer2BlendFilter softLightFilter3 = new GPUImageSoftLightAlphaVer2BlendFilter(1.0f);
			softLightFilter3.setBlendFilter(cartoonBlend);
			softLightFilter3.setOverlayFilter(cartoonfilter);		
			filterGroup.add(softLightFilter3);
			
			GPUImageFilterNewBlend hBlendFilter2 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter2);
			GPUImageGetSkyFilter skyfilter = new GPUImageGetSkyFilter(brightness / 255);
			filterGroup.add(skyfilter);
			// Names the earlier soft-light stage as its blend filter and the sky filter as its
			// mask. The overlay bitmap is an asset whose name the shared randomPicture supplies at
			// this build.
			GPUImageSoftLightAlphaMaskBlendFilter softLightFilter5 = new GPUImageSoftLightAlphaMaskBlendFilter(1.0f, imageWidth, imageHeight);
			softLightFilter5.setBlendFilter(softLightFilter3);
			softLightFilter5.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), randomPicture.getSkyPicture()));
			softLightFilter5.setMaskFilter(skyfilter);
			filterGroup.add(softLightFilter5);
			
			GPUImageSaturationVer3Filter saturationFilter = new GPUImageSaturationVer3Filter();
			saturationFilter.setSaturation(0.2f);
			filterGroup.add(saturationFilter);
			
			GPUImageToneCurveVer2Filter r_channelFilter = new GPUImageToneCurveVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cartoon_curve1b));
			filterGroup.add(r_channelFilter);
			
			GPUImageToneCurveVer2Filter b_channelFilter = new GPUImageToneCurveVer2Filter();
			b_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cartoon_curve2b));
			filterGroup.add(b_channelFilter);
			
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;		
		}
		
		// Only the cartoon filter, with 1.0 and 15.0. There is no soft-light merge, curve or sky
		// mask, so the preset reads only the stored size.
		case CARTOONSKETCH: {/* 卡通素描 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageCartoonFilter cartoonfilter = new GPUImageCartoonFilter(imageWidth, imageHeight, 1.0f, 15.0f);
			filterGroup.add(cartoonfilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;		
		}
		
		// Same cartoon, soft-light and sky-mask steps as CARTOONSKY. The mask blend is the
		// NoGradualChange variant, and its overlay is the fixed asset
		// cartoon_lightning2_reverse.png rather than a randomPicture name. A colour-balance stage
		// follows.
		case CARTOONLIGTHNING: { /* 卡通闪电 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			float brightness = GPUImageNativeLibrary.GetAvgBrightness(sourceBitmap);
			
			GPUImageFilterNewBlend cartoonBlend = new GPUImageFilterNewBlend();
			filterGroup.add(cartoonBlend);
			
			GPUImageFilterNewBlend hBlendFilter1 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter1);
			
			GPUImageCartoonFilter cartoonfilter = new GPUImageCartoonFilter(imageWidth, imageHeight, 1.0f, 15.0f);
			filterGroup.add(cartoonfilter);
			GPUImageSoftLightAlphaVer2BlendFilter softLightFilter1 = new GPUImageSoftLightAlphaVer2BlendFilter(1.0f);
			softLightFilter1.setBlendFilter(cartoonBlend);
			softLightFilter1.setOverlayFilter(cartoonfilter);		
			filterGroup.add(softLightFilter1);
			
			GPUImageFilterNewBlend hBlendFilter2 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter2);
			GPUImageGetSkyFilter skyfilter = new GPUImageGetSkyFilter(brightness / 255);
			filterGroup.add(skyfilter);
			GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter softLightFilter2 = new GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter(1.0f, imageWidth, imageHeight);
			softLightFilter2.setBlendFilter(softLightFilter1);
			softLightFilter2.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cartoon_lightning2_reverse.png"));
			softLightFilter2.setMaskFilter(skyfilter);
			filterGroup.add(softLightFilter2);
			// Nine integers go straight to the constructor. The three balance maps are the same
			// three asset files in every colour-balance stage of this method, reloaded each time.
			GPUImageColorBalanceKeepBrightnessFilter colorbalancefilter = new GPUImageColorBalanceKeepBrightnessFilter(-7, -16, 14, -9, -22, 16, 0, 0, 0);
			colorbalancefilter.setBlendFilter(softLightFilter2);
			colorbalancefilter.setBalanceMaps(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb0.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_map_1.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb2.png"));
			filterGroup.add(colorbalancefilter);
			
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// After the cartoon merge come a curve and two contrast/brightness stages. The sky-mask
		// blend names blendFilter1, the second contrast stage, as its blend filter, so it starts
		// from the toned image rather than the raw soft-light output.
		case CARTOONPOLAR: { /* 卡通极地 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			float brightness = GPUImageNativeLibrary.GetAvgBrightness(sourceBitmap);
			GPUImageFilterNewBlend cartoonBlend = new GPUImageFilterNewBlend();
			filterGroup.add(cartoonBlend);
			
			GPUImageFilterNewBlend hBlendFilter1 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter1);
			
			GPUImageCartoonFilter cartoonfilter = new GPUImageCartoonFilter(imageWidth, imageHeight, 1.0f, 15.0f);
			filterGroup.add(cartoonfilter);
			GPUImageSoftLightAlphaVer2BlendFilter softLightFilter1 = new GPUImageSoftLightAlphaVer2BlendFilter(1.0f);
			softLightFilter1.setBlendFilter(cartoonBlend);
			softLightFilter1.setOverlayFilter(cartoonfilter);		
			filterGroup.add(softLightFilter1);

			GPUImageToneCurveVer2Filter r_channelFilter = new GPUImageToneCurveVer2Filter();
			r_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cartoon_star_curvesb));
			filterGroup.add(r_channelFilter);
			
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"bmapfix.png", -27));
			
			GPUImageFilterNewBlend blendFilter1 = CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 26);
			filterGroup.add(blendFilter1);
			
			GPUImageFilterNewBlend hBlendFilter2 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter2);
			GPUImageGetSkyFilter skyfilter = new GPUImageGetSkyFilter(brightness / 255);
			filterGroup.add(skyfilter);
			GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter softLightFilter2 = new GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter(1.0f, imageWidth, imageHeight);
			softLightFilter2.setBlendFilter(blendFilter1);
			softLightFilter2.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cartoon_polar_reverse.png"));
			softLightFilter2.setMaskFilter(skyfilter);
			filterGroup.add(softLightFilter2);
			GPUImageColorBalanceKeepBrightnessFilter colorbalancefilter = new GPUImageColorBalanceKeepBrightnessFilter(0, 0, 0, 0, -5, 19, 0, 0, 0);
			colorbalancefilter.setBlendFilter(softLightFilter2);
			colorbalancefilter.setBalanceMaps(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb0.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_map_1.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb2.png"));
			filterGroup.add(colorbalancefilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// The same structure as CARTOONPOLAR, including the curve file and the contrast values.
		// Only the mask overlay differs: it comes from randomPicture.getStarryPicture().
		case CARTOONSTARS: { /* 卡通星星*/
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			float brightness = GPUImageNativeLibrary.GetAvgBrightness(sourceBitmap);
			
			GPUImageFilterNewBlend cartoonBlend = new GPUImageFilterNewBlend();
			filterGroup.add(cartoonBlend);
			
			GPUImageFilterNewBlend hBlendFilter1 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter1);
			
			GPUImageCartoonFilter cartoonfilter = new GPUImageCartoonFilter(imageWidth, imageHeight, 1.0f, 15.0f);
			filterGroup.add(cartoonfilter);
			GPUImageSoftLightAlphaVer2BlendFilter softLightFilter1 = new GPUImageSoftLightAlphaVer2BlendFilter(1.0f);
			softLightFilter1.setBlendFilter(cartoonBlend);
			softLightFilter1.setOverlayFilter(cartoonfilter);		
			filterGroup.add(softLightFilter1);
			
			GPUImageToneCurveVer2Filter g_channelFilter2 = new GPUImageToneCurveVer2Filter();
			g_channelFilter2.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cartoon_star_curvesb));
			filterGroup.add(g_channelFilter2);
			
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"bmapfix.png", -27));
			
			GPUImageFilterNewBlend blendFilter1 = CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 26);
			filterGroup.add(blendFilter1);
			
			GPUImageFilterNewBlend hBlendFilter2 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter2);
			
			GPUImageGetSkyFilter skyfilter = new GPUImageGetSkyFilter(brightness / 255);
			filterGroup.add(skyfilter);
			
			GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter softLightFilter2 = new GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter(1.0f, imageWidth, imageHeight);
			softLightFilter2.setBlendFilter(blendFilter1);
			softLightFilter2.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), randomPicture.getStarryPicture()));
			softLightFilter2.setMaskFilter(skyfilter);
			filterGroup.add(softLightFilter2);
			
			GPUImageColorBalanceKeepBrightnessFilter colorbalancefilter = new GPUImageColorBalanceKeepBrightnessFilter(0, 0, 0, 0, -5, 19, 0, 0, 0);
			colorbalancefilter.setBlendFilter(softLightFilter2);
			colorbalancefilter.setBalanceMaps(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb0.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_map_1.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb2.png"));
			filterGroup.add(colorbalancefilter);
			
			
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// A curve and a saturation stage at 0.22 follow the cartoon merge. The sky-mask blend
		// names that saturation stage and uses the gradual variant with an overlay from
		// randomPicture.getDuskPicture(). A colour balance with nine non-zero values ends the
		// chain.
		case CARTOONDUSK: { /* 卡通黄昏 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			float brightness = GPUImageNativeLibrary.GetAvgBrightness(sourceBitmap);
			GPUImageFilterNewBlend cartoonBlend = new GPUImageFilterNewBlend();
			filterGroup.add(cartoonBlend);
			
			GPUImageFilterNewBlend hBlendFilter1 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter1);
			
			GPUImageCartoonFilter cartoonfilter = new GPUImageCartoonFilter(imageWidth, imageHeight, 1.0f, 15.0f);
			filterGroup.add(cartoonfilter);
			
			GPUImageSoftLightAlphaVer2BlendFilter softLightFilter1 = new GPUImageSoftLightAlphaVer2BlendFilter(1.0f);
			softLightFilter1.setBlendFilter(cartoonBlend);
			softLightFilter1.setOverlayFilter(cartoonfilter);		
			filterGroup.add(softLightFilter1);

			GPUImageToneCurveVer2Filter b_channelFilter = new GPUImageToneCurveVer2Filter();
			b_channelFilter.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cartoon_dusk_curvesb));
			filterGroup.add(b_channelFilter);
			
			GPUImageSaturationVer3Filter saturation2dFilter = new GPUImageSaturationVer3Filter();
			saturation2dFilter.setSaturation(0.22f);
			filterGroup.add(saturation2dFilter);
			
			GPUImageFilterNewBlend hBlendFilter2 = new GPUImageFilterNewBlend();
			filterGroup.add(hBlendFilter2);
			GPUImageGetSkyFilter skyfilter = new GPUImageGetSkyFilter(brightness / 255);
			filterGroup.add(skyfilter);
			GPUImageSoftLightAlphaMaskBlendFilter softLightFilter2 = new GPUImageSoftLightAlphaMaskBlendFilter(1.0f, imageWidth, imageHeight);
			softLightFilter2.setBlendFilter(saturation2dFilter);
			softLightFilter2.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), randomPicture.getDuskPicture()));
			softLightFilter2.setMaskFilter(skyfilter);
			filterGroup.add(softLightFilter2);
			
			GPUImageColorBalanceKeepBrightnessFilter colorbalancefilter = new GPUImageColorBalanceKeepBrightnessFilter(2, -10, -8, 3, -13, -13, 2, -13, -15);
			colorbalancefilter.setBlendFilter(softLightFilter2);
			colorbalancefilter.setBalanceMaps(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb0.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_map_1.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb2.png"));
			filterGroup.add(colorbalancefilter);
			
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}

		// A curve, then per-channel hue, saturation and brightness filters, each taking its values
		// as plain floats. A bare blend added between them becomes the colour balance's blend
		// filter. Saturation 0.05, two contrast/brightness stages and a second curve follow.
		case COLORMAP0625: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageToneCurveVer2Filter toneCurveFilter1 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter1.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cp_curve2b));
			filterGroup.add(toneCurveFilter1);
			filterGroup.add(new GPUImageRGBCMYKHueVer2Filter(0.0f, 0.0f, 0.0f, -31.0f, 0.0f, 0.0f, 0.0f));
			filterGroup.add(new GPUImageRGBCMYKSaturationFilter(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.61f));
			filterGroup.add(new GPUImageRGBCMYKBrightnessFilter(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 36.0f));
			GPUImageFilterNewBlend blendFilter = new GPUImageFilterNewBlend();
			filterGroup.add(blendFilter);
			GPUImageColorBalanceKeepBrightnessFilter colorbalancefilter = new GPUImageColorBalanceKeepBrightnessFilter(3, 2, 3, 16, -4, -16, 9, 5, -4);
			colorbalancefilter.setBlendFilter(blendFilter);
			colorbalancefilter.setBalanceMaps(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb0.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_map_1.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb2.png"));
			filterGroup.add(colorbalancefilter);
			GPUImageSaturationVer3Filter saturationFilter = new GPUImageSaturationVer3Filter();
			saturationFilter.setSaturation(0.05f);
			filterGroup.add(saturationFilter);
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"bmapfix.png", 6));
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 86));
			GPUImageToneCurveVer2Filter toneCurveFilter2 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter2.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.cp_curve3b));
			filterGroup.add(toneCurveFilter2);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}

		// Contrast/brightness stages at -10 and 13, three curves in sequence, then four
		// optional-colour stages with first arguments 9, 8, 3 and 2.
		case MUMU: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"bmapfix.png", -10));
			filterGroup.add(CompositeFilter.createFromAssetWithValue(AppInfo.getContext(), GPUImageContrastBrightnessVer2Filter.class,
					"cmap301.png", 13));
			GPUImageToneCurveVer2Filter toneCurveFilter1 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter1.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.mm_curve1b));
			filterGroup.add(toneCurveFilter1);
			GPUImageToneCurveVer2Filter toneCurveFilter2 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter2.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.mm_curve4b));
			filterGroup.add(toneCurveFilter2);
			GPUImageToneCurveVer2Filter toneCurveFilter3 = new GPUImageToneCurveVer2Filter();
			toneCurveFilter3.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.mm_curve5b));
			filterGroup.add(toneCurveFilter3);
			filterGroup.add(new GPUImageOptionalColorsFilter(9, 0, 0, 0, -2, -1));
			filterGroup.add(new GPUImageOptionalColorsFilter(8, 0, -2, 0, 3, 0));
			filterGroup.add(new GPUImageOptionalColorsFilter(3, 0, 0, 0, -21, 1));
			filterGroup.add(new GPUImageOptionalColorsFilter(2, 0, -5, 0, 0, -1));
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
	
		// sourceBitmap is copied to a mutable RGB_565 bitmap for detection, so the stored source
		// is left as it is. With no face found, the group gets one bare blend and is never empty.
		// Otherwise only the first detected entity is used, and its start, width and height go to
		// the face-lift constructor with 0.15.
		case FACELIFT:{ /* 瘦脸 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			RCStillImageFilter rcImageFilter = new RCStillImageFilter();
			Bitmap detectedBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
	        ArrayList<FaceBeautyEntity> entitys = rcImageFilter.detectFaces(detectedBitmap);
	        if (entitys.size() == 0) {
	        	filterGroup.add(new GPUImageFilterNewBlend());
	        }
	        else {
		        FaceBeautyEntity entity = entitys.get(0);
		        GPUImageFaceLiftFilter faceliftFilter = new GPUImageFaceLiftFilter(imageWidth, imageHeight, entity.getStartX(), entity.getStartY(), 
		        		entity.getWidth(), entity.getHeight(), 0.15f);
		        faceliftFilter.setLiftMaps(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "faceliftmap1.png"),
		        		   EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "faceliftmap2.png"),
		        		   EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "faceliftmap3.png"));
		        filterGroup.add(faceliftFilter);
	        }
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// Same detection-and-fallback flow as FACELIFT, but it calls detectEyes and uses only the
		// first entity. The deform filter gets two maps, the same faceliftmap1 and faceliftmap2
		// assets.
		case EYEBIGGER: { /* 大眼美瞳 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			RCStillImageFilter rcImageFilter = new RCStillImageFilter();
			Bitmap detectedBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
	        ArrayList<FaceBeautyEntity> entitys = rcImageFilter.detectEyes(detectedBitmap);
	        if (entitys.size() == 0) {
	        	filterGroup.add(new GPUImageFilterNewBlend());
	        }
	        else {
		        FaceBeautyEntity entity = entitys.get(0);
		        GPUImageEyesBiggerFilter eyesBigFilter = new GPUImageEyesBiggerFilter(imageWidth, imageHeight, entity.getStartX(), entity.getStartY(), 
		        		entity.getWidth(), entity.getHeight(), 0.15f);
		        eyesBigFilter.setDeformMaps(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "faceliftmap1.png"),
		        		   EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "faceliftmap2.png"));
		        filterGroup.add(eyesBigFilter);
	        }
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// A single filter with no arguments; the group holds only it.
		case SINGLECHANNEL: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			filterGroup.add(new GPUImageSingleChannelFilter());
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// Detects eyes on an RGB_565 copy. No result yields a single bare blend; otherwise the
		// first entity is used. A bare blend and two blur passes are added, and the eyes-beauty
		// stage names the bare blend as its blend filter and the second blur pass as its second
		// filter.
		case EYESBEAUTY:{ /* 瞳 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			RCStillImageFilter rcImageFilter = new RCStillImageFilter();
			Bitmap detectedBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
	        ArrayList<FaceBeautyEntity> entitys = rcImageFilter.detectEyes(detectedBitmap);
	        if (entitys.size() == 0) {
	        	filterGroup.add(new GPUImageFilterNewBlend());
	        }
	        else {
		        FaceBeautyEntity entity = entitys.get(0);

		        GPUImageFilterNewBlend blendFilter1 = new GPUImageFilterNewBlend();
		        filterGroup.add(blendFilter1);
				GPUImageGaussianblurVer2Filter blurFilter01 = new GPUImageGaussianblurVer2Filter(3, 4, imageWidth, imageHeight, 0);
				filterGroup.add(blurFilter01);
				GPUImageGaussianblurVer2Filter blurFilter02 = new GPUImageGaussianblurVer2Filter(3, 4, imageWidth, imageHeight, 1);
				filterGroup.add(blurFilter02);
		        // Both arrays hold fractions of the stored size. The first point is the entity
		        // start over width and height. The second is the entity width and height over the
		        // same dimensions.
		        float startFocusPoint[] = new float[2];
		        float endFocusPoint[] = new float[2];
		        startFocusPoint[0] = entity.getStartX() / (float)imageWidth;
		        startFocusPoint[1] = entity.getStartY() / (float)imageHeight;
		        endFocusPoint[0] = entity.getWidth() / (float)imageWidth;
		        endFocusPoint[1] = entity.getHeight() / (float)imageHeight;
		        // The radius is the distance between the two points divided by 3. With a 1000 by
		        // 800 image, start (300, 200) and size (400, 300): the points are (0.3, 0.25) and
		        // (0.4, 0.375). The distance is sqrt(0.01 + 0.015625), about 0.160, so the radius
		        // is about 0.053.
		        float focusRadius = (float) Math.sqrt((startFocusPoint[0] - endFocusPoint[0]) * (startFocusPoint[0] - endFocusPoint[0]) + 
	        			 (startFocusPoint[1] - endFocusPoint[1]) * (startFocusPoint[1] - endFocusPoint[1]));
		        focusRadius /= 3.0f;
		        GPUImageEyesBeautyFilter eyesBigFilter = new GPUImageEyesBeautyFilter(startFocusPoint, endFocusPoint,
		        		0f, 0.7f, focusRadius);
		        eyesBigFilter.setBlendFilter(blendFilter1);
		        eyesBigFilter.setSecondFilter(blurFilter02);
		        filterGroup.add(eyesBigFilter);
	        }
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}

		// Passes a fixed 4 as the first constructor argument where the other dermabrasion presets
		// pass countFaces, so no face detection runs. The stored size is still read, and the
		// paraarray.png asset is loaded with setBitmap on the filter.
		case DERMABRASION_SIMPLIFIED: { /* 磨皮简化 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			RCGPUImageDermabrasionSimpleFilter dermabrasionFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, imageWidth, imageHeight);
			dermabrasionFilter.setBitmap(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "paraarray.png"));
			filterGroup.add(dermabrasionFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// Built only from the stored image size, with no assets or extra settings.
		case MOSAIC: {/* 马赛克 */
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
	        GPUImageMosaicFilter dermabrasionFilter = new GPUImageMosaicFilter(imageWidth, imageHeight);
	        filterGroup.add(dermabrasionFilter);
			filter = new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// A curve, then a colour balance whose blend filter is that curve. Six optional-colour
		// stages with 1 as the second argument follow, with first arguments 1, 2, 3, 4, 8 and 9.
		case LIUSANGEN_JIAJIA: {
			List<GPUImageFilterNew> filterGroup = new LinkedList<GPUImageFilterNew>();
			GPUImageToneCurveVer2Filter toneCurveFilter1 = new  GPUImageToneCurveVer2Filter();
			toneCurveFilter1.setFromCurveFile(EncryPictureMethod.openRawResource(AppInfo.getContext(), R.raw.jiajia_curvesb));
			filterGroup.add(toneCurveFilter1);
			
			GPUImageColorBalanceKeepBrightnessFilter colorbalancefilter = new GPUImageColorBalanceKeepBrightnessFilter(0, 0, 4, 0, 0, 0, -5, 0, 0);
			colorbalancefilter.setBlendFilter(toneCurveFilter1);
			colorbalancefilter.setBalanceMaps(EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb0.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_map_1.png"),
					EnCryPictureUseAssets.loadAssetBitmap(AppInfo.getContext(), "cb_mapb2.png"));
			filterGroup.add(colorbalancefilter);
			
			GPUImageOptionalColorsFilter optionalColorsFilterRed = new GPUImageOptionalColorsFilter(
					1, 1, -100, -2, -5, -20);
			filterGroup.add(optionalColorsFilterRed);
			
			GPUImageOptionalColorsFilter optionalColorsFilterYellow = new GPUImageOptionalColorsFilter(
					2, 1, -10, 0, 0, -35);
			filterGroup.add(optionalColorsFilterYellow);
			
			GPUImageOptionalColorsFilter optionalColorsFilterGreen = new GPUImageOptionalColorsFilter(
					3, 1,  100, -100, -100, 15);
			filterGroup.add(optionalColorsFilterGreen);
			
			GPUImageOptionalColorsFilter optionalColorsFilterCyan = new GPUImageOptionalColorsFilter(
					4, 1, 10, 0, 0, 0);
			filterGroup.add(optionalColorsFilterCyan);
			
			GPUImageOptionalColorsFilter optionalColorsFilterOrange = new GPUImageOptionalColorsFilter(
					8, 1, 0, 0, 3, -8);
			filterGroup.add(optionalColorsFilterOrange);
			
			GPUImageOptionalColorsFilter optionalColorsFilterYellowG = new GPUImageOptionalColorsFilter(
					9, 1, -4, -2, 0, 0);
			filterGroup.add(optionalColorsFilterYellowG);
			
			filter =  new GPUImageFilterGroupNewBlend(filterGroup);
			break;
		}
		
		// Types without a case leave filter null here. The return below turns that into a plain
		// GPUImageFilterNew.
		default:
			break;
	}
		
	// The single exit for every non-null type. It guarantees a non-null filter, whether or not a
	// case built a group.
	return filter == null?new GPUImageFilterNew():filter;
	}

	/**
	 * Creates a new RCStillImageFilter on each call and returns its face count for the given
	 * bitmap. The three beauty presets pass sourceBitmap, so detection reruns on every build of
	 * those presets.
	 */
	private static int countFaces(Bitmap bitmap) {
		RCStillImageFilter rcImageFilter = new RCStillImageFilter();
		return rcImageFilter.detectFaceCount(bitmap);
	}
}
