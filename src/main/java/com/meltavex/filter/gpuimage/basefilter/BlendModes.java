package com.meltavex.filter.gpuimage.basefilter;

/**
 * GLSL functions the blend filters share.
 */
final class BlendModes {
    /**
     * Pasted into shader source. rgb2hsv returns hue, saturation and value, each in 0 to 1. Pure
     * green (0, 1, 0) gives hue 2 / 6 = 1/3. Grey gives hue and saturation 0, and black skips the
     * division by mx.
     */
    static final String FUNCTIONS = "mediump vec3 screen(mediump vec3 a, mediump vec3 b) { return 1.0 - (1.0 - a) * (1.0 - b); }\n"
            + "mediump vec3 overlay(mediump vec3 a, mediump vec3 b) {\n"
            + "    return mix(2.0 * a * b, 1.0 - 2.0 * (1.0 - a) * (1.0 - b), step(0.5, a));\n"
            + "}\n"
            + "mediump vec3 softLight(mediump vec3 a, mediump vec3 b) { return (1.0 - 2.0 * b) * a * a + 2.0 * b * a; }\n"
            + "mediump vec3 rgb2hsv(mediump vec3 c) {\n"
            + "    mediump float mx = max(c.r, max(c.g, c.b));\n"
            + "    mediump float d = mx - min(c.r, min(c.g, c.b));\n"
            + "    mediump float h = 0.0;\n"
            + "    if (d > 0.0) {\n"
            + "        if (mx == c.r) { h = mod((c.g - c.b) / d, 6.0); }\n"
            + "        else if (mx == c.g) { h = (c.b - c.r) / d + 2.0; }\n"
            + "        else { h = (c.r - c.g) / d + 4.0; }\n"
            + "    }\n"
            + "    return vec3(h / 6.0, mx > 0.0 ? d / mx : 0.0, mx);\n"
            + "}\n"
            + "mediump vec3 hsv2rgb(mediump vec3 c) {\n"
            + "    mediump vec3 p = abs(fract(c.xxx + vec3(1.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0);\n"
            + "    return c.z * mix(vec3(1.0), clamp(p - 1.0, 0.0, 1.0), c.y);\n"
            + "}\n";

    private BlendModes() {
    }
}
