/*
 * Recolours the image through a lookup texture laid out as 33 blue slices stacked vertically, with
 * red along x and green as an offset inside each slice; alpha is forced to 1.
 */
package com.meltavex.filter.gpuimage.basefilter;

public class GPUImageColorSpaceFilter extends GPUImageTwoInputFilter 
{

	public GPUImageColorSpaceFilter() 
	{
          super(MID_FILTER_MIX_FRAGMENT_SHADER);
	}
	
	/**
	 * Blue 1.0 gives floor(33) = 33, which is clamped to slice 32, so bIndex stays below 1.
	 */
	private static final String MID_FILTER_MIX_FRAGMENT_SHADER ="  varying highp vec2 textureCoordinate;\n"+
			 " varying highp vec2 textureCoordinate2;\n"+
			 "\n"+
			 " uniform sampler2D inputImageTexture;\n"+
			 " uniform sampler2D inputImageTexture2;\n"+
			 " \n"+
			 " void main()\n"+
			 " {\n"+
			 "    highp float gridStep =33.0;\n"+
			 "    highp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"+
			 "    highp float bIndex = min(floor(base.b*gridStep), gridStep-1.0)/gridStep;\n"+
			 "    highp float gIndex = (base.g*((gridStep-2.0)/gridStep)+1.0/gridStep)/(gridStep);\n"+
			 "    highp vec2 mapCoord = vec2(base.r,bIndex+gIndex);\n"+
			 "    lowp  vec4 mapColor = texture2D(inputImageTexture2, mapCoord);\n"+
			 "    \n"+
			 "    gl_FragColor = vec4(mapColor.rgb, 1.0);\n"+
			 " }";
}
