/*
 * Checks the loading screen. Its only child is the banner ad, or the splash image when the ad
 * fails. The main screen replaces it at a fixed time after launch: 7000 ms with the banner and
 * 2000 ms after a failed load. Time here is Robolectric's paused main-looper clock, which moves
 * only with idleFor.
 */
package app.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.softindy.littleplanet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.config.Strings;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Strings.adUnitId is static and one test blanks it, so the value is kept here and put back
	 * after each test.
	 */
	private final String adUnitId = Strings.adUnitId;

	@After
	public void restoreAdUnitId() {
		Strings.adUnitId = adUnitId;
	}

	// The reveal is scheduled in onCreate, at launchTime; the launch itself lets a few frames pass.
	private static void assertRevealedAfter( PlanetActivity activity, long launchTime, int delay ) {
		View main = activity.findViewById( R.id.main );
		// Idles up to 1 ms before launchTime + delay, when main must still be hidden, and then 1
		// ms more, when it must show. For example, launched at 100 and now at 150 with a delay of
		// 2000, it idles 100 + 2000 - 1 - 150 = 1949 ms.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( launchTime + delay - 1 - SystemClock.uptimeMillis() ));
		assertEquals( View.GONE, main.getVisibility() );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 1 ));

		assertEquals( View.VISIBLE, main.getVisibility() );
		assertEquals( View.GONE, activity.loadingLayout.getVisibility() );
		ViewGroup glLayout = activity.findViewById( R.id.glView );
		assertSame( activity.glView, glLayout.getChildAt( 0 ));
		// A sample of buttons and icons that must have click listeners once the reveal has
		// happened.
		for( int id : new int[]{ R.id.btnGallery, R.id.btnSave, R.id.btnShare, R.id.btnPlayStore, R.id.btnGooglePlus,
				R.id.imageLatitude, R.id.imageRotation, R.id.imageReset }) {
			assertTrue( activity.findViewById( id ).hasOnClickListeners() );
		}
	}

	@Test
	public void bannerShowsOnTheLoadingScreenThenTheMainScreenComes() {
		long launchTime = SystemClock.uptimeMillis();
		PlanetActivity activity = Start.launch().get();

		assertEquals( View.VISIBLE, activity.loadingLayout.getVisibility() );
		assertSame( activity.adView, activity.loadingLayout.getChildAt( 0 ));
		assertEquals( 1, activity.loadingLayout.getChildCount() );
		assertRevealedAfter( activity, launchTime, 7000 );
	}

	@Test
	public void failedAdLoadRevealsTheMainScreenSooner() {
		// The standin AdView reports a failed load when the id is empty, so the splash image is
		// shown in place of the banner.
		Strings.adUnitId = "";
		long launchTime = SystemClock.uptimeMillis();
		PlanetActivity activity = Start.launch().get();

		assertSame( activity.splashImage, activity.loadingLayout.getChildAt( 0 ));
		assertRevealedAfter( activity, launchTime, 2000 );
	}
}
