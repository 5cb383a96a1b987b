/*
 * Static helpers for GLES 2.0 work: compiling and linking shader programs, uploading a Bitmap into
 * a texture, querying the texture size limit, and choosing texture coordinates for a Rotation.
 * createProgram builds on loadShader, and both report failure by logging and returning 0; only
 * checkGlError throws. Every GL call here needs a current context on the calling thread.
 */
package app.gl.shader;

import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import app.utils.BitmapLoader;

public class GlUtil {

	/**
	 * Each array gives (s, t) for the four strip vertices in the order bottom-left, bottom-right,
	 * top-left, top-right.
	 */
	public static final float[] TEXTURE_ROTATION_180 = { 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f };

	public static final float[] TEXTURE_ROTATION_270 = { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f };

	public static final float[] TEXTURE_ROTATION_90 = { 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f };

	/**
	 * Pairs t=1 with the bottom vertices, so bitmap row 0, which GLUtils uploads at t=0, appears
	 * at the top.
	 */
	public static final float[] TEXTURE_NORMAL = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	/**
	 * Largest texture width or height the GL implementation accepts, read with the ES 1.0 getter.
	 */
	public static int getMaxTextureSize() {
		int[] params = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, params, 0);
		return params[0];
	}

	/**
	 * Returns a compiled shader name, or 0 if the shader could not be created or failed to
	 * compile; on a compile failure the info log is logged and the shader deleted.
	 */
	public static int loadShader(int type, String shader) {
		int shaderHandle = GLES20.glCreateShader(type);
		if (shaderHandle == 0) {
			return 0;
		}
		GLES20.glShaderSource(shaderHandle, shader);
		GLES20.glCompileShader(shaderHandle);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] != 0) {
			return shaderHandle;
		}
		String info = GLES20.glGetShaderInfoLog(shaderHandle);
		GLES20.glDeleteShader(shaderHandle);
		Log.e("Load Shader Failed", "Compilation: " + info);
		return 0;
	}

	/**
	 * With textureId -1, a new texture is created with linear filtering and edge clamping and
	 * sized to the bitmap. Otherwise the bitmap is written at offset 0,0 into the existing
	 * texture, which GL rejects if the bitmap is larger than that texture. Returns the texture
	 * name used.
	 */
	public static int loadTexture(Bitmap myBitmap, int textureId, boolean recycle) {
		int[] textureHandle = new int[1];

		if (textureId == -1) {
			GLES20.glGenTextures(1, textureHandle, 0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, myBitmap, 0);
		} else {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, myBitmap);
			textureHandle[0] = textureId;
		}
		// GL keeps its own copy of the pixels after the upload call, so the bitmap can be released
		// here.
		if (recycle) {
			BitmapLoader.recycleBitmap(myBitmap);
		}
		return textureHandle[0];
	}

	/**
	 * Returns 0 if either shader fails or linking fails; if glCreateProgram itself returns 0, that
	 * 0 is passed on as is.
	 */
	public static int createProgram(String vertexSource, String fragmentSource) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		if (vertexShader == 0) {
			Log.e("Load Program", "Vertex Shader Failed");
			return 0;
		}
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		if (fragmentShader == 0) {
			Log.e("Load Program", "Fragment Shader Failed");
			return 0;
		}
		int program = GLES20.glCreateProgram();
		if (program != 0) {
			GLES20.glAttachShader(program, vertexShader);
			checkGlError("glAttachShader");
			GLES20.glAttachShader(program, fragmentShader);
			checkGlError("glAttachShader");
			GLES20.glLinkProgram(program);
			int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
			if (linkStatus[0] != GLES20.GL_TRUE) {
				String info = GLES20.glGetProgramInfoLog(program);
				GLES20.glDeleteProgram(program);
				Log.e("Load Program", "Linking Failed: " + info);
				return 0;
			}
		}
		return program;
	}

	/**
	 * Throws with the operation name and the numeric GL error code; each glGetError call returns
	 * only one error flag.
	 */
	public static void checkGlError(String op) {
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			throw new RuntimeException(op + ": glError " + error);
		}
	}

	/**
	 * Returns the shared static array itself, so callers must only read it, as updateGeometry does
	 * with put.
	 */
	public static float[] getTextureCoords(Rotation rotation) {
		float[] coords;
		switch (rotation) {
		case ROTATION_90:
			coords = TEXTURE_ROTATION_90;
			break;
		case ROTATION_180:
			coords = TEXTURE_ROTATION_180;
			break;
		case ROTATION_270:
			coords = TEXTURE_ROTATION_270;
			break;
		default:
			coords = TEXTURE_NORMAL;
			break;
		}
		return coords;
	}
}
