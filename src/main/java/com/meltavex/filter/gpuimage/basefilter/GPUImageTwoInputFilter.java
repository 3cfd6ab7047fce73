package com.meltavex.filter.gpuimage.basefilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A filter with a second input texture (inputImageTexture2, on texture unit 3): the output of the
 * second or overlay filter when one is set, else the bitmap given to setBitmap. The subclasses add
 * inputs 3 to 6 on units 4 to 7.
 */
public class GPUImageTwoInputFilter extends GPUImageFilterNewBlend {
    protected int filterSecondTextureCoordinateAttribute;
    protected int filterInputTextureUniform2;
    /**
     * Stays NO_TEXTURE until a queued upload runs, and again after onDestroy.
     */
    protected int filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
    protected ByteBuffer texture2CoordinatesBuffer;
    /**
     * Kept so that onInitialized can queue the upload again for a bitmap given before
     * initialization.
     */
    private Bitmap bitmap2;

    public GPUImageTwoInputFilter(String fragmentShader) {
        this(inputsVertexShader(2), fragmentShader);
    }

    protected GPUImageTwoInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // Each extra input gets its own buffer with the plain unturned, unmirrored coordinates, so
        // the second input is never rotated with the frame.
        texture2CoordinatesBuffer = coordinatesBuffer();
    }

    /** A vertex shader passing coordinates to textureCoordinate, textureCoordinate2 .. N. */
    protected static String inputsVertexShader(int inputs) {
        // With inputs 1 or less only textureCoordinate is declared. With inputs 3 it also passes
        // textureCoordinate2 and textureCoordinate3, each from its own attribute.
        StringBuilder head = new StringBuilder("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n"
                + "varying vec2 textureCoordinate;\n");
        StringBuilder body = new StringBuilder("void main()\n{\n    gl_Position = position;\n"
                + "    textureCoordinate = inputTextureCoordinate.xy;\n");
        for (int i = 2; i <= inputs; i++) {
            head.append("attribute vec4 inputTextureCoordinate").append(i).append(";\n")
                    .append("varying vec2 textureCoordinate").append(i).append(";\n");
            body.append("    textureCoordinate").append(i).append(" = inputTextureCoordinate").append(i).append(".xy;\n");
        }
        return head.append(body).append("}").toString();
    }

    protected static ByteBuffer coordinatesBuffer() {
        float[] coords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false);
        // Eight floats of four bytes each make 32 bytes. Direct and in native order, because GL
        // reads the memory as it is.
        ByteBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder());
        buffer.asFloatBuffer().put(coords);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        filterSecondTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The NO_TEXTURE check in setBitmap keeps this second queued upload from making another
        // texture once one exists.
        if (bitmap2 != null) {
            setBitmap(bitmap2);
        }
    }

    public void setBitmap(final Bitmap bitmap) {
        bitmap2 = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Only the first bitmap is uploaded. Later setBitmap calls leave the texture as it
                // is until onDestroy resets it to NO_TEXTURE.
                if (filterSourceTexture2 == OpenGlUtils.NO_TEXTURE) {
                    // The upload binds on the active unit, so this keeps that bind on the unit the
                    // second input is drawn from.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    // Not recycled: bitmap2 still holds it and may be uploaded again after
                    // onDestroy and a new initialization.
                    filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[] {filterSourceTexture2}, 0);
        // Reset so the next setBitmap or onInitialized makes a fresh texture rather than skipping
        // the upload.
        filterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // After super, so the parent's setup for the first input comes before the extra inputs are
        // bound.
        bindExtraTextures();
    }

    /** Binds the inputs past the first; the subclasses bind theirs after calling this. */
    protected void bindExtraTextures() {
        // A set second filter's output takes precedence over the bitmap texture.
        bindInput(3, filterSecondTextureCoordinateAttribute, filterInputTextureUniform2,
                secondFilter != null ? secondFilter.outputTexture : filterSourceTexture2, texture2CoordinatesBuffer);
    }

    protected static void bindInput(int unit, int attribute, int uniform, int texture, Buffer coordinates) {
        GLES20.glEnableVertexAttribArray(attribute);
        // Unit n is GL_TEXTURE0 + n, and the sampler uniform is given the same n; for example,
        // unit 3 binds GL_TEXTURE3 and sets the uniform to 3.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(uniform, unit);
        // Rewound because glVertexAttribPointer reads from the buffer's current position. Two
        // floats per corner, tightly packed (stride 0).
        coordinates.position(0);
        GLES20.glVertexAttribPointer(attribute, 2, GLES20.GL_FLOAT, false, 0, coordinates);
    }
}
