package com.meltavex.filter.gpuimage;

import com.meltavex.filter.gpuimage.basefilter.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * A filter that can take its inputs from other members of the same GPUImageFilterGroupNewBlend.
 * The group hands each member but the last the texture it renders into (outputTexture). A blend
 * filter set here replaces this filter's own input with that filter's output; the second (or
 * overlay) filter feeds the second input and the mask filter the third input of the multi-input
 * filters. With the no-argument constructor it passes its input through, which snapshots the
 * frame at its place in the chain.
 */
public class GPUImageFilterNewBlend extends GPUImageFilterNew {
    /** The texture this filter renders into inside a blend group; set by the group. */
    public int outputTexture = OpenGlUtils.NO_TEXTURE;
    /** The texture holding this filter's last drawn frame. */
    public int secondPassFrameTexture = OpenGlUtils.NO_TEXTURE;
    /**
     * When set, onDraw reads this filter's outputTexture in place of the texture it is handed.
     */
    private GPUImageFilterNewBlend blendFilter;
    /**
     * Shared by setSecondFilter and setOverlayFilter, so whichever of them is called last wins.
     */
    protected GPUImageFilterNewBlend secondFilter;
    protected GPUImageFilterNewBlend maskFilter;

    public GPUImageFilterNewBlend() {
        super();
    }

    public GPUImageFilterNewBlend(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public GPUImageFilterNewBlend(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void setBlendFilter(GPUImageFilterNewBlend filter) {
        blendFilter = filter;
    }

    public void setSecondFilter(GPUImageFilterNewBlend filter) {
        secondFilter = filter;
    }

    public void setOverlayFilter(GPUImageFilterNewBlend filter) {
        secondFilter = filter;
    }

    public void setMaskFilter(GPUImageFilterNewBlend filter) {
        maskFilter = filter;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Only the input texture is swapped; the vertex and texture coordinates pass through
        // unchanged.
        super.onDraw(blendFilter != null ? blendFilter.outputTexture : textureId, cubeBuffer, textureBuffer);
        // Copied after the draw, so it stays NO_TEXTURE until this filter has drawn once.
        secondPassFrameTexture = outputTexture;
    }
}
