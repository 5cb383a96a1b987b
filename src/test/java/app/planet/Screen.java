/*
 * Drives the app on Robolectric's paused main looper and waits for the work on other threads:
 * AsyncTask's serial executor for loads and saves, and the standin GL thread for textures. Callers
 * reveal first, then click, pick or load, and call finishTasks or waitFor before they check
 * results.
 */
package app.planet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.softindy.littleplanet.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Uses the started app as a person would, and waits for its background work.
 */
final class Screen {

	/** Starts the app and lets the loading screen pass. */
	static PlanetActivity reveal() {
		return reveal( Start.launch() );
	}

	static PlanetActivity reveal( ActivityController<PlanetActivity> app ) {
		// Advances the main looper's clock by 7 s, which is how long the loading screen lasts when
		// the banner loads, and runs everything that falls due within that time.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 7000 ));
		return app.get();
	}

	static void click( Activity activity, int id ) {
		activity.findViewById( id ).performClick();
	}

	/** Waits until the tasks started so far have run, then runs what they posted. */
	static void finishTasks() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch( 1 );
		// The serial executor runs tasks in order, so this runnable runs only after every task
		// queued before it. What those tasks posted to the main looper runs at the idle below.
		AsyncTask.SERIAL_EXECUTOR.execute( latch::countDown );
		assertTrue( latch.await( 20, TimeUnit.SECONDS ));
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/** Waits for the GL thread to make the condition true. */
	static void waitFor( BooleanSupplier condition ) throws InterruptedException {
		// Polls every 10 ms for at most 1000 tries, about 10 s. The last check fails the test if
		// the condition never came true.
		for( int i = 0; i < 1000 && !condition.getAsBoolean(); i++ ) {
			Thread.sleep( 10 );
		}
		assertTrue( condition.getAsBoolean() );
	}

	/** Clicks the gallery button and hands the file back as the picked image; returns the chooser. */
	static ShadowActivity.IntentForResult pickImage( PlanetActivity activity, File image, int resultCode ) throws InterruptedException {
		click( activity, R.id.btnGallery );
		ShadowActivity.IntentForResult chooser = shadowOf( activity ).getNextStartedActivityForResult();
		// Returns the file as a file Uri, as the chooser would. Robolectric passes this result to
		// the activity's onActivityResult.
		shadowOf( activity ).receiveResult( chooser.intent, resultCode, new Intent().setData( Uri.fromFile( image )));
		finishTasks();
		return chooser;
	}

	/** Picks a new PNG image of the given size and waits until the renderer has it. */
	static void loadImage( PlanetActivity activity, int width, int height ) throws Exception {
		pickImage( activity, png( activity, width, height ), Activity.RESULT_OK );
		waitFor( activity.glView::hasTexture );
	}

	static File png( Activity activity, int width, int height ) throws IOException {
		File file = File.createTempFile( "image", ".png", activity.getCacheDir() );
		try( FileOutputStream out = new FileOutputStream( file )) {
			// An all-transparent bitmap of the size asked for. Only its size matters and that it
			// decodes as a PNG.
			Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		return file;
	}
}
