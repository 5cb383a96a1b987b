/*
 * Launches PlanetActivity through Robolectric's full setup, from create through resume, and the
 * other tests share this launch(). Its one test reveals the main screen, draws the whole window
 * into a bitmap and writes it out as a PNG under target/ in the working directory.
 */
package app.planet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as the launcher would, lets the loading screen pass, and writes
 * a PNG of the main screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	static ActivityController<PlanetActivity> launch() {
		return Robolectric.buildActivity( PlanetActivity.class ).setup();
	}

	@Test
	public void start() throws Exception {
		PlanetActivity activity = Screen.reveal();

		View root = activity.getWindow().getDecorView();
		// By now the decor view has been laid out, so its size is the screen's. A width or height
		// of 0 would make createBitmap throw.
		Bitmap screen = Bitmap.createBitmap( root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888 );
		root.draw( new Canvas( screen ));
		// FileOutputStream creates no folders, so this fails unless target/ exists in the working
		// directory.
		File file = new File( "target/screen.png" ).getAbsoluteFile();
		try( FileOutputStream out = new FileOutputStream( file )) {
			screen.compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		System.out.println( "Main screen written to " + file );
	}
}
