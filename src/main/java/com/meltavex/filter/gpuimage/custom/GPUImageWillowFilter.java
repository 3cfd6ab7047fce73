/*
 * Turns the first input into a toned monochrome image. It converts to luma with 0.299, 0.587 and
 * 0.114 weights, then for each channel looks up the third texture at (gray, glow map channel from
 * the sixth texture). It next looks up the fifth texture at (that result, vignette channel from
 * the fourth texture), and finally reads the full color from the second texture's curve row at the
 * red value. Output alpha is always 1.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageSixInputFilter;

public class GPUImageWillowFilter extends GPUImageSixInputFilter{
	
	public GPUImageWillowFilter() {
		// The five extra texture-coordinate varyings are declared but not read; every map is
		// sampled with the first coordinate, so all maps line up pixel for pixel with the source,
		// and the final curve lookup uses only the red channel at height 0.5, so the output color
		// depends on red alone.
		super(
				"precision lowp float;\n"
				+ " \n"
				+ " varying highp vec2 textureCoordinate;\n"
				+ " varying highp vec2 textureCoordinate2;\n"
				+ " varying highp vec2 textureCoordinate3;\n"
				+ " varying highp vec2 textureCoordinate4;\n"
				+ " varying highp vec2 textureCoordinate5;\n"
				+ " varying highp vec2 textureCoordinate6;\n"
				+ " \n"
                + " uniform sampler2D inputImageTexture;\n"
                + " uniform sampler2D inputImageTexture2; //willowMap;\n"
                + " uniform sampler2D inputImageTexture3; //overlayMap;\n"
                + " uniform sampler2D inputImageTexture4; //vignette\n"
                + " uniform sampler2D inputImageTexture5; //softLightMap\n"
                + " uniform sampler2D inputImageTexture6; //glowMap\n"
                + " \n"
                + " void main()\n"
                + " {\n"
                + "     vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n"
	            + "     float temp = dot(texel.rgb, vec3(0.299, 0.587, 0.114));"
                + "     texel.rgb = vec3(temp);\n"
                + "         \n"
	            + "     // Overlay the glow map\n"
	            + "     vec3 glowMapTexel = texture2D(inputImageTexture6, textureCoordinate).rgb;\n"
	            + "     highp vec2 rIdx = vec2(texel.r, glowMapTexel.r);\n"
	            + "     highp vec2 gIdx = vec2(texel.g, glowMapTexel.g);\n"
	            + "     highp vec2 bIdx = vec2(texel.b, glowMapTexel.b);\n"
	            + "         \n"
	            + "     texel.r = texture2D(inputImageTexture3, rIdx).r;\n"
	            + "     texel.g = texture2D(inputImageTexture3, gIdx).g;\n"
	            + "     texel.b = texture2D(inputImageTexture3, bIdx).b;\n"
				+ "     // Soft light the vignette\n"
	            + "     vec3 vignetteTexel = texture2D(inputImageTexture4, textureCoordinate).rgb;\n"
	            + "     rIdx = vec2(texel.r, vignetteTexel.r);\n"
	            + "     gIdx = vec2(texel.g, vignetteTexel.g);\n"
	            + "     bIdx = vec2(texel.b, vignetteTexel.b);\n"
	            + "     \n"
	            + "     texel.r = texture2D(inputImageTexture5, rIdx).r;\n"
	            + "     texel.g = texture2D(inputImageTexture5, gIdx).g;\n"
	            + "     texel.b = texture2D(inputImageTexture5, bIdx).b;\n" 
	            + "     \n"
                + "     // Curves\n"
                + "     vec2 lookup;\n"
                + "     lookup.y = 0.5;\n"
                + "     lookup.x = texel.r; // Can do only one lookup because it's monochromatic at this pt. r=g=b\n"
				+ "     texel.rgb = texture2D(inputImageTexture2, lookup).rgb;\n"
				+ "     gl_FragColor = vec4(texel.rgb,1.0);\n"
				+ "\n" + " }\n");
	}	

}
