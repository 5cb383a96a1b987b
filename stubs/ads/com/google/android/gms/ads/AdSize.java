// Stand-in for the ads SDK's AdSize (the SDK can't be had here): only the banner size the app uses.
package com.google.android.gms.ads;

public final class AdSize {
	/** The standard 320 x 50 dp banner. */
	public static final AdSize BANNER = new AdSize( 320, 50 );

	final int width;
	final int height;

	AdSize( int width, int height ) {
		this.width = width;
		this.height = height;
	}
}
