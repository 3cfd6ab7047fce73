package com.meltavex.filter.gpuimage.basefilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * Adds inputImageTexture6 on texture unit 7, loaded from the sixth bitmap.
 */
public class GPUImageSixInputFilter extends GPUImageFiveInputFilter {
    private int textureCoordinateAttribute6;
    private int inputTextureUniform6;
    /**
     * NO_TEXTURE marks that nothing is loaded yet; the queued upload runs only while it holds.
     */
    private int sourceTexture6 = OpenGlUtils.NO_TEXTURE;
    private Bitmap bitmap6;

    public GPUImageSixInputFilter(String fragmentShader) {
        this(inputsVertexShader(6), fragmentShader);
    }

    protected GPUImageSixInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        textureCoordinateAttribute6 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate6");
        inputTextureUniform6 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture6");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (bitmap6 != null) {
            setBitmap6(bitmap6);
        }
    }

    /**
     * The bitmap is kept so onInitialized can queue the upload again. The upload runs at the next
     * draw, and once a texture exists a later bitmap is not loaded.
     */
    public void setBitmap6(final Bitmap bitmap) {
        bitmap6 = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (sourceTexture6 == OpenGlUtils.NO_TEXTURE) {
                    // Unit 7 is made active before loading, the same unit bindExtraTextures binds
                    // this input to.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
                    sourceTexture6 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[] {sourceTexture6}, 0);
        // Resetting to NO_TEXTURE lets a later setBitmap6 load a new texture.
        sourceTexture6 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void bindExtraTextures() {
        super.bindExtraTextures();
        // The sixth input reuses the second input's coordinate buffer.
        bindInput(7, textureCoordinateAttribute6, inputTextureUniform6, sourceTexture6, texture2CoordinatesBuffer);
    }
}
