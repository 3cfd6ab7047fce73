/*
 * Chains a list of GPUImageFilterNew filters into one filter. Every filter except the last renders
 * into its own offscreen framebuffer-backed texture, and each pass reads the previous pass's
 * texture. The lifecycle is ordered: onInitialized initializes every child, and
 * onOutputSizeChanged allocates the intermediate framebuffers and textures for the current size.
 * Only after that does onDraw run the chain, and onDestroy frees the group's GL objects before
 * destroying the children. The last filter draws with the caller's vertex and texture buffers.
 */
package com.meltavex.filter.gpuimage;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.Rotation;
import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.List;

@SuppressLint("WrongCall")
public class GPUImageFilterGroupNew extends GPUImageFilterNew {

    /**
     * Holds one framebuffer and one texture per filter except the last, indexed alike; both arrays
     * are null until onOutputSizeChanged runs and again after destroyFramebuffers.
     */
    private int[] framebuffers;
    private int[] textures;
	private List filters;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private final FloatBuffer flippedTextureBuffer;

    public GPUImageFilterGroupNew(List filters) {
        this.filters = filters;
        // Each buffer is direct, in native order and 4 bytes per float, and is rewound to position
        // 0 after filling so GL reads from the start.
        cubeBuffer = ByteBuffer.allocateDirect(GPUImageRendererNew.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        cubeBuffer.put(GPUImageRendererNew.CUBE).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        // These coordinates come from getRotation with its last flag set and are used only for the
        // first pass when the filter count is even.
        float[] fArr = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        flippedTextureBuffer = ByteBuffer.allocateDirect(fArr.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedTextureBuffer.put(fArr).position(0);
    }

    /**
     * Deleting and then nulling both arrays makes a second call a no-op and makes onDraw skip
     * drawing until sizes are set again.
     */
    private void destroyFramebuffers() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
    }

    @Override
    public final void onDraw(int textureId, FloatBuffer vertexBuffer,
            FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        // Before the first onOutputSizeChanged the arrays are null and nothing is drawn, though
        // pending tasks still run above.
        if (!isInitialized() || framebuffers == null || textures == null) {
            return;
        }
        int size = this.filters.size();
        // Example with three filters: filter 0 draws the input into framebuffers[0], filter 1
        // draws textures[0] into framebuffers[1], and filter 2 draws textures[1] below. With one
        // filter this loop is skipped.
        for (int i = 0; i < size - 1; i++) {
            GPUImageFilterNew filter = (GPUImageFilterNew) this.filters.get(i);
            GLES20.glBindFramebuffer(36160, framebuffers[i]);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            // The first pass uses flipped texture coordinates when the filter count is even
            filter.onDraw(textureId, this.cubeBuffer,
                    (i == 0 && filters.size() % 2 == 0) ? flippedTextureBuffer
                            : this.textureBuffer);
            // Restoring binding 0 means the final filter renders to the default framebuffer rather
            // than the last offscreen target.
            GLES20.glBindFramebuffer(36160, 0);
            textureId = textures[i];
        }
        GPUImageFilterNew filter2 = (GPUImageFilterNew) this.filters.get(this.filters.size() - 1);
        filter2.onDraw(textureId, vertexBuffer, textureBuffer);

    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        Iterator iterator = filters.iterator();
        while (iterator.hasNext()) {
            ((GPUImageFilterNew) iterator.next()).init();
        }
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (framebuffers != null) {
            destroyFramebuffers();
        }
        int size = this.filters.size();
        // One slot per filter but the last, so a single filter gets empty arrays and draws
        // directly. An empty list makes the length negative and this allocation throws.
        this.framebuffers = new int[(size - 1)];
        this.textures = new int[(size - 1)];
        for (int i = 0; i < size - 1; i++) {
            ((GPUImageFilterNew) this.filters.get(i)).onOutputSizeChanged(width, height);
            GLES20.glGenFramebuffers(1, this.framebuffers, i);
            GLES20.glGenTextures(1, this.textures, i);
            GLES20.glBindTexture(3553, this.textures[i]);
            // Allocates width by height storage with no initial pixels; the filter pass fills it.
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glBindFramebuffer(36160, this.framebuffers[i]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textures[i], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
        }
        ((GPUImageFilterNew) this.filters.get(size - 1)).onOutputSizeChanged(width, height);
    }

    @Override
    public final void onDestroy() {
        destroyFramebuffers();
        Iterator iterator = filters.iterator();
        while (iterator.hasNext()) {
            ((GPUImageFilterNew) iterator.next()).destroy();
        }
        super.onDestroy();
    }
}
