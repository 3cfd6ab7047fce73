/*
 * Applies a radial curve and then a per-channel curve. tc maps coordinates to [−1,1], so d is the
 * squared distance from the centre (0 at the centre, 2 at the corners) and serves as the column
 * into the third texture, with each channel as the row. The second texture's rows at 1/6, 1/2 and
 * 5/6 then hold separate red, green and blue curves.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageThreeInputFilter;

public class GPUImageXproIFilter extends GPUImageThreeInputFilter{
	public GPUImageXproIFilter() {
		super(
			"precision lowp float;\n"
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2; \n"
			+ "uniform sampler2D inputImageTexture3;\n"
			+ "void main()\n" + "{\n"
			+ "\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
			+ "\tvec2 tc = (2.0 * textureCoordinate) - 1.0;\n"
			+ "\tfloat d = dot(tc, tc);\n" + "\tvec2 lookup = vec2(d, texel.r);\n"
			+ "\ttexel.r = texture2D(inputImageTexture3, lookup).r;\n"
			+ "\tlookup.y = texel.g;\n"
			+ "\ttexel.g = texture2D(inputImageTexture3, lookup).g;\n"
			+ "\tlookup.y = texel.b;\n"
			+ "\ttexel.b\t= texture2D(inputImageTexture3, lookup).b;\n"
			+ "\tvec2 red = vec2(texel.r, 0.16666);\n"
			+ "\tvec2 green = vec2(texel.g, 0.5);\n"
			+ "\tvec2 blue = vec2(texel.b, .83333);\n"
			+ "\ttexel.r = texture2D(inputImageTexture2, red).r;\n"
			+ "\ttexel.g = texture2D(inputImageTexture2, green).g;\n"
			+ "\ttexel.b = texture2D(inputImageTexture2, blue).b;\n"
			+ "\tgl_FragColor = vec4(texel, 1.0);\n" + "}\n");
	}
}
