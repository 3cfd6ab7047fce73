/*
 * Adjusts a photo with ten tunable settings in one fragment shader. The Java side keeps each
 * setting in a field and pushes it to a uniform of the same name. The shader applies fade, shadow
 * tint, highlight tint, saturation, contrast, temperature, brightness and vignette in that fixed
 * order, then clamps the result. The calls run in order: init builds the program through the base
 * and looks up the uniform locations, then onInitialized replays the stored values, and any later
 * setter updates both the field and the uniform. Each shader step is skipped when its value's
 * magnitude is at most 0.01, so with every setting at zero only the HSV round trip and the final
 * clamp touch the pixel.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageInsFineTuneFilter extends GPUImageFilterNewBlend{
	private int brightnessLocation;//影响亮度
	private int contrastLocation;//影响对比度
	private int saturationLocation;//影响饱和度
	private int temperatureLocation;//影响色温
	private int vignetteLocation;//影响暗角
	private int fadeLocation;//影响淡化
	private int tintShadowsIntensityLocation;//影响阴影色调强度
	private int tintHighlightsIntensityLocation;//影响高光色调强度
	private int tintShadowsColorLocation;//影响阴影色调
	private int tintHighlightsColorLocation;//影响高光色调

	/**
	 * Zero defaults keep every shader step switched off until a setter supplies a larger value.
	 */
	private float brightness = 0.0f;
	private float contrast = 0.0f;
	private float saturation = 0.0f;
	private float temperature = 0.0f;
	private float vignette = 0.0f;
	private float fade = 0.0f;
	private float tintShadowsIntensity = 0.0f;
	private float tintHighlightsIntensity = 0.0f;
	/**
	 * The shader uses each channel of these colors as a per-channel mix weight, so black leaves
	 * shadows unchanged by the raise curve but gives highlights full weight, since there the
	 * weight is 1 minus the color.
	 */
	private float[] tintShadowsColor = { 0, 0, 0 };
	private float[] tintHighlightsColor = { 0, 0, 0 };

	public GPUImageInsFineTuneFilter() {
		// Fade, contrast, brightness and vignette clamp the texel first because their pow and
		// sigmoid terms are undefined or unstable outside [0,1], while the HSV conversion runs on
		// every pixel even when saturation is off.
		super(
				"precision mediump float;\n uniform sampler2D inputImageTexture;\n varying vec2 textureCoordinate;\n const float splines_shadows_offset = 0.250000;\n const float splines_shadowsNeg_offset = 0.750000;\n uniform float brightness;\n uniform float contrast;\n uniform float saturation;\n uniform float temperature;\n uniform float vignette;\n uniform float fade;\n uniform float tintShadowsIntensity;\n uniform float tintHighlightsIntensity;\n uniform vec3 tintShadowsColor;\n uniform vec3 tintHighlightsColor;\n\n // magnitude can be around the range ~ -1.0 -> 1.0\n vec3 bowRgbChannels(vec3 inVal, float mag) {\n\n     vec3 outVal;\n     float power = 1.0 + abs(mag);\n\n     if (mag < 0.0) {\n         power = 1.0 / power;\n     }\n\n     outVal.r = 1.0 - pow((1.0 - inVal.r), power);\n     outVal.g = 1.0 - pow((1.0 - inVal.g), power);\n     outVal.b = 1.0 - pow((1.0 - inVal.b), power);\n\n     return outVal;\n\n }\n\n float powerBow(float inVal, float mag) {\n     float outVal;\n     float power = 1.0 + abs(mag);\n\n     if (mag > 0.0) {\n         power = 1.0 / power;\n     }\n     inVal = 1.0 - inVal;\n     outVal = pow((1.0 - inVal), power);\n\n     return outVal;\n }\n\n vec3 rgb_to_hsv(vec3 c) {\n     vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n     vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n     vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n\n     float d = q.x - min(q.w, q.y);\n     float e = 1.0e-10;\n     return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n }\n\n vec3 hsv_to_rgb(vec3 c) {\n     vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n     vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n     return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n }\n\n float getLuma(vec3 rgbP) {\n     return  (0.299 * rgbP.r) +\n     (0.587 * rgbP.g) +\n     (0.114 * rgbP.b);\n }\n\n vec3 rgbToYuv(vec3 inP) {\n     vec3 outP;\n     outP.r = getLuma(inP);\n     outP.g = (1.0/1.772)*(inP.b - outP.r);\n     outP.b = (1.0/1.402)*(inP.r - outP.r);\n     return outP;\n }\n\n\n vec3 yuvToRgb(vec3 inP) {\n     float y = inP.r;\n     float u = inP.g;\n     float v = inP.b;\n     vec3 outP;\n     outP.r = 1.402 * v + y;\n     outP.g = (y - (0.299 * 1.402 / 0.587) * v -\n               (0.114 * 1.772 / 0.587) * u);\n     outP.b = 1.772 * u + y;\n     return outP;\n }\n\n\n vec3 adjustTemperature(float tempDelta, vec3 inRgb) {\n     vec3 yuvVec;\n\n     if (tempDelta > 0.0 ) {\n         yuvVec =  vec3(0.1765, -0.1255, 0.0902);\n     } else {\n         yuvVec = -vec3(0.0588,  0.1569, -0.1255);\n     }\n     vec3 yuvColor = rgbToYuv(inRgb);\n\n     float luma = yuvColor.r;\n\n     float curveScale = sin(luma * 3.14159); // a hump\n\n     yuvColor += 0.375 * tempDelta * curveScale * yuvVec;\n     inRgb = yuvToRgb(yuvColor);\n     return inRgb;\n }\n\n float linearRamp(float minVal, float maxVal, float value) {\n     return clamp((value - minVal)/(maxVal - minVal), 0.0, 1.0);\n }\n\n float easeInOutSigmoid(float value, float strength) {\n     float t = 1.0 / (1.0 - strength);\n     if (value > 0.5) {\n         return 1.0 - pow(2.0 - 2.0 * value, t) * 0.5;\n     } else {\n         return pow(2.0 * value, t) * 0.5;\n     }\n }\n\n vec3 softOverlayBlend(vec3 a, float mag) {\n     return pow(a, vec3(1.0 / (1.0 - mag)));\n }\n\n\n\n vec3 fadeRaisedSFunction(vec3 color) {\n     vec3 co1 = vec3(-0.9772);\n     vec3 co2 = vec3(1.708);\n     vec3 co3 = vec3(-0.1603);\n     vec3 co4 = vec3(0.2878);\n\n     vec3 comp1 = co1 * pow(vec3(color), vec3(3.0));\n     vec3 comp2 = co2 * pow(vec3(color), vec3(2.0));\n     vec3 comp3 = co3 * vec3(color);\n     vec3 comp4 = co4;\n\n     vec3 finalComponent = comp1 + comp2 + comp3 + comp4;\n     vec3 difference = finalComponent - color;\n     vec3 scalingValue = vec3(0.9);\n\n     return color + (difference * scalingValue);\n }\n\n vec3 tintRaiseShadowsCurve(vec3 color) {\n     vec3 co1 = vec3(-0.003671);\n     vec3 co2 = vec3(0.3842);\n     vec3 co3 = vec3(0.3764);\n     vec3 co4 = vec3(0.2515);\n\n     vec3 comp1 = co1 * pow(color, vec3(3.0));\n     vec3 comp2 = co2 * pow(color, vec3(2.0));\n     vec3 comp3 = co3 * color;\n     vec3 comp4 = co4;\n\n     return comp1 + comp2 + comp3 + comp4;\n }\n\n vec3 fadeAdjust(vec3 texel, float fadeVal) {\n     vec3 faded = fadeRaisedSFunction(texel);\n     return (texel * (1.0 - fadeVal)) + (faded * fadeVal);\n }\n\n vec3 tintShadows(vec3 texel, vec3 tintColor, float tintAmount) {\n     vec3 raisedShadows = tintRaiseShadowsCurve(texel);\n\n     vec3 tintedShadows = mix(texel, raisedShadows, tintColor);\n     vec3 tintedShadowsWithAmount = mix(texel, tintedShadows, tintAmount);\n\n     return clamp(tintedShadowsWithAmount, 0.0, 1.0);\n }\n\n vec3 tintHighlights(vec3 texel, vec3 tintColor, float tintAmount) {\n     vec3 loweredHighlights = vec3(1.0) - tintRaiseShadowsCurve(vec3(1.0) - texel);\n\n     vec3 tintedHighlights = mix(texel, loweredHighlights, (vec3(1.0) - tintColor));\n     vec3 tintedHighlightsWithAmount = mix(texel, tintedHighlights, tintAmount);\n\n     return clamp(tintedHighlightsWithAmount, 0.0, 1.0);\n }\n void main() {\n     vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n     vec4 inputTexel = texel;\n     const float TOOL_ON_EPSILON = 0.01;\n\n\n     if (abs(fade) > TOOL_ON_EPSILON ) {\n         texel =clamp(texel,0.0,1.0);\n         texel.rgb = fadeAdjust(texel.rgb, fade);\n     }\n\n     if (abs(tintShadowsIntensity) > TOOL_ON_EPSILON) {\n         texel.rgb = tintShadows(texel.rgb, tintShadowsColor, tintShadowsIntensity * 2.0);\n     }\n\n     if (abs(tintHighlightsIntensity) > TOOL_ON_EPSILON) {\n         texel.rgb = tintHighlights(texel.rgb, tintHighlightsColor, tintHighlightsIntensity * 2.0);\n     }\n\n     vec3 hsv = rgb_to_hsv(texel.rgb);\n\n     if (abs(saturation) > TOOL_ON_EPSILON) {\n         float saturationFactor = 1.0 + saturation;\n         hsv.y = hsv.y * saturationFactor;\n         hsv.y = clamp(hsv.y, 0.0, 1.0);\n     }\n\n     texel.rgb = hsv_to_rgb(hsv);\n\n     if (abs(contrast) > TOOL_ON_EPSILON) {\n         float strength = contrast * 0.5; // adjust range to useful values\n\n         texel =clamp(texel,0.0,1.0);\n         vec3 yuv = rgbToYuv(texel.rgb);\n         yuv.x = easeInOutSigmoid(yuv.x, strength);\n         yuv.y = easeInOutSigmoid(yuv.y + 0.5, strength * 0.65) - 0.5;\n         yuv.z = easeInOutSigmoid(yuv.z + 0.5, strength * 0.65) - 0.5;\n         texel.rgb = yuvToRgb(yuv);\n     }\n     \n     if (abs(temperature)>TOOL_ON_EPSILON)\n     {\n         texel.rgb=adjustTemperature(temperature,texel.rgb);\n     }\n     \n     if (abs(brightness)>TOOL_ON_EPSILON)\n     {\n         texel =clamp(texel,0.0,1.0);\n         texel.rgb=bowRgbChannels(texel.rgb,brightness);\n     }\n     \n     if (abs(vignette)>TOOL_ON_EPSILON)\n     {\n         texel =clamp(texel,0.0,1.0);\n         texel.rgb=softOverlayBlend(texel.rgb,vignette);\n     }\n     gl_FragColor=clamp(texel,0.0,1.0);\n    }");
	}

	// 影响暗角
	public final void setVignette(float vignette) {
		// The shader raises each channel to 1/(1 − vignette) over the whole frame without using
		// pixel position, so 0.5 gives exponent 2 and turns 0.5 into 0.25, while negative values
		// brighten.
		this.vignette = vignette;
		this.setFloat(vignetteLocation, this.vignette);
	}

	// 影响淡化
	public final void setFade(float fade) {
		// Fade mixes each channel with a raised cubic curve using this weight; at fade 1 a black
		// channel becomes 0.9 × 0.2878 ≈ 0.26, which lifts the blacks.
		this.fade = fade;
		this.setFloat(fadeLocation, this.fade);
	}

	// 影响阴影色调强度
	public final void setTintShadowsIntensity(float tintShadowsIntensity) {
		// The shader doubles this value before use, so 0.5 gives a full mix toward the
		// shadow-raising curve, weighted per channel by the tint color; larger values extrapolate
		// and are then clamped to [0,1].
		this.tintShadowsIntensity = tintShadowsIntensity;
		this.setFloat(tintShadowsIntensityLocation, this.tintShadowsIntensity);
	}

	// 影响高光色调强度
	public final void setTintHighlightsIntensity(float tintHighlightsIntensity) {
		this.tintHighlightsIntensity = tintHighlightsIntensity;
		// This value is also doubled in the shader, where the highlight curve lowers bright
		// values, weighted per channel by 1 minus the highlight color.
		this.setFloat(tintHighlightsIntensityLocation,
				this.tintHighlightsIntensity);
	}

	// 影响阴影色调
	public final void setTintShadowsColor(float[] tintShadowsColor) {
		// The field holds the caller's array itself, so onInitialized resends whatever that array
		// contains at that moment.
		this.tintShadowsColor = tintShadowsColor;
		this.setFloatVec3(tintShadowsColorLocation,
				this.tintShadowsColor);
	}

	// 影响高光色调
	public final void setTintHighlightsColor(float[] tintHighlightsColor) {
		// A channel at 1 leaves that channel's highlights untouched, because its weight 1 − color
		// becomes 0.
		this.tintHighlightsColor = tintHighlightsColor;
		this.setFloatVec3(tintHighlightsColorLocation, this.tintHighlightsColor);
	}

	// 影响亮度
	public final void setBrightness(float brightness) {
		// The shader bends each channel with power 1 + |brightness|, inverted for negative values:
		// 0.5 gives power 1.5, so 0.5 becomes 1 − 0.5^1.5 ≈ 0.65, and −0.5 gives power about 0.67,
		// so 0.5 becomes about 0.37.
		this.brightness = brightness;
		this.setFloat(brightnessLocation, this.brightness);
	}

	// 影响对比度
	public final void setContrast(float contrast) {
		// The shader halves this into a strength and uses the sigmoid exponent 1/(1 − strength):
		// contrast 1 gives exponent 2 and maps luma 0.25 to 0.125 and 0.75 to 0.875, chroma is
		// shifted by 0.5 into [0,1] and uses 0.65 of the strength, and negative values give
		// exponents below 1 that flatten the image.
		this.contrast = contrast;
		this.setFloat(contrastLocation, this.contrast);
	}

	@Override
	public final void init() {
		// super.init must run first so that getProgram returns the linked program these lookups
		// query; a uniform name that is not active in that program yields −1.
		super.init();

		brightnessLocation = GLES20.glGetUniformLocation(this.getProgram(),
				"brightness");
		contrastLocation = GLES20.glGetUniformLocation(this.getProgram(), "contrast");
		saturationLocation = GLES20.glGetUniformLocation(this.getProgram(),
				"saturation");
		temperatureLocation = GLES20.glGetUniformLocation(this.getProgram(),
				"temperature");
		vignetteLocation = GLES20.glGetUniformLocation(this.getProgram(), "vignette");
		fadeLocation = GLES20.glGetUniformLocation(this.getProgram(), "fade");
		tintShadowsIntensityLocation = GLES20.glGetUniformLocation(
				this.getProgram(), "tintShadowsIntensity");
		tintHighlightsIntensityLocation = GLES20
				.glGetUniformLocation(this.getProgram(),
						"tintHighlightsIntensity");
		tintShadowsColorLocation = GLES20.glGetUniformLocation(this.getProgram(),
				"tintShadowsColor");
		tintHighlightsColorLocation = GLES20.glGetUniformLocation(
				this.getProgram(), "tintHighlightsColor");
	}

	@Override
	public final void onInitialized() {
		// Runs after init and pushes every stored setting, so values chosen before the program
		// existed reach it.
		super.onInitialized();

		this.setBrightness(brightness);
		this.setContrast(contrast);
		this.setSaturation(saturation);
		this.setTemperature(temperature);
		this.setVignette(vignette);
		this.setFade(fade);
		this.setTintShadowsIntensity(tintShadowsIntensity);
		this.setTintHighlightsIntensity(tintHighlightsIntensity);
		this.setTintShadowsColor(tintShadowsColor);
		this.setTintHighlightsColor(tintHighlightsColor);
	}

	/**
	 * Applied in HSV, saturation 0.5 multiplies S by 1.5, so 0.4 becomes 0.6; the result is
	 * clamped to [0,1], and −1 removes all color.
	 */
	public final void setSaturation(float saturation) {
		this.saturation = saturation;
		this.setFloat(saturationLocation, this.saturation);
	}

	/**
	 * The shader shifts Y, U and V along a vector chosen by the sign, scaled by 0.375 ×
	 * temperature × sin(π × luma): at luma 0.5 and temperature 1 the shift is 0.375 of that
	 * vector, while luma 0 or 1 gets no shift.
	 */
	public final void setTemperature(float temperature) {
		this.temperature = temperature;
		this.setFloat(temperatureLocation, this.temperature);
	}
}
