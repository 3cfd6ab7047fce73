/*
 * Applies a curve that depends on the row: each channel of the first input is looked up in the
 * second texture with the pixel's vertical coordinate as column and the channel value as row, so a
 * pixel at y 0.25 with red 0.6 gets the map's red at (0.25, 0.6). Alpha is set to 1.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageTwoInputFilter;

public class GPUImageYMapFilter extends
        GPUImageTwoInputFilter {

	public GPUImageYMapFilter() {
		super(
                " precision highp float;\n"
						+ " varying vec2 textureCoordinate;\n"
						+ " uniform sampler2D inputImageTexture;\n"
                + " uniform sampler2D inputImageTexture2;\n"
						+ " \n"
						+ " void main()\n"
						+ " {\n"
						+ "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
                        + "     highp vec4 textureColor2;\n"
                        + "     textureColor2.r = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.r)).r;\n"
                        + "     textureColor2.g = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.g)).g;\n"
                        + "     textureColor2.b = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.b)).b;\n"
                        + "     \n"
                        + "     gl_FragColor = vec4(textureColor2.rgb,1.0);\n" + " }\n");
    }

}
