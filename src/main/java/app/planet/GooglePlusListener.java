/*
 * Click handler that opens the configured Google+ link through UrlOpener's fallback-package call,
 * using the static mainActivity as the context.
 */
package app.planet;

import android.view.View;

import app.config.Strings;
import app.utils.UrlOpener;

/**
 * Listener for the Google+ button
 */
class GooglePlusListener implements View.OnClickListener
{
	final PlanetActivity activity;

	GooglePlusListener( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		UrlOpener.openUrlInFallbackPackage( PlanetActivity.mainActivity, Strings.googlePlusLink );
	}
}
