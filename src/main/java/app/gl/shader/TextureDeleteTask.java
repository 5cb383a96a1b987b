/*
 * Deletes the renderer's texture when run on the GL thread from the before-draw queue, and marks
 * the renderer as having no texture.
 */
package app.gl.shader;

import android.opengl.GLES20;

class TextureDeleteTask implements Runnable {

	final BitmapRenderer renderer;

	TextureDeleteTask(BitmapRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void run() {
		GLES20.glDeleteTextures(1, new int[] { renderer.textureId }, 0);
		// Resetting to -1 stops onDrawFrame from drawing and makes the next upload create a fresh
		// texture instead of writing into the deleted one.
		renderer.textureId = -1;
	}
}
