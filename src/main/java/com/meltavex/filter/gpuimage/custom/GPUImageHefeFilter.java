/*
 * Grades the image with five helper textures. The pixel is first multiplied by texture 2 sampled
 * at the same coordinate, and each channel is then remapped through its own row of texture 3: rows
 * 0.16666, 0.5 and 0.83333 for red, green and blue.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageSixInputFilter;

public class GPUImageHefeFilter extends GPUImageSixInputFilter {
    public GPUImageHefeFilter() {
        // Texture 6, sampled at the pixel's own coordinate, supplies the x coordinate into texture
        // 5 and the remapped channel supplies the y coordinate, so texture 5 serves as a
        // two-dimensional table for each channel. Its result, with alpha fixed at 1.0, is the
        // colour written out.
        super("precision lowp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "uniform sampler2D inputImageTexture4;\n" +
                "uniform sampler2D inputImageTexture5;\n" +
                "uniform sampler2D inputImageTexture6;\n" +
                "void main()\n" +
                "{" +
                "\t\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                "\tvec3 edge = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
                "\ttexel = texel * edge;\n" +
                "\ttexel = vec3(" +
                "\t\ttexture2D(inputImageTexture3, vec2(texel.r, .16666)).r," +
                "\t\ttexture2D(inputImageTexture3, vec2(texel.g, .5)).g," +
                "\t\ttexture2D(inputImageTexture3, vec2(texel.b, .83333)).b" +
                ");\n" +
                "\tvec3 luma = vec3(.30, .59, .11);\n" +
                "\tvec3 gradSample = texture2D(inputImageTexture4, vec2(dot(luma, texel), .5)).rgb;\n" +
                "\tvec3 final = vec3(" +
                "\t\ttexture2D(inputImageTexture5, vec2(gradSample.r, texel.r)).r," +
                "\t\ttexture2D(inputImageTexture5, vec2(gradSample.g, texel.g)).g," +
                "\t\ttexture2D(inputImageTexture5, vec2(gradSample.b, texel.b)).b" +
                "\t);\n" +
                "\tvec3 metal = texture2D(inputImageTexture6, textureCoordinate).rgb;\n" +
                "\tvec3 metaled = vec3(" +
                "\t\ttexture2D(inputImageTexture5, vec2(metal.r, texel.r)).r," +
                "\t\ttexture2D(inputImageTexture5, vec2(metal.g, texel.g)).g," +
                "\t\ttexture2D(inputImageTexture5, vec2(metal.b, texel.b)).b" +
                "\t);\n" +
                "\tgl_FragColor = vec4(metaled, 1.0);\n" +
                "}\n");
    }
}
