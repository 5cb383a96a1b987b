/*
 * Uploads a bitmap into the renderer's texture when run on the GL thread from the before-draw
 * queue, then refreshes the renderer's capture size and geometry.
 */
package app.gl.shader;

import android.graphics.Bitmap;

class TextureUploadTask implements Runnable {

	final BitmapRenderer renderer;

	private final Bitmap bitmap;

	private final boolean recycle;

	TextureUploadTask(BitmapRenderer renderer, Bitmap myBitmap, boolean recycle) {
		this.renderer = renderer;
		bitmap = myBitmap;
		this.recycle = recycle;
	}

	@Override
	public void run() {
		// Passing the current textureId reuses an existing texture, so later uploads write into it
		// instead of creating a new one.
		renderer.textureId = GlUtil.loadTexture(bitmap, renderer.textureId, recycle);
		renderer.width = (renderer.height = bitmap.getHeight());
		// Clearing the flag marks the new size as unswapped, so updateGeometry swaps it again if
		// the current rotation is 90 or 270.
		renderer.dimensionsSwapped = false;
		renderer.updateGeometry();
	}
}
