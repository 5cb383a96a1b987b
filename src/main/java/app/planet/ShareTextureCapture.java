/*
 * Runnable that the GL view runs on a draw pass. It reads the current texture into the owning
 * ShareImageTask's bitmap and records any failure in its errorMessage.
 */
package app.planet;

import java.util.concurrent.Semaphore;

class ShareTextureCapture implements Runnable {
	private final Semaphore semaphore;

	final ShareImageTask owner;

	ShareTextureCapture( ShareImageTask owner, Semaphore semaphore ) {
		this.owner = owner;
		this.semaphore = semaphore;

	}

	@Override
	public void run() {
		try {
			owner.bitmap = owner.owner.activity.glView.getTexture();	// Get a texture
		}
		catch( OutOfMemoryError e ) { owner.errorMessage = e.toString(); }
		catch( Exception e ) { owner.errorMessage = e.toString(); }
		// Released whether or not the capture failed, so the waiting task never stays blocked
		// after this runs.
		semaphore.release();
	}
}
