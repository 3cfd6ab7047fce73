/*
 * Keeps the first image's colour and takes the opacity from the second image. The mask pixel's
 * channel mean, times its own alpha, becomes the output alpha.
 */
package com.meltavex.filter.gpuimage.basefilter;

public class GPUImageMaskFilter extends GPUImageTwoInputFilter {

    public GPUImageMaskFilter() {
        // For a mask pixel (0.6, 0.3, 0.0) with alpha 1, the mean is 0.3. Opaque white gives full
        // opacity and black gives none.
        super("varying highp vec2 textureCoordinate;" +
        "varying highp vec2 textureCoordinate2;" +
        "uniform sampler2D inputImageTexture;" +
        "uniform sampler2D inputImageTexture2;" +
        "void main(){" +
        "\tlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);" +
        "\tlowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);" +
        "\tlowp float newAlpha = dot(textureColor2.rgb, vec3(.33333334, .33333334, .33333334)) * textureColor2.a;" +
        "\tgl_FragColor = vec4(textureColor.xyz, newAlpha);" +
        "}");
    }
}
