// Stand-in for the ads SDK's AdListener (the SDK can't be had here): only the callbacks the app uses.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad( int errorCode ) {
	}
}
