/*
 * Maps each pixel's brightness onto a second texture used as a gradient strip, sampling its middle
 * row, and outputs that colour fully opaque.
 */
package com.meltavex.filter.gpuimage.basefilter;

public class GPUImageGradientMapFilter extends GPUImageTwoInputFilter {

    public GPUImageGradientMapFilter() {
        // The weights sum to 1.0, so t stays in 0..1. Pure red (1,0,0) gives t = .2125, about a
        // fifth of the way across the strip, and white reads its right end.
        super("precision lowp float;" +
        "varying highp vec2 textureCoordinate;" +
        "uniform sampler2D inputImageTexture;" +
        "uniform sampler2D inputImageTexture2;" +
        "void main(){" +
        "   vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;" +
        "   vec3 luma = vec3(.2125, .7154, .0721);" +
        "   float t = dot(luma, texel);" +
        "   vec3 gradSample = texture2D(inputImageTexture2, vec2(t, .5)).rgb;" +
        "   gl_FragColor = vec4(gradSample, 1.0);" +
        "}");
    }

}
