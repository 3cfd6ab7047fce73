/*
 * Replaces each pixel with a colour picked from a gradient image by the pixel's brightness, then
 * blends that colour over the original by mixturePercent. The blend amount goes to the shader
 * through the inherited mix-blend uniform handling.
 */
package com.meltavex.filter.gpuimage.basefilter;

/**
 * 
 * @ClassName: GPUImageGradientMapAlphaFilter
 * @Description: The mixturePercent of this filter can control the Level of opacity
 *
 */
public class GPUImageGradientMapAlphaFilter extends GPUImageMixBlendFilter {

	public GPUImageGradientMapAlphaFilter()
	{
		// The gradient colour is treated as opaque, so the blend weight is just mixturePercent. At
		// 0 the original shows, at 1 the full gradient map shows, and at 0.5 each channel is the
		// average of the two. Output alpha stays the original pixel's alpha.
		super("varying highp vec2 textureCoordinate;\n" +
		        " varying highp vec2 textureCoordinate2;\n" +
		        "\n" +
		        " uniform sampler2D inputImageTexture;\n" +
		        " uniform sampler2D inputImageTexture2;\n" +
		        "\n" +
		        " uniform lowp float mixturePercent;\n" +
		        "\n" +
		        " void main()\n" +
		        " {\n" +
		        "   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
		        "   lowp vec3 texel = textureColor.rgb;\n" +
		        "   lowp vec3 luma = vec3(.2125, .7154, .0721);\n" +
		        "   lowp float t = dot(luma, texel);\n" +
		        "   lowp vec3 gradSample = texture2D(inputImageTexture2, vec2(t, .5)).rgb;\n" +
		        "\n" +
		        "   lowp vec4 textureColorTemp = vec4(gradSample, 1.0);\n" +
		        "   gl_FragColor = vec4(mix(textureColor.rgb, textureColorTemp.rgb, textureColorTemp.a * mixturePercent), textureColor.a);\n" +
		        " }");
	}
	
	/**
	 * Marked final only to stop subclasses from overriding it; the work is done by the parent.
	 */
	@Override
	public final void setMixturePercent(float mixturePercent) {
		super.setMixturePercent(mixturePercent);
	}

}
