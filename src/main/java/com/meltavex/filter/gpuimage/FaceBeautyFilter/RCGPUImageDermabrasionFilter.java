package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageThreeInputFilter;

/**
 * Skin smoothing. Each pixel of the blend filter's output is averaged with eight neighbours on a
 * ring, each weighed by how close its colour is (a Gaussian of the colour distance with the given
 * sigma), so edges stay. The smoothed colour is mixed in where the skin mask (the second filter's
 * output) is white, by the amount the parameter picture (a lookup along x by the mask value) gives.
 * The ring's radius shrinks as more faces share the photo.
 */
public class RCGPUImageDermabrasionFilter extends GPUImageThreeInputFilter {
    private final float sigma;
    private final float[] ringStep;
    private int sigmaLocation;
    private int ringStepLocation;

    public RCGPUImageDermabrasionFilter(int faceCount, float sigma, int imageWidth, int imageHeight) {
        // The skin mask is the red channel of the second input.
        super(shader("texture2D(inputImageTexture2, textureCoordinate2).r", "inputImageTexture3"));
        this.sigma = sigma;
        ringStep = ringStep(faceCount, imageWidth, imageHeight);
    }

    static float[] ringStep(int faceCount, int imageWidth, int imageHeight) {
        // Radius in pixels is the shorter side / (150 × faces), held to 1 to 6. For example,
        // 1080x1920 with 1 face gives 7.2, held to 6; with 3 faces it gives 2.4. A face count of 0
        // or less counts as 1.
        float radius = Math.max(1f, Math.min(6f, Math.min(imageWidth, imageHeight) / (150f * Math.max(faceCount, 1))));
        // Pixels become texture units per axis; for example, 6 / 1080 is about 0.0056.
        return new float[] {radius / imageWidth, radius / imageHeight};
    }

    /**
     * maskValue is a GLSL float expression pasted in, and parameterTexture names the sampler to
     * look up. The centre pixel weighs 1, so total never drops below 1. The 8 samples are 45°
     * apart, since 0.785398 is π/4. Colour distance is in 0 to 1 units, at most about 1.73. Where
     * the mask is 0 there is no smoothing, whatever the picture says.
     */
    static String shader(String maskValue, String parameterTexture) {
        return "varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform sampler2D inputImageTexture3;\n"
                + "uniform highp float sigma;\n"
                + "uniform highp vec2 ringStep;\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp vec3 sum = c.rgb;\n"
                + "    highp float total = 1.0;\n"
                + "    for (int i = 0; i < 8; i++) {\n"
                + "        highp float a = float(i) * 0.785398;\n"
                + "        highp vec3 s = texture2D(inputImageTexture, textureCoordinate + vec2(cos(a), sin(a)) * ringStep).rgb;\n"
                + "        highp float d = distance(s, c.rgb);\n"
                + "        highp float w = exp(-d * d / (2.0 * sigma * sigma));\n"
                + "        sum += s * w;\n"
                + "        total += w;\n"
                + "    }\n"
                + "    highp float mask = " + maskValue + ";\n"
                + "    highp float amount = texture2D(" + parameterTexture + ", vec2(mask, 0.5)).r * mask;\n"
                + "    gl_FragColor = vec4(mix(c.rgb, sum / total, amount), c.a);\n"
                + "}";
    }

    public void setParameterBitmap(Bitmap parameters) {
        // The third input; only its red channel, along the row y = 0.5, is read.
        setBitmap3(parameters);
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        sigmaLocation = GLES20.glGetUniformLocation(getProgram(), "sigma");
        ringStepLocation = GLES20.glGetUniformLocation(getProgram(), "ringStep");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(sigmaLocation, sigma);
        setFloatVec2(ringStepLocation, ringStep);
    }
}
