package com.yy.screenrecord.record.opengl;

import android.opengl.GLES20;

import com.yy.screenrecord.util.YMFLog;

/**
 * The shader program that draws the quad: a_position and a_texCoord read from one interleaved
 * vertex buffer (x, y, u, v floats), u_modelView transforms it, u_texRGB is texture unit 0.
 */
public class GLProgram {
    private static final String TAG = "GLProgram";
    private static final int STRIDE = 4 * 4;

    private int program;
    private int positionLoc = -1;
    private int texCoordLoc = -1;
    private int modelViewLoc = -1;
    private int textureLoc = -1;
    private int vertexBufferId = -1;
    private float[] modelViewMatrix;

    public void build(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            YMFLog.error(TAG, "OpenGL", "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        positionLoc = GLES20.glGetAttribLocation(program, "a_position");
        texCoordLoc = GLES20.glGetAttribLocation(program, "a_texCoord");
        modelViewLoc = GLES20.glGetUniformLocation(program, "u_modelView");
        textureLoc = GLES20.glGetUniformLocation(program, "u_texRGB");
    }

    private int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            YMFLog.error(TAG, "OpenGL", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public void setVertexBuffer(int bufferId) {
        vertexBufferId = bufferId;
    }

    public void setModelViewMatrix(float[] matrix) {
        modelViewMatrix = matrix;
    }

    /** Draws the quad with the bound texture. */
    public void draw() {
        if (program == 0 || vertexBufferId <= 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        GLES20.glEnableVertexAttribArray(positionLoc);
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, STRIDE, 0);
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, STRIDE, 2 * 4);
        if (modelViewMatrix != null) {
            GLES20.glUniformMatrix4fv(modelViewLoc, 1, false, modelViewMatrix, 0);
        }
        GLES20.glUniform1i(textureLoc, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLUtil.checkGlError("draw()");
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
