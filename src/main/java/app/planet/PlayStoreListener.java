package app.planet;

import android.view.View;

import app.config.Strings;
import app.utils.UrlOpener;

/**
 * Listener for buttons that opens the Google Play Store 
 */
class PlayStoreListener implements View.OnClickListener
{
	final PlanetActivity activity;

	PlayStoreListener( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		// Opens Strings.playStoreLink through UrlOpener's primary-package route.
		UrlOpener.openUrlInPrimaryPackage( PlanetActivity.mainActivity, Strings.playStoreLink );
	}
}
