/*
 * Runnable that the GL view runs on a draw pass. It copies the current texture into the owning
 * SaveImageTask's bitmap and records any error in its errorMessage.
 */
package app.planet;

import java.util.concurrent.Semaphore;

/**
 * Captures a texture from a separate thread
 * */
class TextureCapture implements Runnable {
	private final Semaphore semaphore;
	final SaveImageTask owner;

	TextureCapture(SaveImageTask saveImageTask, Semaphore semaphore) {
		this.owner = saveImageTask;
		this.semaphore = semaphore;
	}

	@Override
	public void run() {
		try {
			owner.bitmap = owner.owner.activity.glView.getTexture();	// Get a texture
		}
		catch( OutOfMemoryError e ) { owner.errorMessage = e.toString(); }
		catch( Exception e ) { owner.errorMessage = e.toString(); }
		// Released after both success and failure, which lets SaveImageTask's acquire return.
		semaphore.release();
	}
}
