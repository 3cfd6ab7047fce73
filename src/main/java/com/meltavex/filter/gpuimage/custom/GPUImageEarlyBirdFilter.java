/*
 * Applies a fixed multi-step colour grade using five lookup textures after the image in input 1.
 * Each channel first goes through its own curve in texture 2. A luminance value with weights 0.3,
 * 0.59 and 0.11 then picks a colour from texture 3, which is mixed half and half with the curved
 * pixel and passed through a fixed 3×3 colour matrix. A distance-from-centre term next drives a
 * two-dimensional lookup in texture 4 and a blend with texture 5, and texture 6 applies a final
 * per-channel curve, with alpha always 1.0.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageSixInputFilter;

/**
 * Has no uniforms or fields of its own. Its behaviour comes only from the shader source handed to
 * the six-input base.
 */
public class GPUImageEarlyBirdFilter extends GPUImageSixInputFilter {

    /**
     * Lookups into textures 2 and 3 read row y = 0.5, so those maps act as one-dimensional curves
     * indexed by channel value. GLSL fills a mat3 constructor column by column, so the first three
     * numbers form the first column. The matrix rows then sum to 1.0, 1.0 and 0.9974, so a grey
     * pixel keeps about its level.
     */
    public GPUImageEarlyBirdFilter(){
        // tc maps texture coordinates 0..1 to -1..1, so d = dot(tc, tc) is 0 at the centre, 1 at
        // the middle of each edge and 2 at the corners, and texture 4 is read at (d, channel
        // value). The weight smoothstep(0, 1.25, d^1.35 / 1.65) is 0 at the centre, about 0.48 at
        // an edge midpoint and 1 at a corner. mix(sampled, texel, value) therefore uses texture
        // 5's result fully at the centre and the texture-4 result fully at the corners.
        super(
                "precision lowp float;\n" +
                        "\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +
                        " uniform sampler2D inputImageTexture3;\n" +
                        " uniform sampler2D inputImageTexture4;\n" +
                        " uniform sampler2D inputImageTexture5;\n" +
                        " uniform sampler2D inputImageTexture6;\n" +
                        " \n" +
                        " const mat3 saturate = mat3( \n" +
                        " 1.210300, \n" +
                        " -0.089700, \n" +
                        " -0.091000, \n" +
                        " -0.176100, \n" +
                        " 1.123900, \n" +
                        " -0.177400, \n" +
                        " -0.034200, \n" +
                        " -0.034200, \n" +
                        " 1.265800); \n" +
                        " const vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0);\n" +
                        " const vec3 desaturate = vec3(.3, .59, .11);\n" +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     vec2 lookup; \n" +
                        "     \n" +
                        "     lookup.y = 0.5;\n" +
                        "     lookup.x = texel.r;\n" +
                        "     texel.r = texture2D(inputImageTexture2, lookup).r;\n" +
                        "     \n" +
                        "     lookup.x = texel.g;\n" +
                        "     texel.g = texture2D(inputImageTexture2, lookup).g;\n" +
                        "     lookup.x = texel.b;\n" +
                        "     texel.b = texture2D(inputImageTexture2, lookup).b;\n" +
                        "     float desaturatedColor;\n" +
                        "     vec3 result;\n" +
                        "     desaturatedColor = dot(desaturate, texel);\n" +
                        "     lookup.x = desaturatedColor;\n" +
                        "     result.r = texture2D(inputImageTexture3, lookup).r;\n" +
                        "     lookup.x = desaturatedColor;\n" +
                        "     result.g = texture2D(inputImageTexture3, lookup).g;\n" +
                        "     lookup.x = desaturatedColor;\n" +
                        "     result.b = texture2D(inputImageTexture3, lookup).b;\n" +
                        "     texel = saturate * mix(texel, result, .5);\n" +
                        "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n" +
                        "     float d = dot(tc, tc);\n" +
                        "     vec3 sampled;\n" +
                        "     lookup.y = .5;\n" +
                        "     /* \n" +
                        "     llookup.x = texel.r;\n" +
                        "     sampled.r = texture2D(inputImageTexture4, lookup).r;\n" +
                        "     lookup.x = texel.g;\n" +
                        "     sampled.g = texture2D(inputImageTexture4, lookup).g;\n" +
                        "     lookup.x = texel.b;\n" +
                        "     sampled.b = texture2D(inputImageTexture4, lookup).b;\n" +
                        "     float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n" +
                        "     texel = mix(texel, sampled, value);\n" +
                        "     */ \n" +
                        "     //--- \n" +
                        "     lookup = vec2(d, texel.r);\n" +
                        "     texel.r = texture2D(inputImageTexture4, lookup).r;\n" +
                        "     lookup.y = texel.g;\n" +
                        "     texel.g = texture2D(inputImageTexture4, lookup).g;\n" +
                        "     lookup.y = texel.b;\n" +
                        "     texel.b\t= texture2D(inputImageTexture4, lookup).b;\n" +
                        "     float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n" +
                        "     //---\n" +
                        "     lookup.x = texel.r;\n" +
                        "     sampled.r = texture2D(inputImageTexture5, lookup).r;\n" +
                        "     lookup.x = texel.g;\n" +
                        "     sampled.g = texture2D(inputImageTexture5, lookup).g;\n" +
                        "     lookup.x = texel.b;\n" +
                        "     sampled.b = texture2D(inputImageTexture5, lookup).b;\n" +
                        "     texel = mix(sampled, texel, value);\n" +
                        "     lookup.x = texel.r;\n" +
                        "     texel.r = texture2D(inputImageTexture6, lookup).r;\n" +
                        "     lookup.x = texel.g;\n" +
                        "     texel.g = texture2D(inputImageTexture6, lookup).g;\n" +
                        "     lookup.x = texel.b;\n" +
                        "     texel.b = texture2D(inputImageTexture6, lookup).b;\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }");
    }

}
