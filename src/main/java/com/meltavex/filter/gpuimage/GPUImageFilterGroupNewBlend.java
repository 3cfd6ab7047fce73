/*
 * Chains GPUImageFilterNewBlend filters like the plain group, but tilt-shift sub-groups render
 * into the framebuffer handed to them instead of one this group binds. Besides the intermediate
 * framebuffers and textures built in onOutputSizeChanged, each intermediate filter learns its
 * target texture through outputTexture. onDraw picks texture coordinates for each pass from the
 * chain length and from the filter count of tilt-shift groups. It then hands the last texture to
 * the final filter along with the caller's buffers. onInitialized and then onOutputSizeChanged
 * must run before onDraw does any work.
 */
package com.meltavex.filter.gpuimage;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageTiltshiftFilterGroup;
import com.meltavex.filter.gpuimage.basefilter.Rotation;
import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.List;

@SuppressLint("WrongCall")
public class GPUImageFilterGroupNewBlend extends GPUImageFilterNewBlend {

    /**
     * Holds one framebuffer and one texture per filter except the last, indexed alike; both arrays
     * stay null until onOutputSizeChanged and again after destroyFramebuffers.
     */
    private int[] framebuffers;
    private int[] textures;
	private List filters;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private final FloatBuffer flippedTextureBuffer;

    public GPUImageFilterGroupNewBlend(List filters) {
    	super();
        this.filters = filters;
        cubeBuffer = ByteBuffer.allocateDirect(GPUImageRendererNew.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        cubeBuffer.put(GPUImageRendererNew.CUBE).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        float[] fArr = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        flippedTextureBuffer = ByteBuffer.allocateDirect(fArr.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedTextureBuffer.put(fArr).position(0);
    }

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
        if (!isInitialized() || framebuffers == null || textures == null) {
            return;
        }
        int size = this.filters.size();
        // needFlip starts true for an even chain length, and it only affects pass 0 when that
        // filter is not a tilt-shift group.
        boolean needFlip = ( size%2 == 0 )? true:false;
        // The first tilt-shift group with an even filter count inverts the flip of the first pass
        for(int k=0;k<size-1;k++){
            GPUImageFilterNew filter = (GPUImageFilterNew) this.filters.get(k);
            if (filter instanceof GPUImageTiltshiftFilterGroup ){
                int tiltshift = ((GPUImageTiltshiftFilterGroup) filter).getFilterCount();
                needFlip = (tiltshift%2 == 0) ? (!needFlip):(needFlip);
                break;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            GPUImageFilterNew filter = (GPUImageFilterNew) this.filters.get(i);
            if (filter instanceof GPUImageTiltshiftFilterGroup ){
                ((GPUImageTiltshiftFilterGroup)filter).setOutputFramebuffer(framebuffers[i]);
                int tiltshift = ((GPUImageTiltshiftFilterGroup) filter).getFilterCount();
                // An even count gets plain coordinates and an odd count gets flipped ones,
                // whatever needFlip holds.
                FloatBuffer floatBuffer = (tiltshift%2 == 0) ? this.textureBuffer : this.flippedTextureBuffer;

                filter.onDraw(textureId, this.cubeBuffer, floatBuffer);
            }else {

                GLES20.glBindFramebuffer(36160, framebuffers[i]);
                // Sets the clear color to opaque black
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

                filter.onDraw(textureId, this.cubeBuffer, (i == 0 && needFlip) ? this.flippedTextureBuffer: this.textureBuffer);

                GLES20.glBindFramebuffer(36160, 0);

            }
            // Both branches leave this pass's result in textures[i], which the next pass reads.
            textureId = textures[i];

        }
        // The caller's buffers are used here, and after a plain pass the framebuffer binding is
        // back at 0.
        GPUImageFilterNewBlend filter2 = (GPUImageFilterNewBlend) this.filters.get(this.filters.size() - 1);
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
        // One slot per filter but the last; an empty list makes the length negative and the
        // allocation throws.
        this.framebuffers = new int[(size - 1)];
        this.textures = new int[(size - 1)];
        for (int i = 0; i < size - 1; i++) {
            ((GPUImageFilterNewBlend) this.filters.get(i)).onOutputSizeChanged(width, height);
            GLES20.glGenFramebuffers(1, this.framebuffers, i);
            GLES20.glGenTextures(1, this.textures, i);
            GLES20.glBindTexture(3553, this.textures[i]);
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glBindFramebuffer(36160, this.framebuffers[i]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textures[i], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
            
            ((GPUImageFilterNewBlend) this.filters.get(i)).outputTexture=this.textures[i];
        }
        ((GPUImageFilterNewBlend) this.filters.get(size - 1)).onOutputSizeChanged(width, height);
    }

    @Override
    public final void onDestroy() {
        // Frees the group's GL objects first, then destroys each child, then the base class.
        destroyFramebuffers();
        Iterator iterator = filters.iterator();
        while (iterator.hasNext()) {
            ((GPUImageFilterNew) iterator.next()).destroy();
        }
        super.onDestroy();
    }
}
