/*
 * A GLSurfaceView that requests an OpenGL ES 2.0 context, installs a BitmapRenderer around a new
 * ShaderProgram, and forwards texture, rotation and capture calls to it. It renders continuously
 * while resumed and switches to on-demand rendering in onPause.
 */
package app.gl.shader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class GpuImageView extends GLSurfaceView {

	public BitmapRenderer renderer;

	public GpuImageView(Context context) {
		super(context);

		setEGLContextClientVersion(2);
		// A failure to install the config chooser is printed, and construction continues without
		// it.
		try {
			setEGLConfigChooser(new EglConfigChooser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		setRenderer(renderer = new BitmapRenderer(new ShaderProgram()));
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	/**
	 * Routes to the renderer's after-draw queue, so the task runs only on a frame that has a
	 * texture.
	 */
	public void runOnDraw(Runnable runnable) {
		renderer.runOnDrawEnd(runnable);
	}

	public boolean hasTexture() {
		return this.renderer.hasTexture();
	}

	public void deleteTexture() {
		renderer.deleteTexture();
	}

	public int getMaxTextureSize() {
		return this.renderer.getMaxTextureSize();
	}

	/**
	 * Calls capture on the calling thread, not on the GL thread.
	 */
	public Bitmap getTexture() {
		return this.renderer.capture();
	}

	@Override
	public void onPause() {
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	@Override
	public void onResume() {
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	public void setRotation(int degree) {
		renderer.setRotation(degree);
	}

	public void setTexture(Bitmap bitmap) {
		if (bitmap != null)
			renderer.setTexture(bitmap);
	}

}
