/*
 * Pixelates an image into square blocks. Each fragment reads the colour at the lower corner of the
 * grid cell it falls in. Width, height and block size are held in fields. Their uniform locations
 * are found in onInit and the values are sent in onInitialized.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageMosaicFilter extends GPUImageFilterNewBlend{

	
	private float scale;
	private float width;
	private float height;
	private int scaleLocation;
	private int widthLocation;
	private int heightLocation;
	
	
	
	/**
	 * The two-argument constructor is the only public entry.
	 */
	public GPUImageMosaicFilter(float width, float height)
	{
		this(width, height, 0.04f);
	}
	
    private GPUImageMosaicFilter(float width, float height, float defaultScale)
    {
        // With width 1000, height 800 and scale 40, x = 0.123 gives floor(123/40) = 3 and then
        // 3·40/1000 = 0.12. y moves in steps of 40/800 = 0.05. With pixel sizes, both block edges
        // span 40 pixels. clamp keeps the snapped coordinate inside 0..1.
        super("varying highp vec2 textureCoordinate;\n" +
        " uniform sampler2D inputImageTexture;\n" +
        " uniform highp float scale;\n" +
        " uniform highp float width;\n" +
        " uniform highp float height;\n" +
        " \n" +
        " void main()\n" +
        " {\n" +
        "     highp vec2 vectmp;\n" +
        "     vectmp.x = floor(textureCoordinate.x*width/scale)*scale/width; " +
        "    vectmp.y = floor(textureCoordinate.y*height/scale)*scale/height; " +
        "    vectmp = clamp(vectmp,0.0,1.0);\n" +
        "     mediump vec4 textureColor = texture2D(inputImageTexture, vectmp);\n" +
        "     gl_FragColor = textureColor;\n" +
        " }");
        // The block edge is 4% of the width, so width 1000 gives 40. A width of 0 makes scale 0,
        // and the shader's divisions become undefined.
        this.scale = 0.04f * width;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onInit() {
        super.onInit();
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        widthLocation = GLES20.glGetUniformLocation(getProgram(), "width");
        heightLocation = GLES20.glGetUniformLocation(getProgram(), "height");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        scale = scale;
        // All three uniforms must be sent here, since the shader reads each of them for every
        // fragment.
        setFloat(scaleLocation, scale);
        setFloat(widthLocation, width); 
        setFloat(heightLocation, height); 
    }

}
