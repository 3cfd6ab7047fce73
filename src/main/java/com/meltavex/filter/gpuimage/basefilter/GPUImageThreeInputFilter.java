package com.meltavex.filter.gpuimage.basefilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Adds inputImageTexture3 on texture unit 4: the mask filter's output when one is set, else the
 * third bitmap.
 */
public class GPUImageThreeInputFilter extends GPUImageTwoInputFilter {
    protected int filterThirdTextureCoordinateAttribute;
    protected int filterInputTextureUniform3;
    protected int filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
    protected ByteBuffer texture3CoordinatesBuffer;
    private Bitmap bitmap3;

    public GPUImageThreeInputFilter(String fragmentShader) {
        this(inputsVertexShader(3), fragmentShader);
    }

    protected GPUImageThreeInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // The third input gets its own coordinate buffer, separate from the second input's.
        texture3CoordinatesBuffer = coordinatesBuffer();
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        filterThirdTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (bitmap3 != null) {
            setBitmap3(bitmap3);
        }
    }

    /**
     * The bitmap is kept so onInitialized can queue the upload again. Once a texture exists, a
     * later bitmap is remembered but not loaded.
     */
    public void setBitmap3(final Bitmap bitmap) {
        bitmap3 = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (filterSourceTexture3 == OpenGlUtils.NO_TEXTURE) {
                    // Unit 4 is made active before loading, the same unit bindExtraTextures binds
                    // this input to.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    /** The two curve maps the deforming filters read as inputs 2 and 3. */
    public void setDeformMaps(Bitmap map2, Bitmap map3) {
        // map2 goes to the second input and map3 to the third; both are uploaded at the next draw.
        setBitmap(map2);
        setBitmap3(map3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[] {filterSourceTexture3}, 0);
        // Resetting to NO_TEXTURE lets a later setBitmap3 load a new texture.
        filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void bindExtraTextures() {
        super.bindExtraTextures();
        // The mask filter's output, when set, takes the place of the loaded bitmap. The bitmap
        // texture is kept but not bound.
        bindInput(4, filterThirdTextureCoordinateAttribute, filterInputTextureUniform3,
                maskFilter != null ? maskFilter.outputTexture : filterSourceTexture3, texture3CoordinatesBuffer);
    }
}
