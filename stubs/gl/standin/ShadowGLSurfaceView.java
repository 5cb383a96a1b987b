// Stand-in for the device's GL thread: Robolectric starts no surface, so the real GLSurfaceView
// thread never calls its renderer. This one does, on a daemon thread of its own: it creates the
// surface at the display's size, then draws every ~16 ms while the render mode is continuous.
package standin;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
	@RealObject
	private GLSurfaceView view;

	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		Thread thread = new Thread(() -> run(renderer), "GLThread");
		thread.setDaemon(true);
		thread.start();
	}

	private void run(GLSurfaceView.Renderer renderer) {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		// Passes null for the GL10 and the EGLConfig, where GLSurfaceView's own thread passes real
		// objects.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
		try {
			while (true) {
				synchronized (this) {
					while (renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
						wait();
					}
				}
				renderer.onDrawFrame(null);
				Thread.sleep(16);
			}
		} catch (InterruptedException e) {
			// The thread ends.
		}
	}

	@Implementation
	protected synchronized void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
		notifyAll();
	}

	@Implementation
	protected synchronized int getRenderMode() {
		return renderMode;
	}
}
