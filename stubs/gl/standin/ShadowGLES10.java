// Stand-in for the device's GPU limits: Robolectric has no GPU, so GL_MAX_TEXTURE_SIZE would stay 0.
package standin;

import android.opengl.GLES10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES10.class)
public class ShadowGLES10 {
	/** The texture size limit this stand-in device answers. */
	public static final int MAX_TEXTURE_SIZE = 2048;

	@Implementation
	protected static void glGetIntegerv(int pname, int[] params, int offset) {
		// Any other pname leaves params untouched in this shadow, whereas real GL fills it in.
		if (pname == GLES10.GL_MAX_TEXTURE_SIZE) {
			params[offset] = MAX_TEXTURE_SIZE;
		}
	}
}
