/*
 * Shifts colour temperature in opposite directions on the two sides of the image. Pixels with x
 * below 0.45 are adjusted by +temperature, those above 0.55 by -temperature, and the band between
 * blends the two results. The Java side holds one float, bound to the temperature uniform in
 * bindUniformLocations and sent in uploadUniformValues.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * 冷暖调滤镜
 */

public class GPUImageCoolWarmFilter extends GPUImageFilterNewBlend {

    private int temperatureLocation;
    /**
     * Set to 2.0 in the constructor. The shader skips the whole adjustment when its magnitude is
     * at most 0.01.
     */
    private float temperatureValue = 0.0f;

    /**
     * The shader moves each pixel into a luma plus two colour-difference form, adds 0.375 ×
     * temperature × sin(luma × π) times a fixed vector (one for positive and another for
     * non-positive temperature), and converts back. The sine is 0 at luma 0 and 1, so pure black
     * and white stay put, and it peaks at luma 0.5, where temperature 2.0 scales the vector by
     * 0.75. In the middle band the mix weight (x - 0.45) × 10 runs from 0 to 1, so x = 0.5 takes
     * half of each side. The output, alpha included, is clamped to 0..1.
     */
    public GPUImageCoolWarmFilter() {
        super("precision mediump float;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform float temperature;\n" +
                " float getLuma(vec3 rgbP) {\n" +
                "     return  (0.299 * rgbP.r) +\n" +
                "     (0.587 * rgbP.g) +\n" +
                "     (0.114 * rgbP.b);\n" +
                " }\n" +
                " vec3 rgbToYuv(vec3 inP) {\n" +
                "     vec3 outP;\n" +
                "     outP.r = getLuma(inP);\n" +
                "     outP.g = (1.0/1.772)*(inP.b - outP.r);\n" +
                "     outP.b = (1.0/1.402)*(inP.r - outP.r);\n" +
                "     return outP;\n" +
                " }\n" +
                "\n" +
                " vec3 yuvToRgb(vec3 inP) {\n" +
                "     float y = inP.r;\n" +
                "     float u = inP.g;\n" +
                "     float v = inP.b;\n" +
                "     vec3 outP;\n" +
                "     outP.r = 1.402 * v + y;\n" +
                "     outP.g = (y - (0.299 * 1.402 / 0.587) * v -\n" +
                "               (0.114 * 1.772 / 0.587) * u);\n" +
                "     outP.b = 1.772 * u + y;\n" +
                "     return outP;\n" +
                " }\n" +
                " vec3 adjustTemperature(float tempDelta, vec3 inRgb) {\n" +
                "     vec3 yuvVec;\n" +
                "\n" +
                "     if (tempDelta > 0.0 ) {\n" +
                "         yuvVec =  vec3(0.1765, -0.1255, 0.0902);\n" +
                "     } else {\n" +
                "         yuvVec = -vec3(0.0588,  0.1569, -0.1255);\n" +
                "     }\n" +
                "     vec3 yuvColor = rgbToYuv(inRgb);\n" +
                "\n" +
                "     float luma = yuvColor.r;\n" +
                "\n" +
                "     float curveScale = sin(luma * 3.14159); // a hump\n" +
                "\n" +
                "     yuvColor += 0.375 * tempDelta * curveScale * yuvVec;\n" +
                "     inRgb = yuvToRgb(yuvColor);\n" +
                "     return inRgb;\n" +
                " }\n" +
                " void main() {\n" +
                "     vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     const float TOOL_ON_EPSILON = 0.01;  " +
                "   vec3 rgb1,rgb2;\n" +
                "\n" +
                "     \n" +
                "     if (abs(temperature)>TOOL_ON_EPSILON)\n" +
                "     {\n" +
                "         if(textureCoordinate.x<0.45)\n" +
                "           texel.rgb=adjustTemperature(temperature,texel.rgb);\n" +
                "         else if(textureCoordinate.x>0.55)\n" +
                "           texel.rgb=adjustTemperature(-temperature,texel.rgb);\n" +
                "         else\n" +
                "          {\n" +
                "           rgb1 = adjustTemperature(temperature,texel.rgb);\n" +
                "           rgb2 = adjustTemperature(-temperature,texel.rgb);\n" +
                "           texel.rgb = mix(rgb1,rgb2,(textureCoordinate.x-0.45)*10.0);\n" +
                "         }\n" +
                "     }\n" +
                "     \n" +
                "     gl_FragColor=clamp(texel,0.0,1.0);\n" +
                "    }");
        temperatureValue = 2.0f;
    }

    /**
     * Looks up the temperature uniform after the base filter's bindings. The handle is -1 if the
     * name is absent.
     */
    @Override
    public final void bindUniformLocations() {
        super.bindUniformLocations();
        temperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
    }

    @Override
    public final void uploadUniformValues() {
        super.uploadUniformValues();
        temperatureValue = this.temperatureValue;
        // Sends the float on each upload, after the base filter's values.
        setFloat(temperatureLocation, temperatureValue);
    }
}
