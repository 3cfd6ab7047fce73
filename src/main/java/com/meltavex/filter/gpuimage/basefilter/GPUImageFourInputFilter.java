package com.meltavex.filter.gpuimage.basefilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * Adds inputImageTexture4 on texture unit 5, loaded from the fourth bitmap.
 */
public class GPUImageFourInputFilter extends GPUImageThreeInputFilter {
    private int textureCoordinateAttribute4;
    private int inputTextureUniform4;
    private int sourceTexture4 = OpenGlUtils.NO_TEXTURE;
    private Bitmap bitmap4;

    public GPUImageFourInputFilter(String fragmentShader) {
        // Built for four inputs so inputTextureCoordinate4 exists in the vertex shader.
        this(inputsVertexShader(4), fragmentShader);
    }

    protected GPUImageFourInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        textureCoordinateAttribute4 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate4");
        inputTextureUniform4 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A bitmap given before initialisation is queued again for upload now.
        if (bitmap4 != null) {
            setBitmap4(bitmap4);
        }
    }

    public void setBitmap4(final Bitmap bitmap) {
        bitmap4 = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Loaded once per texture lifetime; a later bitmap only shows after onDestroy
                // clears the texture.
                if (sourceTexture4 == OpenGlUtils.NO_TEXTURE) {
                    // Unit 5 is made active first, matching the unit bindInput uses below.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                    sourceTexture4 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    /** The shadow, midtone and highlight maps of the colour balance filters (inputs 2 to 4). */
    public void setBalanceMaps(Bitmap shadowMap, Bitmap midtoneMap, Bitmap highlightMap) {
        // The call order fixes which shader input gets which map.
        setBitmap(shadowMap);
        setBitmap3(midtoneMap);
        setBitmap4(highlightMap);
    }

    /** The two side curves and the strength curve of the face-lift filter (inputs 2 to 4). */
    public void setLiftMaps(Bitmap leftMap, Bitmap rightMap, Bitmap strengthMap) {
        setBitmap(leftMap);
        setBitmap3(rightMap);
        setBitmap4(strengthMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[] {sourceTexture4}, 0);
        // Reset so a re-initialised filter uploads the kept bitmap again.
        sourceTexture4 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void bindExtraTextures() {
        super.bindExtraTextures();
        // Input 4 uses the second input's coordinates.
        bindInput(5, textureCoordinateAttribute4, inputTextureUniform4, sourceTexture4, texture2CoordinatesBuffer);
    }
}
