package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

import java.nio.FloatBuffer;

/**
 * A member of a blend group that draws into the framebuffer the group hands it rather than the
 * one bound; getFilterCount tells the group how many passes it makes, which decides the flip of
 * its texture coordinates.
 */
public class GPUImageTiltshiftFilterGroup extends GPUImageFilterNewBlend {
    private int outputFramebuffer;

    public int getFilterCount() {
        return 1;
    }

    public void setOutputFramebuffer(int framebuffer) {
        outputFramebuffer = framebuffer;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The group's framebuffer is bound only for this draw. Afterwards framebuffer 0 is bound,
        // not whatever was bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebuffer);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
