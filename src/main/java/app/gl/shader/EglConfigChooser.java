/*
 * Picks the EGL config that a GLSurfaceView renders with. It asks EGL for one config that has at
 * least 8 bits each of red, green and blue and can render OpenGL ES 2, and it throws if none
 * exists.
 */
package app.gl.shader;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB(A) config that can render OpenGL ES 2
 */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

	/**
	 * EGL10 has no name for the ES 2 renderable-type bit, so the mask is declared here.
	 */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	private static final int[] attributes = { EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
			EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// A call can succeed and still match nothing, with count[0] left at 0, so the code checks
		// both results.
		if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
			throw new IllegalArgumentException("No OpenGL ES 2 config");
		}
		return configs[0];
	}
}
