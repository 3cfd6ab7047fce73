package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.nio.IntBuffer;

/**
 * Applies a filter to a bitmap offscreen: an EGL pbuffer of the image's size, one frame drawn
 * through GPUImageRendererNew, the pixels read back. The filter is destroyed after each render so
 * the next render initialises it again on its own context.
 */
public class GPUImageNew {
    private GPUImageFilterNew filter = new GPUImageFilterNew();
    private Bitmap currentBitmap;

    /**
     * The context is not kept.
     */
    public GPUImageNew(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public void setFilter(GPUImageFilterNew filter) {
        this.filter = filter;
    }

    public Bitmap getFilteredBitmap() {
        return getBitmapWithFilterApplied();
    }

    /**
     * setImage must have been called first. Each call sets up and tears down its own EGL display,
     * context and pbuffer.
     */
    public Bitmap getBitmapWithFilterApplied() {
        int width = currentBitmap.getWidth();
        int height = currentBitmap.getHeight();
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        // Eight bits per RGBA channel, ES 2 rendering and a pbuffer surface, to match the GL_RGBA
        // bytes read back below.
        int[] configAttribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, new int[1], 0);
        EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[] {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        // Must be current before the renderer makes any GL call, including the texture upload in
        // setImageBitmap.
        EGL14.eglMakeCurrent(display, surface, surface, eglContext);
        try {
            GPUImageRendererNew renderer = new GPUImageRendererNew(filter);
            renderer.setImageBitmap(currentBitmap);
            renderer.onSurfaceCreated();
            renderer.onSurfaceChanged(width, height);
            renderer.onDrawFrame();
            IntBuffer pixels = IntBuffer.allocate(width * height);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            // GL's rows run bottom-up.
            int[] read = pixels.array();
            int[] rows = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Row y of the read goes to row height - 1 - y. With height 4, row 0 lands in row
                // 3.
                System.arraycopy(read, y * width, rows, (height - 1 - y) * width, width);
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.copyPixelsFromBuffer(IntBuffer.wrap(rows));
            // Freed while the context is still current; the next render initialises the filter
            // again.
            filter.destroy();
            renderer.deleteImage();
            return result;
        } finally {
            // Runs even when rendering throws. The context is unbound before the surface and
            // context are destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, eglContext);
            EGL14.eglTerminate(display);
        }
    }
}
