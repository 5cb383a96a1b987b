/*
 * Checks the nine sliders against their FilterPresets values, each slider's own reset icon and the
 * icon that resets them all. seeks, icons, at80, defaults, restingProgress and presets() share one
 * index order, the same one as ShaderProgram's uniforms, so a slider that is added or moved needs
 * an entry at the same index in each.
 */
package app.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.SeekBar;

import com.softindy.littleplanet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gl.shader.FilterPresets;
import app.gl.shader.ProgressValue;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {
	private static final int[] seeks = { R.id.seekLatitude, R.id.seekLongitude, R.id.seekHPosition, R.id.seekVPosition,
			R.id.seekBulge, R.id.seekZoom, R.id.seekWrap, R.id.seekTwist, R.id.seekRotation };
	private static final int[] icons = { R.id.imageLatitude, R.id.imageLongitude, R.id.imageHPosition, R.id.imageVPosition,
			R.id.imageBulge, R.id.imageZoom, R.id.imageWrap, R.id.imageTwist, R.id.imageRotation };
	// Each preset's value with its slider at 80, and its default with the slider's resting position.
	private static final float[] at80 = { 108, 108, 0.6f, -0.6f, 0.42f, 11, 0.8f, 0.06f, 108 };
	/**
	 * Zoom maps progress 0..100 onto 35..5, so its resting progress of 50 gives 20, and 80 gives
	 * 35 - 0.8 * 30 = 11.
	 */
	private static final float[] defaults = { 90, 0, 0, 0, 0.3f, 20, 0, 0, 0 };
	/**
	 * Latitude rests at 75 and wrap at 0; every other slider rests halfway, at 50.
	 */
	private static final int[] restingProgress = { 75, 50, 50, 50, 50, 50, 0, 50, 50 };

	/**
	 * Builds a new array on each call, so every assert reads the current values of the static
	 * presets.
	 */
	private static ProgressValue[] presets() {
		return new ProgressValue[]{ FilterPresets.latitude, FilterPresets.longitude, FilterPresets.hPosition,
				FilterPresets.vPosition, FilterPresets.bulge, FilterPresets.zoom, FilterPresets.wrap,
				FilterPresets.twist, FilterPresets.rotation };
	}

	private static SeekBar seek( PlanetActivity activity, int i ) {
		return activity.findViewById( seeks[i] );
	}

	private static PlanetActivity revealWithAllSlidersAt80() {
		PlanetActivity activity = Screen.reveal();
		for( int i = 0; i < seeks.length; i++ ) {
			seek( activity, i ).setProgress( 80 );
		}
		return activity;
	}

	/**
	 * Both the value and the slider position must be back, so an icon that moves only one of them
	 * fails.
	 */
	private static void assertAtRest( PlanetActivity activity, int i ) {
		assertEquals( defaults[i], presets()[i].getValue(), 1e-4f );
		assertEquals( restingProgress[i], seek( activity, i ).getProgress() );
	}

	@Test
	public void eachSliderSetsItsPresetAndClearsTheSavedPath() {
		PlanetActivity activity = Screen.reveal();
		for( int i = 0; i < seeks.length; i++ ) {
			PlanetActivity.imagePath = "saved.jpg";
			// Each slider change must clear the saved path, so the next save writes a new file
			// instead of reusing one that shows a different view.
			seek( activity, i ).setProgress( 80 );
			assertEquals( at80[i], presets()[i].getValue(), 1e-4f );
			assertNull( PlanetActivity.imagePath );
		}
	}

	@Test
	public void eachIconResetsItsOwnSliderOnly() {
		PlanetActivity activity = revealWithAllSlidersAt80();
		for( int i = 0; i < icons.length; i++ ) {
			Screen.click( activity, icons[i] );
			assertAtRest( activity, i );
			// Checks only the next slider, which must still be at 80. Sliders after it are not
			// checked here.
			if( i + 1 < icons.length ) {
				assertEquals( at80[i + 1], presets()[i + 1].getValue(), 1e-4f );
			}
		}
	}

	@Test
	public void resetIconResetsAllSliders() {
		PlanetActivity activity = revealWithAllSlidersAt80();
		PlanetActivity.imagePath = "saved.jpg";
		Screen.click( activity, R.id.imageReset );
		for( int i = 0; i < seeks.length; i++ ) {
			assertAtRest( activity, i );
		}
		assertNull( PlanetActivity.imagePath );
	}
}
