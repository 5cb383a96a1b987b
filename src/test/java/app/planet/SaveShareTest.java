/*
 * Checks the save and share buttons on a screen with a loaded 600 x 300 image. Both write the
 * current view once as a file under the app's folder in Pictures, and a second press reuses that
 * file instead of writing another. The click's work runs as an AsyncTask, so Screen.finishTasks
 * runs it and then the main looper before the files, the media scanner and the toast are checked.
 */
package app.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.softindy.littleplanet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import app.config.Strings;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	private static File[] savedFiles( PlanetActivity activity ) {
		File[] files = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ),
				activity.getString( R.string.app_name )).listFiles();
		// listFiles gives null when the folder does not exist yet, as before the first save, and
		// that counts as no files.
		return files == null ? new File[0] : files;
	}

	/** Clicks the button, waits for its task, and returns the one file saved so far. */
	private static File clickForTheSavedFile( PlanetActivity activity, int button ) throws Exception {
		Screen.click( activity, button );
		Screen.finishTasks();
		File[] files = savedFiles( activity );
		// Exactly one file is allowed, so a second click that wrote a new file instead of reusing
		// the first fails here.
		assertEquals( 1, files.length );
		return files[0];
	}

	private static PlanetActivity revealWithImage() throws Exception {
		PlanetActivity activity = Screen.reveal();
		Screen.loadImage( activity, 600, 300 );
		return activity;
	}

	@Test
	public void saveWritesTheViewAsAJpegOnce() throws Exception {
		PlanetActivity activity = revealWithImage();

		File file = clickForTheSavedFile( activity, R.id.btnSave );
		String path = file.getAbsolutePath();
		assertTrue( path.endsWith( Strings.fileExtension ));
		// Decoded from the bytes, which works for real under the package's native graphics mode.
		// The 256 x 256 size matches the texture that a 600 x 300 image gives.
		Bitmap saved = BitmapFactory.decodeStream( new ByteArrayInputStream( Files.readAllBytes( file.toPath() )));
		assertEquals( 256, saved.getWidth() );
		assertEquals( 256, saved.getHeight() );
		// The saved path must be passed to the media scanner and shown in full in the toast.
		assertTrue( ShadowMediaScannerConnection.getSavedPaths().contains( path ));
		assertEquals( Strings.savedMessage + path, ShadowToast.getTextOfLatestToast() );

		// Reset so that the assert below checks a toast from the second click and not one left
		// over from the first.
		ShadowToast.reset();
		assertEquals( file, clickForTheSavedFile( activity, R.id.btnSave ));
		assertEquals( Strings.savedMessage + path, ShadowToast.getTextOfLatestToast() );
	}

	@Test
	public void saveBeforeAnyImageDoesNothing() throws Exception {
		PlanetActivity activity = Screen.reveal();
		// imagePath is static, so it is cleared to make sure no earlier path could be saved.
		PlanetActivity.imagePath = null;

		Screen.click( activity, R.id.btnSave );
		Screen.finishTasks();

		assertNull( ShadowToast.getLatestToast() );
		assertEquals( 0, savedFiles( activity ).length );
	}

	/**
	 * Takes the next started activity, which must be a chooser wrapping an ACTION_SEND for an
	 * image, and returns that send's stream Uri.
	 */
	private static Uri sharedStream( PlanetActivity activity ) {
		Intent chooser = shadowOf( activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_CHOOSER, chooser.getAction() );
		Intent send = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
		assertEquals( Intent.ACTION_SEND, send.getAction() );
		assertEquals( "image/*", send.getType() );
		return send.getParcelableExtra( Intent.EXTRA_STREAM );
	}

	@Test
	public void shareSavesTheViewThenReusesTheFile() throws Exception {
		PlanetActivity activity = revealWithImage();

		Uri stream = Uri.parse( "file://" + clickForTheSavedFile( activity, R.id.btnShare ).getAbsolutePath() );
		assertEquals( stream, sharedStream( activity ));

		clickForTheSavedFile( activity, R.id.btnShare );
		assertEquals( stream, sharedStream( activity ));
	}
}
