/*
 * Gives the image a muted look with lifted shadows by combining three textures: the input image, a
 * CDF lookup texture on unit 3 and a blurred copy of the image on unit 4. setCdfBitmap queues an
 * upload of the CDF bitmap, and setBlurredFilter links the filter whose second-pass frame texture
 * is bound as the blurred input at each draw. The fragment shader works in HSV: it lifts shadows
 * and highlights under masks from the blurred luminance, reduces saturation, pulls brightness
 * toward a locally interpolated histogram centre and adds a light grey lighten overlay.
 * filterStrength then fades between the original and processed colour.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

import java.nio.Buffer;

public class GPUImageAntiLuxFilter extends GPUImageThreeInputFilter {
    /**
     * Stays null until setBlurredFilter is called; while null, bindExtraTextures leaves
     * filterSourceTexture3 as it is.
     */
    private GPUImageFilterNewBlend blurredFilter = null;
    /**
     * Weight of the processed colour in the final mix: 0 returns the input RGB and 1 the full
     * effect; alpha always comes from the input texel.
     */
    private float filterStrength;
    private int filterStrengthLocation;
    
    /**
     * histogramCenter maps the coordinate onto a 4x4 grid of CDF samples stored down the column u
     * = 1.0 of the cdf texture, reading the green channel at v = index/16 and blending the four
     * surrounding cells bilinearly. Example: coordinate (0.5, 0.5) becomes 0.375 * 4 = 1.5, giving
     * cell (1, 1) with weights 0.5 and indices 5, 6, 9 and 10 over 16. The clamp to [0.125,
     * 0.874999] keeps the cell within 0..2, so the +5 corner never goes past index 15.
     */
    public GPUImageAntiLuxFilter(float initialStrength) {
        // Example in main: a pixel with value 0.25 in a fully dark region (blurred luminance 0)
        // gets shadowMask 1 and srcDarkness 1, so its value rises by 0.14 to 0.39, and a
        // saturation of 0.8 drops to 0.66. A pixel at value 0.5 or above gets no shadow lift.
        super("precision mediump float;\n" +
        		" varying vec2 textureCoordinate;\n" +
        		" uniform sampler2D inputImageTexture;\n" +
        		" uniform sampler2D cdf;\n" +
        		" uniform sampler2D blurred;\n" +
        		" uniform float filterStrength;\n" +
        		" \n" +
        		" vec3 rgb_to_hsv(vec3 rgb) {\n" +
        		"     float rc = rgb.r;\n" +
        		"     float gc = rgb.g;\n" +
        		"     float bc = rgb.b;\n" +
        		"     \n" +
        		"     float h = 0.0;\n" +
        		"     float s = 0.0;\n" +
        		"     float v = 0.0;\n" +
        		"     \n" +
        		"     float max_v = max(rc, max(gc, bc));\n" +
        		"     float min_v = min(rc, min(gc, bc));\n" +
        		"     float delta = max_v - min_v;\n" +
        		"     \n" +
        		"     v = max_v;\n" +
        		"     \n" +
        		"     if (max_v != 0.0) {\n" +
        		"         s = delta / max_v;\n" +
        		"     } else {\n" +
        		"         s = 0.0;\n" +
        		"     }\n" +
        		"     \n" +
        		"     if (s == 0.0) {\n" +
        		"         h = 0.0;\n" +
        		"     } else {\n" +
        		"         if (rc == max_v) {\n" +
        		"             h = (gc - bc) / delta;\n" +
        		"         } else if (gc == max_v) {\n" +
        		"             h = 2.0 + (bc - rc) / delta;\n" +
        		"         } else if (bc == max_v) {\n" +
        		"             h = 4.0 + (rc - gc) / delta;\n" +
        		"         }\n" +
        		"         \n" +
        		"         h *= 60.0;\n" +
        		"         if (h < 0.0) {\n" +
        		"             h += 360.0;\n" +
        		"         }\n" +
        		"     }\n" +
        		"     \n" +
        		"     return vec3(h,s,v);\n" +
        		"     \n" +
        		" }\n" +
        		" \n" +
        		" vec3 hsv_to_rgb(vec3 hsv) {\n" +
        		"     float r; float g; float b;\n" +
        		"     \n" +
        		"     int i = 0;\n" +
        		"     float f; float p; float q; float t;\n" +
        		"     if( hsv.y == 0.0 ) {\n" +
        		"         // achromatic (grey)\n" +
        		"         r = g = b = hsv.z;\n" +
        		"     } else {\n" +
        		"         hsv.x /= 60.0;            // sector 0 to 5\n" +
        		"         i = int(floor( hsv.x ));\n" +
        		"         f = hsv.x - float(i);            // factorial part of h\n" +
        		"         p = hsv.z * ( 1.0 - hsv.y );\n" +
        		"         q = hsv.z * ( 1.0 - hsv.y * f );\n" +
        		"         t = hsv.z * ( 1.0 - hsv.y * ( 1.0 - f ) );\n" +
        		"         \n" +
        		"         if (i == 0) {\n" +
        		"             r = hsv.z;\n" +
        		"             g = t;\n" +
        		"             b = p;\n" +
        		"         } else if (i == 1) {\n" +
        		"             r = q;\n" +
        		"             g = hsv.z;\n" +
        		"             b = p;\n" +
        		"         } else if (i == 2) {\n" +
        		"             r = p;\n" +
        		"             g = hsv.z;\n" +
        		"             b = t;\n" +
        		"         } else if (i == 3) {\n" +
        		"             r = p;\n" +
        		"             g = q;\n" +
        		"             b = hsv.z;\n" +
        		"         } else if (i == 4) {\n" +
        		"             r = t;\n" +
        		"             g = p;\n" +
        		"             b = hsv.z;\n" +
        		"             \n" +
        		"         } else {\n" +
        		"             r = hsv.z;\n" +
        		"             g = p;\n" +
        		"             b = q;\n" +
        		"         }\n" +
        		"     }\n" +
        		"     return vec3(r,g,b);\n" +
        		" }\n" +
        		" \n" +
        		" // see: http://en.wikipedia.org/wiki/Adaptive_histogram_equalization\n" +
        		" // return the point when the CDF crosses 0.5, the center of mass of the histogram.\n" +
        		" // we'll adjust contrast around this point as the center.\n" +
        		" float histogramCenter(sampler2D cdfTexture, vec2 coord, float brightness) {\n" +
        		"     \n" +
        		"     // find the coordinate within the interpolation mesh\n" +
        		"     coord = clamp(coord, 0.125, 1.0 - 0.125001) - 0.125;\n" +
        		"     coord = coord * 4.0;\n" +
        		"     vec2 weight = fract(coord);     // the fractional part are our interpolation weights\n" +
        		"     coord = floor(coord);           // floor to get the top-right corner\n" +
        		"     \n" +
        		"     // compute the 4 corners of the mesh we'll be interpolating\n" +
        		"     // tl = top-left, tr = top-right etc\n" +
        		"     float tl = float(coord.y*4.0 + coord.x)/16.0;\n" +
        		"     float tr = float(coord.y*4.0 + coord.x + 1.0)/16.0;\n" +
        		"     float bl = float(coord.y*4.0 + coord.x + 4.0)/16.0;\n" +
        		"     float br = float(coord.y*4.0 + coord.x +5.0)/16.0;\n" +
        		"     \n" +
        		"     // obtain the cdf center values of the 4 corners\n" +
        		"     vec4 b1 = texture2D(cdfTexture, vec2(1.0, tl));\n" +
        		"     vec4 b2 = texture2D(cdfTexture, vec2(1.0, tr));\n" +
        		"     vec4 b3 = texture2D(cdfTexture, vec2(1.0, bl));\n" +
        		"     vec4 b4 = texture2D(cdfTexture, vec2(1.0, br));\n" +
        		"     \n" +
        		"     // the fourth channel, \"a\", is the histogram midpoint\n" +
        		"     \n" +
        		"     // linearly interpolate to obtain the final brightness\n" +
        		"     float c1_2 = mix(b1.g, b2.g, weight.x);\n" +
        		"     float c3_4 = mix(b3.g, b4.g, weight.x);\n" +
        		"     return mix(c1_2, c3_4, weight.y);\n" +
        		" }\n" +
        		" \n" +
        		" void main() {\n" +
        		"     \n" +
        		"     vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n" +
        		"//     vec4 texel = texture2D(s_texture, sourceTextureCoordinate);\n" +
        		"     vec4 inputTexel = texel;\n" +
        		"     vec3 hsv = rgb_to_hsv(texel.rgb);\n" +
        		"     \n" +
        		"     vec3 blurredTexel = texture2D(blurred, textureCoordinate).rgb;\n" +
        		"\n" +
        		"//     vec3 blurredTexel = texture2D(blurred, sourceTextureCoordinate).rgb;\n" +
        		"     float blurredLum = (blurredTexel.r + blurredTexel.g + blurredTexel.b)/3.0;\n" +
        		"     // boost highlights and shadows\n" +
        		"     // first with a mask over regions, don't boost a bright pixel in a shadow region or a dark pixel in a highlight region\n" +
        		"     float shadowMask = smoothstep(0.5, 0.0, blurredLum); // mask for \"shadow areas\"\n" +
        		"     float highlightMask = smoothstep(0.5, 1.0, blurredLum); // mask for \"highlight areas\"\n" +
        		"     \n" +
        		"     // then adjust the luminace curve\n" +
        		"     float srcDarkness = smoothstep(0.0, 0.25, hsv.z) * smoothstep(0.5, 0.25, hsv.z); // lerp on how dark this pixel is\n" +
        		"     float srcHighlightness = smoothstep(0.50, 0.85, hsv.z); // lery on how bright this pixel is\n" +
        		"     hsv.z = hsv.z + srcDarkness * 0.14 * shadowMask;\n" +
        		"     hsv.z = hsv.z + srcHighlightness * 0.14 * highlightMask;\n" +
        		"     \n" +
        		"     // adjust saturation\n" +
        		"     hsv.y = min(hsv.y * 0.825, 1.0);\n" +
        		"     // adjust contrast centered around the CDF\n" +
        		"     float flatBright = histogramCenter(cdf, textureCoordinate, hsv.z);\n" +
        		"//     float flatBright = histogramCenter(cdf, sourceTextureCoordinate, hsv.z);\n" +
        		"     hsv.z = mix(hsv.z, flatBright, 0.175);\n" +
        		"     \n" +
        		"     vec3 newRgb = hsv_to_rgb(hsv);\n" +
        		"     // fade in a recycled paper gray colored overlay, the max is for a \"lighten\" blend mode\n" +
        		"     newRgb = mix(newRgb, max(newRgb, vec3(0.651, 0.615, 0.580)), 0.18);\n" +
        		"     texel.rgb = mix(texel.rgb, newRgb, filterStrength);\n" +
        		"     gl_FragColor = texel;\n" +
        		" }");
        // Only the strength comes from the caller; the CDF and blurred textures are supplied
        // afterwards through setCdfBitmap and setBlurredFilter.
        filterStrength = initialStrength;
    }
    
	/**
	 * Only the reference is kept. Its texture is read in bindExtraTextures on every draw, so the
	 * linked filter should already hold the current frame's output when this filter draws.
	 */
	public final void setBlurredFilter(GPUImageFilterNewBlend blurredFilter) {
		this.blurredFilter = blurredFilter;
	}
	
	@Override
	public final void onInit() {
		super.onInit();
		
		// Location of the strength uniform, which onDrawArraysPre uploads again before every draw.
		filterStrengthLocation = GLES20.glGetUniformLocation(getProgram(), "filterStrength");
		// This shader names its second and third samplers cdf and blurred.
		filterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "cdf");
		// Assigned after super.onInit(), so these are the locations that bindExtraTextures passes
		// to glUniform1i.
		filterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "blurred");
	}
	
	@Override
	public final void onDrawArraysPre() {
		super.onDrawArraysPre();
		
		setFloat(filterStrengthLocation, filterStrength);
	}

	// 用于自定义 blurred滤镜的属性
	@Override
	protected final void bindExtraTextures() {
		// Fetches the blurred texture id again on each draw, so a new frame texture in the linked
		// filter is picked up without calling setBlurredFilter again.
		if (blurredFilter != null) {
			filterSourceTexture3 = blurredFilter.secondPassFrameTexture;
		}
		// Each extra input enables its coordinate attribute, binds its texture to a fixed unit,
		// points its sampler at that unit and feeds its coordinate buffer from position 0. The
		// buffer is rewound because glVertexAttribPointer with a client-side buffer starts reading
		// at the buffer's current position, and the cast to Buffer keeps position() resolved on
		// the Buffer class.
		GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
		// The CDF goes on texture unit 3 and the blurred image on unit 4, and each glUniform1i
		// value must match the unit chosen with glActiveTexture just before it.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0+3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
		GLES20.glUniform1i(filterInputTextureUniform2, 3);
		((Buffer) texture2CoordinatesBuffer).position(0);
		GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);

		GLES20.glEnableVertexAttribArray(filterThirdTextureCoordinateAttribute);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0+4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3);
		GLES20.glUniform1i(filterInputTextureUniform3, 4);
		((Buffer) texture3CoordinatesBuffer).position(0);
		GLES20.glVertexAttribPointer(filterThirdTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture3CoordinatesBuffer);
	}

	
	/**
	 * Deferred through runOnDraw so the upload happens at draw time, where the other GL calls are
	 * made. Once filterSourceTexture2 is no longer -1, later calls leave the existing texture in
	 * place.
	 */
	public final void setCdfBitmap(final Bitmap bitmap) {
	    runOnDraw(new Runnable() {
	        @Override
	        public void run() {
	            // upload the CDF texture only once
	            if (filterSourceTexture2 == -1) {
	                // Makes unit 3 active before the upload, the same unit that bindExtraTextures
	                // binds the CDF to.
	                GLES20.glActiveTexture(GLES20.GL_TEXTURE0+3);
	                filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, -1, true);
	            }
	        }
	    });
	}
}
