package com.meltavex.filter.gpuimage.basefilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * Adds inputImageTexture5 on texture unit 6, loaded from the fifth bitmap.
 */
public class GPUImageFiveInputFilter extends GPUImageFourInputFilter {
    private int textureCoordinateAttribute5;
    private int inputTextureUniform5;
    private int sourceTexture5 = OpenGlUtils.NO_TEXTURE;
    private Bitmap bitmap5;

    public GPUImageFiveInputFilter(String fragmentShader) {
        // The vertex shader is built for five inputs so inputTextureCoordinate5 exists.
        this(inputsVertexShader(5), fragmentShader);
    }

    protected GPUImageFiveInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        textureCoordinateAttribute5 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate5");
        inputTextureUniform5 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture5");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A bitmap given before initialisation is queued again for upload now.
        if (bitmap5 != null) {
            setBitmap5(bitmap5);
        }
    }

    public void setBitmap5(final Bitmap bitmap) {
        bitmap5 = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Loads only while no texture exists; a new bitmap replaces it only after
                // onDestroy resets it.
                if (sourceTexture5 == OpenGlUtils.NO_TEXTURE) {
                    // Unit 6 is made active before the upload, matching the unit bindInput uses.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
                    sourceTexture5 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[] {sourceTexture5}, 0);
        // Reset so the kept bitmap is uploaded again after re-initialisation.
        sourceTexture5 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void bindExtraTextures() {
        super.bindExtraTextures();
        // Shares the second input's coordinates, so input 5 is mapped like input 2.
        bindInput(6, textureCoordinateAttribute5, inputTextureUniform5, sourceTexture5, texture2CoordinatesBuffer);
    }
}
