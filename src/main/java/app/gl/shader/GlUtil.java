package app.gl.shader;

import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import app.utils.BitmapLoader;

public class GlUtil {

	public static final float[] TEXTURE_ROTATION_180 = { 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f };

	public static final float[] TEXTURE_ROTATION_270 = { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f };

	public static final float[] TEXTURE_ROTATION_90 = { 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f };

	public static final float[] TEXTURE_NORMAL = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	public static int getMaxTextureSize() {
		int[] params = new int[1];
		GLES10.glGetIntegerv(3379, params, 0);
		return params[0];
	}

	public static int loadShader(int type, String shader) {
		int shaderProgram = GLES20.glCreateShader(type);
		if (shaderProgram == 0) {
			return 0;
		}
		GLES20.glShaderSource(shaderProgram, shader);
		GLES20.glCompileShader(shaderProgram);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shaderProgram, 35713, compiled, 0);
		if (compiled[0] != 0) {
			return shaderProgram;
		}
		String info = GLES20.glGetShaderInfoLog(shaderProgram);
		GLES20.glDeleteShader(shaderProgram);
		Log.e("Load Shader Failed", "Compilation: " + info);
		return 0;
	}

	public static int loadTexture(Bitmap myBitmap, int index, boolean recycle) {
		int[] textureHandle = new int[1];

		if (index == -1) {
			GLES20.glGenTextures(1, textureHandle, 0);
			GLES20.glBindTexture(3553, textureHandle[0]);
			GLES20.glTexParameterf(3553, 10240, 9729.0f);
			GLES20.glTexParameterf(3553, 10241, 9729.0f);
			GLES20.glTexParameterf(3553, 10242, 33071.0f);
			GLES20.glTexParameterf(3553, 10243, 33071.0f);
			GLUtils.texImage2D(3553, 0, myBitmap, 0);
		} else {
			GLES20.glBindTexture(3553, index);
			GLUtils.texSubImage2D(3553, 0, 0, 0, myBitmap);
			textureHandle[0] = index;
		}
		if (recycle) {
			BitmapLoader.recycleBitmap(myBitmap);
		}
		return textureHandle[0];
	}

	public static int createProgram(String vertexSource, String fragmentSource) {
		int vertexShader = loadShader(35633, vertexSource);
		if (vertexShader == 0) {
			Log.e("Load Program", "Vertex Shader Failed");
			return 0;
		}
		int fragmentShader = loadShader(35632, fragmentSource);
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
			GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
			if (linkStatus[0] != 1) {
				String info = GLES20.glGetProgramInfoLog(program);
				GLES20.glDeleteProgram(program);
				Log.e("Load Program", "Linking Failed: " + info);
				return 0;
			}
		}
		return program;
	}

	public static void checkGlError(String op) {
		int error = GLES20.glGetError();
		if (error != 0) {
			throw new RuntimeException(op + ": glError " + error);
		}
	}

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
