/*
 * Runnable that starts a banner request on the activity's adView using a default AdRequest, posted
 * to the UI thread from initViews.
 */
package app.planet;

import com.google.android.gms.ads.AdRequest;

class AdLoadRunnable implements Runnable {
	final PlanetActivity activity;

	AdLoadRunnable( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adView.loadAd( new AdRequest.Builder().build());
	}
}
