/*
 * Warps an image with a projective mapping defined by four corner points, in GLES. The constructor
 * moves the corners so the image center is the origin and derives eight coefficients in closed
 * form, each divided by the shared term detxy. onInit looks up the matching uniforms and
 * onDrawBegin uploads the coefficients. The fragment shader uses them to map each output
 * coordinate back to a source coordinate, which it clamps to [0,1] before sampling.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImagePerspectiveTransVer3Filter extends GPUImageFilterNewBlend {
	/**
	 * Coefficients a11 to a32 of the shader, computed once in the constructor and uploaded in
	 * onDrawBegin.
	 */
	private float matrix11;
	private float matrix21;
	private float matrix31;
	private float matrix12;
	private float matrix22;
	private float matrix32;
	private float matrix13;
	private float matrix23;
	private int matrix11Location;
	private int matrix21Location;
	private int matrix31Location;
	private int matrix12Location;
	private int matrix22Location;
	private int matrix32Location;
	private int matrix13Location;
	private int matrix23Location;
								
    /**
     * The vertex array needs at least four points, in texture coordinates where 0.5 is the center;
     * the shader centers textureCoordinate by the same 0.5 offset.
     */
    public GPUImagePerspectiveTransVer3Filter(PointF[] vertex) {     	
    	super(
    			"varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float a11;\n" +
                "uniform highp float a12;\n" +
                "uniform highp float a13;\n" +
                "uniform highp float a21;\n" +
                "uniform highp float a22;\n" +
                "uniform highp float a23;\n" +
                "uniform highp float a31;\n" +
                "uniform highp float a32;\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 pCoordinate;\n" +
                "     highp float den = (a11*a22 - a12*a21 - a13*a22*(textureCoordinate.x-0.5) - a22*a23*(textureCoordinate.x-0.5) + a13*a21*(textureCoordinate.y-0.5) + a21*a23*(textureCoordinate.y-0.5));\n" +
                "     pCoordinate.x = (a21*a32 - a22*a31 + a22*(textureCoordinate.x-0.5) - a21*(textureCoordinate.y-0.5))/den;\n" +
                "     pCoordinate.y = -(a11*a32 - a12*a31 + a12*(textureCoordinate.x-0.5) - a11*(textureCoordinate.y-0.5) - a13*a32*(textureCoordinate.x-0.5)" +
                "                 - a23*a32*(textureCoordinate.x-0.5) + a13*a31*(textureCoordinate.y-0.5) + a23*a31*(textureCoordinate.y-0.5))/den;\n" +
                "     pCoordinate = clamp(pCoordinate+0.5,0.0,1.0);\n" +
                "     lowp vec4 textureColor = texture2D(inputImageTexture, pCoordinate);\n" +
                "     gl_FragColor = textureColor;\n" +
                "}\n"
		);
    	
    	// corner coordinates relative to the image center
    	float x0 = vertex[0].x - 0.5f;
    	float x1 = vertex[1].x - 0.5f;
    	float x2 = vertex[2].x - 0.5f;
    	float x3 = vertex[3].x - 0.5f;
    	float y0 = vertex[0].y - 0.5f;
    	float y1 = vertex[1].y - 0.5f;
    	float y2 = vertex[2].y - 0.5f;
    	float y3 = vertex[3].y - 0.5f;
    	// If the corners make detxy zero, Java float division gives infinities or NaN in every
    	// coefficient instead of throwing.
    	float detxy = x0*y1 - x1*y0 - x0*y3 + x1*y2 - x2*y1 + x3*y0 + x2*y3 - x3*y2;
         
    	// With corners (0,0), (1,0), (1,1), (0,1), detxy is 2, matrix11 and matrix22 become 1 and
    	// the other six become 0. The shader then gets den=1 and maps each coordinate to itself,
    	// so the image is left unchanged.
    	matrix11 = (2*x0*x2*y1
    			- 2*x1*x2*y0
    			- 2*x0*x3*y1
    			+ 2*x1*x3*y0
    			- 2*x0*x2*y3
    			+ 2*x0*x3*y2
    			+ 2*x1*x2*y3
    			- 2*x1*x3*y2)/detxy;
    	
    	matrix21 = -(2*x0*x1*y2
    			- 2*x0*x2*y1
    			- 2*x0*x1*y3
    			+ 2*x1*x3*y0
    			+ 2*x0*x2*y3
    			- 2*x2*x3*y0
    			- 2*x1*x3*y2
    			+ 2*x2*x3*y1)/detxy;
    	
    	matrix31 = (x0*x1*y2
    			- x1*x2*y0
    			- x0*x1*y3
    			+ x0*x3*y1
    			- x0*x3*y2
    			+ x2*x3*y0
    			+ x1*x2*y3
    			- x2*x3*y1)/detxy;
    	
    	matrix12 = (2*x0*y1*y2
    			- 2*x1*y0*y2
    			- 2*x0*y1*y3
    			+ 2*x1*y0*y3
    			- 2*x2*y0*y3
    			+ 2*x3*y0*y2
    			+ 2*x2*y1*y3
    			- 2*x3*y1*y2)/detxy;
    	
    	matrix22 = -(2*x1*y0*y2
    			- 2*x2*y0*y1
    			- 2*x0*y1*y3
    			+ 2*x3*y0*y1
    			+ 2*x0*y2*y3
    			- 2*x3*y0*y2
    			- 2*x1*y2*y3
    			+ 2*x2*y1*y3)/detxy;
    	
    	matrix32 = (x0*y1*y2
    			- x2*y0*y1
    			- x1*y0*y3
    			+ x3*y0*y1
    			- x0*y2*y3
    			+ x2*y0*y3
    			+ x1*y2*y3
    			- x3*y1*y2)/detxy;
    	
    	// matrix13 and matrix23 feed den in the shader, which makes the mapping projective; both
    	// are 0 for the unit-square corners, so den stays 1.
    	matrix13 = (2*x0*y2
    			- 2*x2*y0
    			- 2*x0*y3
    			- 2*x1*y2
    			+ 2*x2*y1
    			+ 2*x3*y0
    			+ 2*x1*y3
    			- 2*x3*y1)/detxy;
    	
    	matrix23 = (2*x0*y1
    			- 2*x1*y0
    			- x0*2*y2
    			+ y0*(2*x2)
    			+ x1*2*y3
    			- 2*x3*y1
    			- 2*x2*y3
    			+ 2*x3*y2)/detxy;
    	
    } 
    
    /**
     * The program is bound before the lookups, and the uniform names must match the declarations
     * in the constructor's shader source.
     */
    @Override
    public final void onInit() {
        super.onInit();
        GLES20.glUseProgram(getProgram());
        matrix11Location = GLES20.glGetUniformLocation(getProgram(), "a11");
        matrix12Location =  GLES20.glGetUniformLocation(getProgram(), "a12");
        matrix13Location = GLES20.glGetUniformLocation(getProgram(), "a13");
        matrix21Location = GLES20.glGetUniformLocation(getProgram(), "a21");
        matrix22Location = GLES20.glGetUniformLocation(getProgram(), "a22");
        matrix23Location = GLES20.glGetUniformLocation(getProgram(), "a23");
        matrix31Location = GLES20.glGetUniformLocation(getProgram(), "a31");
        matrix32Location = GLES20.glGetUniformLocation(getProgram(), "a32");
    }

    /**
     * glUniform1f writes to whichever program is currently in use, and the coefficients are sent
     * again on every draw.
     */
    @Override
    public final void onDrawBegin() {
        super.onDrawBegin();
        GLES20.glUniform1f(matrix11Location, matrix11);        
        GLES20.glUniform1f(matrix12Location, matrix12);
        GLES20.glUniform1f(matrix13Location, matrix13);
        GLES20.glUniform1f(matrix21Location, matrix21);        
        GLES20.glUniform1f(matrix22Location, matrix22);
        GLES20.glUniform1f(matrix23Location, matrix23);
        GLES20.glUniform1f(matrix31Location, matrix31);        
        GLES20.glUniform1f(matrix32Location, matrix32);
        
    }
}
