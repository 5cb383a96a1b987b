/*
 * Draws one bitmap texture through a ShaderProgram onto a GLSurfaceView, and can read the result
 * back as a Bitmap. Callers on any thread queue GL work, such as texture upload or delete, with
 * runOnDraw. onDrawFrame drains that queue on the GL thread, draws a textured quad, then drains
 * the after-draw queue. onSurfaceCreated must run first: it builds the program and looks up
 * attribute locations, and until then ready is false and nothing is drawn. onSurfaceChanged and
 * setRotation both call updateGeometry, which rewrites the vertex and texture-coordinate buffers
 * that onDrawFrame and capture both read.
 */
package app.gl.shader;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.utils.AppUtils;

public class BitmapRenderer implements GLSurfaceView.Renderer {

	/**
	 * Only its length is used, to size textureBuffer; the real texture coordinates come from
	 * GlUtil.getTextureCoords in updateGeometry.
	 */
	private static final float[] defaultTexCoords = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	/**
	 * Full clip-space quad in triangle-strip order (bottom-left, bottom-right, top-left,
	 * top-right); capture draws with it so the texture fills the whole offscreen target.
	 */
	private static final float[] vertexCoords = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f };
	private final String vertexSource;
	private final String fragmentSource;
	private final String positionAttrName;
	private final String texCoordAttrName;
	private final String textureUniformName;
	private final FloatBuffer vertexBuffer;
	private final FloatBuffer textureBuffer;

	/**
	 * Filled from any thread by runOnDraw and drained on the GL thread at the start of every
	 * frame; all access is synchronized on the queue itself.
	 */
	private final Queue<Runnable> beforeDrawQueue;

	/**
	 * Drained after drawing, but only on frames where a texture exists, so tasks queued here wait
	 * until one has been uploaded.
	 */
	private final Queue<Runnable> afterDrawQueue;

	/**
	 * One-element name holders for capture's offscreen framebuffer, depth renderbuffer and color
	 * texture, which are created and deleted within each capture call.
	 */
	private final int[] framebuffers;
	private final int[] renderbuffers;
	private final int[] outputTexture;

	/**
	 * GL texture name of the uploaded bitmap, or -1 when there is none; package-private so the
	 * upload and delete tasks can write it on the GL thread.
	 */
	int textureId = -1;

	private Rotation rotation;

	/**
	 * Set once onSurfaceCreated has built the program and looked up locations; drawing is skipped
	 * before that.
	 */
	private boolean ready;

	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Size of the capture target, set by TextureUploadTask and swapped by updateGeometry for 90
	 * and 270 degree rotations.
	 */
	int width;
	int height;
	/**
	 * True while width and height hold the swapped pair, so repeated updateGeometry calls swap
	 * only when the rotation changes between upright and sideways.
	 */
	boolean dimensionsSwapped;

	private int program;
	private int positionAttrib;
	private int texCoordAttrib;
	private int textureUniform;

	/**
	 * Last vertices computed by updateGeometry; capture restores vertexBuffer from it after
	 * drawing with the full quad.
	 */
	private float[] fitVertices;

	private int maxTextureSize;

	private ShaderProgram source;

	public BitmapRenderer(ShaderProgram source) {
		this.source = source;
		vertexSource = this.source.getVertexSource();
		fragmentSource = this.source.getFragmentSource();
		positionAttrName = AppUtils.decrypt(new int[] {});
		texCoordAttrName = AppUtils.decrypt(new int[] {});
		textureUniformName = AppUtils.decrypt(new int[] {});

		beforeDrawQueue = new LinkedList<>();
		afterDrawQueue = new LinkedList<>();

		// Direct buffers in native byte order at 4 bytes per float, as glVertexAttribPointer needs
		// for client-side arrays.
		vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(vertexCoords).position(0);

		// Left unfilled here; updateGeometry writes the current rotation's texture coordinates
		// into it.
		textureBuffer = ByteBuffer.allocateDirect(defaultTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

		framebuffers = new int[1];
		renderbuffers = new int[1];
		outputTexture = new int[1];

		rotation = Rotation.NORMAL;
	}

	/**
	 * Runs and removes tasks in FIFO order while holding the queue's lock. The lock is reentrant,
	 * so a task that queues more work on the same queue has it run in this same drain, and other
	 * threads block on add until the drain ends.
	 */
	private void drainQueue(Queue<Runnable> queue) {
		synchronized (queue) {
			while (!queue.isEmpty()) {
				queue.poll().run();
			}
		}
	}

	/**
	 * Recomputes the quad for the current rotation and surface size. The quad is a centered square
	 * sized to the surface's shorter side: for a 2000x1000 surface the ratio is 2, so x spans
	 * -0.5..0.5 (1000 px) and y spans -1..1 (1000 px); for 1000x2000 the ratio is 0.5 and y spans
	 * -0.5..0.5.
	 */
	final void updateGeometry() {
		// Width and height stay swapped from the texture's own while the rotation is 90 or 270
		boolean rotated = rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90;
		// Example: an 800x600 size rotated to 90 becomes 600x800 with the flag set; a later 270
		// leaves it alone because rotated already matches, and NORMAL swaps it back.
		if (rotated != dimensionsSwapped) {
			dimensionsSwapped = rotated;
			int oldWidth = width;
			width = height;
			height = oldWidth;
		}
		float[] textureCoords = GlUtil.getTextureCoords(rotation);
		if (vertexBuffer != null) {
			float ratio = (float) surfaceWidth / surfaceHeight;
			float left;
			float right;
			float bottom;
			float top;
			if (ratio > 1) {
				left = -1.0f / ratio;
				right = 1.0f / ratio;
				bottom = -1;
				top = 1;
			} else {
				left = -1;
				right = 1;
				bottom = -ratio;
				top = ratio;
			}
			fitVertices = new float[] { left, bottom, right, bottom, left, top, right, top };
			// clear resets position and limit so put rewrites the buffer from the start;
			// position(0) then leaves it ready for glVertexAttribPointer.
			vertexBuffer.clear();
			vertexBuffer.put(fitVertices).position(0);
			textureBuffer.clear();
			textureBuffer.put(textureCoords).position(0);
		}
	}

	/**
	 * Renders the texture once into a width x height offscreen framebuffer and returns it as an
	 * ARGB_8888 Bitmap, or null when no texture exists or the framebuffer is incomplete. It issues
	 * GL calls directly, so the GL context must be current on the calling thread.
	 */
	public Bitmap capture() {
		if (!hasTexture()) {
			return null;
		}
		GLES20.glGenFramebuffers(1, framebuffers, 0);
		GLES20.glGenRenderbuffers(1, renderbuffers, 0);
		GLES20.glGenTextures(1, outputTexture, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// Zero-filled storage passed as the initial texels of the color target.
		IntBuffer emptyPixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, emptyPixels);
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffers[0]);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
		// The viewport must match the target size; onDrawFrame sets it back to the surface size on
		// the next frame.
		GLES20.glViewport(0, 0, width, height);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture[0], 0);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbuffers[0]);
		// On an incomplete framebuffer, the default framebuffer is rebound and all three objects
		// are deleted before returning null.
		if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			deleteCaptureBuffers();
			return null;
		}
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		GLES20.glUseProgram(program);
		source.runPendingTasks();
		if (ready) {

			// Draws with the full quad rather than the fitted square so the image covers the whole
			// target; the fitted vertices are put back after the readback.
			vertexBuffer.put(vertexCoords).position(0);
			GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
			GLES20.glEnableVertexAttribArray(positionAttrib);
			textureBuffer.position(0);
			GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
			GLES20.glEnableVertexAttribArray(texCoordAttrib);

			// Bind the texture
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLES20.glUniform1i(textureUniform, 0);
			source.setUniforms(textureId, vertexBuffer, textureBuffer);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GLES20.glDisableVertexAttribArray(positionAttrib);
			GLES20.glDisableVertexAttribArray(texCoordAttrib);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		}
		// glReadPixels fills rows bottom-up, starting with the framebuffer's lowest row.
		int[] pixels = new int[(width * height)];
		IntBuffer buffer = IntBuffer.wrap(pixels);
		buffer.position(0);
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
		vertexBuffer.put(fitVertices).position(0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		deleteCaptureBuffers();
		// RGBA rows read bottom-up become ARGB rows top-down
		int[] data = new int[(width * height)];
		int i = 0;
		while (i < height) {
			for (int j = 0; j < width; j++) {
				int pix = pixels[(width * i) + j];
				// Row i lands at row height-1-i, so with height 4, row 0 goes to row 3. The mask
				// keeps alpha and green and the two shifts swap red and blue: a little-endian read
				// of opaque red gives 0xFF0000FF, which becomes 0xFFFF0000.
				data[((height - i) - 1) * width + j] = (pix & 0xff00ff00) | ((pix << 16) & 0x00ff0000) | ((pix >> 16) & 0xff);
			}
			i++;
		}
		Bitmap bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
		return bitmap;
	}

	/**
	 * Deletes all three capture objects; called on both the success path and the
	 * incomplete-framebuffer path.
	 */
	private void deleteCaptureBuffers() {
		GLES20.glDeleteFramebuffers(1, framebuffers, 0);
		GLES20.glDeleteRenderbuffers(1, renderbuffers, 0);
		GLES20.glDeleteTextures(1, outputTexture, 0);
	}

	/**
	 * Degrees other than 90, 180 or 270 fall back to NORMAL. The shared buffers are rewritten
	 * right away on the calling thread rather than through the draw queue.
	 */
	public void setRotation(int degree) {
		rotation = Rotation.fromDegrees(degree);
		updateGeometry();
	}

	public void setTexture(Bitmap myBitmap) {
		uploadTexture(myBitmap, true);
	}

	/**
	 * The upload is deferred to the GL thread through the before-draw queue, and a null bitmap is
	 * ignored. With recycle true, the bitmap is handed to BitmapLoader.recycleBitmap after the
	 * upload.
	 */
	public void uploadTexture(Bitmap myBitmap, boolean recycle) {
		if (myBitmap != null) {
			runOnDraw(new TextureUploadTask(this, myBitmap, recycle));
		}
	}

	protected void runOnDraw(Runnable runnable) {
		synchronized (beforeDrawQueue) {
			beforeDrawQueue.add(runnable);
		}
	}

	/**
	 * Also deferred, so hasTexture stays true until the next frame runs the task.
	 */
	public void deleteTexture() {
		runOnDraw(new TextureDeleteTask(this));
	}

	protected void runOnDrawEnd(Runnable runnable) {
		synchronized (afterDrawQueue) {
			afterDrawQueue.add(runnable);
		}
	}

	public boolean hasTexture() {
		return textureId != -1;
	}

	public int getMaxTextureSize() {
		return maxTextureSize;
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		// The viewport is set and the surface cleared on every frame, so with no texture the
		// surface shows plain black.
		GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Queued uploads run before the hasTexture check, so a texture uploaded in this frame is
		// drawn in this frame.
		drainQueue(beforeDrawQueue);
		if (hasTexture()) {
			GLES20.glUseProgram(program);
			source.runPendingTasks();
			if (ready) {
				vertexBuffer.position(0);
				GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
				GLES20.glEnableVertexAttribArray(positionAttrib);
				textureBuffer.position(0);
				GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
				GLES20.glEnableVertexAttribArray(texCoordAttrib);
				if (hasTexture()) {

					// Bind the texture
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
					GLES20.glUniform1i(textureUniform, 0);
				}

				// Lets the ShaderProgram set its own uniforms after the texture is bound and
				// before the draw.
				source.setUniforms(textureId, vertexBuffer, textureBuffer);

				// Four vertices drawn as a strip give two triangles covering the quad.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
				GLES20.glDisableVertexAttribArray(positionAttrib);
				GLES20.glDisableVertexAttribArray(texCoordAttrib);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			}
			drainQueue(afterDrawQueue);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
		source.onSizeChanged(width, height);
		// updateGeometry uses the new surface size to refit the square.
		updateGeometry();
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		// createProgram returns 0 when compiling or linking fails.
		program = GlUtil.createProgram(vertexSource, fragmentSource);

		positionAttrib = GLES20.glGetAttribLocation(program, positionAttrName);
		texCoordAttrib = GLES20.glGetAttribLocation(program, texCoordAttrName);
		textureUniform = GLES20.glGetUniformLocation(program, textureUniformName);

		maxTextureSize = GlUtil.getMaxTextureSize();

		// Must come after the program and locations exist, because onDrawFrame and capture use
		// them once ready is true.
		ready = true;

		// Lets the ShaderProgram look up its own uniform locations in the linked program.
		source.fetchUniformLocations(program);
	}

}
