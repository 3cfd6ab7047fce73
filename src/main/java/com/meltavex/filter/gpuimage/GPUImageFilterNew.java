package com.meltavex.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.OpenGlUtils;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Base of every filter: one GL program made from a vertex and a fragment shader, deferred uniform
 * setters, and one draw of an input texture into the bound target. Subclasses hook in under any of
 * the names the filters use: onInit or bindUniformLocations once the program is linked,
 * onInitialized after that, and onDrawArraysPre (which runs uploadUniformValues, passUniformValues
 * and onDrawBegin) right before each draw. A null fragment shader passes the input through.
 */
public class GPUImageFilterNew {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    /**
     * The lock lets any thread queue GL calls; they run on the thread that calls onDraw.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    private final String vertexShader;
    private final String fragmentShader;
    private int program;
    private boolean initialized;
    protected int positionHandle;
    protected int inputTextureHandle;
    protected int textureCoordinateHandle;
    protected int outputWidth;
    protected int outputHeight;
    /** The input texture and vertices of the draw in progress. */
    protected int textureId = OpenGlUtils.NO_TEXTURE;
    protected FloatBuffer vertexBuffer;

    public GPUImageFilterNew() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilterNew(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader == null ? NO_FILTER_FRAGMENT_SHADER : fragmentShader;
    }

    public void init() {
        // onInit links the program and binds locations before initialized is set. Setters called
        // in onInitialized are queued for the first draw.
        onInit();
        initialized = true;
        onInitialized();
    }

    public void onInit() {
        program = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        inputTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureCoordinateHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        bindUniformLocations();
    }

    public void onInitialized() {
    }

    public void bindUniformLocations() {
    }

    public void uploadUniformValues() {
    }

    public void passUniformValues() {
    }

    public void onDrawBegin() {
    }

    protected void onDrawArraysPre() {
        uploadUniformValues();
        passUniformValues();
        onDrawBegin();
    }

    public void destroy() {
        // After this, onDraw still runs queued tasks but draws nothing.
        initialized = false;
        GLES20.glDeleteProgram(program);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program must be in use before the tasks run, since glUniform calls apply to the
        // current program.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        // Tasks queued before init still run here, and then nothing is drawn.
        if (!initialized) {
            return;
        }
        this.textureId = textureId;
        this.vertexBuffer = cubeBuffer;
        // glVertexAttribPointer reads from the buffer's position. Two floats per vertex for the
        // 4-vertex strip means each buffer needs 8 floats.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputTextureHandle, 0);
        }
        onDrawArraysPre();
        // Values the hooks set take effect in this draw.
        runPendingOnDrawTasks();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected void runPendingOnDrawTasks() {
        // A task is taken under the lock but run outside it. So GL calls never hold the lock, and
        // a task queued while draining runs in the same pass.
        while (true) {
            Runnable task;
            synchronized (runOnDraw) {
                if (runOnDraw.isEmpty()) {
                    return;
                }
                task = runOnDraw.removeFirst();
            }
            task.run();
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getProgram() {
        return program;
    }

    protected void setInteger(final int location, final int intValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    /**
     * The array is read when the task runs, not when queued; FloatBuffer.wrap shares it, so later
     * changes show up.
     */
    protected void setFloatVec2(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec3(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }


    protected void setPoint(final int location, final PointF point) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The point's x and y are read when the task runs, not when it is queued.
                GLES20.glUniform2fv(location, 1, new float[] {point.x, point.y}, 0);
            }
        });
    }
}
