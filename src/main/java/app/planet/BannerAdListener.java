/*
 * Ad callbacks that set how long the loading screen stays up. A loaded ad replaces the splash
 * image in loadingLayout, and the reveal is scheduled after 7000 ms; a failed load schedules it
 * after 2000 ms.
 */
package app.planet;

import com.google.android.gms.ads.AdListener;

/**
 * Simple listener for Admob 
 */
class BannerAdListener extends AdListener {
	final PlanetActivity activity;

	BannerAdListener( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		// Any exception from the view swap is swallowed so the reveal below is still scheduled.
		try{
			activity.loadingLayout.removeView(activity.splashImage);
			activity.loadingLayout.addView(activity.adView);
		}catch(Exception ex){}
		activity.scheduleHide(7000);
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		activity.scheduleHide(2000);
	}
}
