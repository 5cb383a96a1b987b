/*
 * Drives the gallery flow. Screen.pickImage clicks the gallery button, answers the chooser with a
 * file and runs the background tasks, and then the standin GL thread takes the texture. The tests
 * check the pick intent, the texture size and its cap from the GPU limit, and that the sliders
 * reset after a load. They also check that a cancelled or unreadable pick leaves the earlier state
 * alone.
 */
package app.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.softindy.littleplanet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.config.Strings;

@RunWith(RobolectricTestRunner.class)
public class LoadImageTest {

	@Test
	public void pickedImageBecomesAPowerOfTwoTextureWithSlidersAtTheirDefaults() throws Exception {
		PlanetActivity activity = Screen.reveal();
		((SeekBar) activity.findViewById( R.id.seekZoom )).setProgress( 90 );

		// The image is 600 x 300. Its height of 300 is not a power of two, and the asserts below
		// expect a texture 256 high.
		ShadowActivity.IntentForResult chooser = Screen.pickImage( activity, Screen.png( activity, 600, 300 ), Activity.RESULT_OK );
		Screen.waitFor( activity.glView::hasTexture );

		assertEquals( 0xFFFF, chooser.requestCode );
		// The pick must be an ACTION_PICK for any image type, wrapped in a chooser and started for
		// a result.
		assertEquals( Intent.ACTION_CHOOSER, chooser.intent.getAction() );
		Intent pick = chooser.intent.getParcelableExtra( Intent.EXTRA_INTENT );
		assertEquals( Intent.ACTION_PICK, pick.getAction() );
		assertEquals( "image/*", pick.getType() );

		// A capture is made at the texture's height, so it shows that size.
		Bitmap capture = capture( activity );
		assertEquals( 256, capture.getWidth() );
		assertEquals( 256, capture.getHeight() );

		// Zoom was moved to 90 before the load. The load must bring it back to its resting 50, and
		// latitude must come back to its resting 75.
		assertEquals( 50, ((SeekBar) activity.findViewById( R.id.seekZoom )).getProgress() );
		assertEquals( 75, ((SeekBar) activity.findViewById( R.id.seekLatitude )).getProgress() );
	}

	// The texture is twice as wide as it is high, so its width stays within the GPU's limit.
	@Test
	public void imageAboveTheGpuLimitGivesATextureWithinIt() throws Exception {
		PlanetActivity activity = Screen.reveal();
		Screen.loadImage( activity, 4200, 2100 );

		// 4200 x 2100 is over the 2048 limit. With a 2:1 texture the width is the side that meets
		// the limit, so the height is 2048 / 2 = 1024.
		assertEquals( standin.ShadowGLES10.MAX_TEXTURE_SIZE / 2, capture( activity ).getHeight() );
	}

	/**
	 * The texture lives on the GL thread, so it is read there through runOnDraw and handed back
	 * through the latch. The standin draws only in continuous render mode, so in any other mode
	 * the 10-second wait runs out and the test fails.
	 */
	private static Bitmap capture( PlanetActivity activity ) throws InterruptedException {
		AtomicReference<Bitmap> capture = new AtomicReference<>();
		CountDownLatch captured = new CountDownLatch( 1 );
		activity.glView.runOnDraw( () -> { capture.set( activity.glView.getTexture() ); captured.countDown(); } );
		assertTrue( captured.await( 10, TimeUnit.SECONDS ));
		return capture.get();
	}

	@Test
	public void cancelledPickChangesNothing() throws Exception {
		PlanetActivity activity = Screen.reveal();
		Screen.loadImage( activity, 200, 100 );
		// Set after the load, so a cancelled result that was wrongly handled as a pick would show
		// up as a changed path.
		PlanetActivity.imagePath = "saved.jpg";

		Screen.pickImage( activity, Screen.png( activity, 600, 300 ), Activity.RESULT_CANCELED );

		assertNull( ShadowToast.getLatestToast() );
		assertEquals( "saved.jpg", PlanetActivity.imagePath );
		// Lets a few GL frames pass first, so a texture change queued on that thread would be
		// seen.
		Thread.sleep( 100 );
		assertTrue( activity.glView.hasTexture() );
	}

	@Test
	public void fileThatIsNoImageGivesTheLoadFailedToast() throws Exception {
		PlanetActivity activity = Screen.reveal();
		// A text file named .png, so the decode fails because of its content and not its name. No
		// image was loaded before this, so no texture may exist afterwards.
		File text = new File( activity.getCacheDir(), "notes.png" );
		Files.write( text.toPath(), "not an image".getBytes() );

		Screen.pickImage( activity, text, Activity.RESULT_OK );

		assertEquals( Strings.loadFailedMessage, ShadowToast.getTextOfLatestToast() );
		assertFalse( activity.glView.hasTexture() );
	}
}
