/*
 * Checks the two link buttons and the exit dialog on the back key. Each test reveals a newly
 * launched activity, so the loading screen has passed and the buttons are wired. It then reads the
 * intents and dialogs that Robolectric records.
 */
package app.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.softindy.littleplanet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import app.config.Strings;

@RunWith(RobolectricTestRunner.class)
public class LinksAndExitTest {

	/**
	 * getNextStartedActivity gives null if the click started nothing, so this then fails on
	 * view.getAction(). The data must equal the parsed link exactly.
	 */
	private static void assertOpens( int button, String link ) {
		PlanetActivity activity = Screen.reveal();
		Screen.click( activity, button );
		Intent view = shadowOf( activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, view.getAction() );
		assertEquals( Uri.parse( link ), view.getData() );
	}

	@Test
	public void storeButtonOpensTheStoreLink() {
		assertOpens( R.id.btnPlayStore, Strings.playStoreLink );
	}

	@Test
	public void googlePlusButtonOpensTheGooglePlusLink() {
		assertOpens( R.id.btnGooglePlus, Strings.googlePlusLink );
	}

	/**
	 * Sends a whole press, down then up, so the app sees it whichever of the two events it
	 * handles. If no dialog was made, getLatestDialog gives null and the cast dialog fails here.
	 */
	private static AlertDialog pressBack( PlanetActivity activity ) {
		activity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ));
		activity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK ));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue( dialog.isShowing() );
		return dialog;
	}

	@Test
	public void backAsksBeforeLeaving() {
		PlanetActivity activity = Screen.reveal();

		pressBack( activity ).getButton( DialogInterface.BUTTON_NEGATIVE ).performClick();
		// A dialog button click posts its dismissal and listener to the main looper, so the looper
		// is drained before the state is checked.
		shadowOf( Looper.getMainLooper() ).idle();
		assertFalse( ShadowAlertDialog.getLatestDialog().isShowing() );
		assertFalse( activity.isFinishing() );

		// Back must show the dialog again. The positive button must then finish the activity and
		// kill the process; ShadowProcess only records the kill, so the test JVM survives.
		pressBack( activity ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		shadowOf( Looper.getMainLooper() ).idle();
		assertTrue( activity.isFinishing() );
		assertTrue( ShadowProcess.wasKilled( Process.myPid() ));
	}
}
