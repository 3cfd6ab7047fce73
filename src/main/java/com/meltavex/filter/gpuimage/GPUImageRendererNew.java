package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.OpenGlUtils;
import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one image through a filter into the current GL surface; GPUImageNew drives it on an
 * offscreen surface.
 */
public class GPUImageRendererNew {
    /**
     * Corners of the full clip-space quad as x, y pairs: bottom-left, bottom-right, top-left,
     * top-right.
     */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final GPUImageFilterNew filter;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private int imageTexture = OpenGlUtils.NO_TEXTURE;

    public GPUImageRendererNew(GPUImageFilterNew filter) {
        this.filter = filter;
        cubeBuffer = floatBuffer(CUBE);
        textureBuffer = floatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float, so 8 values take 32 bytes. The buffer is direct and in native
        // order so GL can read it.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewound so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Needs a current GL context. The texture belongs to this renderer until deleteImage.
        imageTexture = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
    }

    public void onSurfaceCreated() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.init();
    }

    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
    }

    public void onDrawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        filter.onDraw(imageTexture, cubeBuffer, textureBuffer);
    }

    public void deleteImage() {
        GLES20.glDeleteTextures(1, new int[] {imageTexture}, 0);
        imageTexture = OpenGlUtils.NO_TEXTURE;
    }
}
