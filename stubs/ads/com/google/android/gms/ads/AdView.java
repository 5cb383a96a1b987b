// Stand-in for the ads SDK's banner view (the SDK can't be had here): it fetches no ad, but
// shows itself as a plain banner when it has an ad unit id, and tells its listener either way.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	/** The SDK's error code for an invalid request, such as one without an ad unit id. */
	private static final int ERROR_CODE_INVALID_REQUEST = 1;

	private String adUnitId;
	private AdListener listener;
	private int width;
	private int height;

	public AdView( Context context ) {
		super( context );
		setBackgroundColor( Color.rgb( 0xF9, 0xA8, 0x25 ) );
	}

	public void setAdUnitId( String adUnitId ) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize( AdSize size ) {
		float density = getResources().getDisplayMetrics().density;
		width = (int) ( size.width * density );
		height = (int) ( size.height * density );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		setMeasuredDimension( resolveSize( width, widthMeasureSpec ), resolveSize( height, heightMeasureSpec ));
	}

	public void setAdListener( AdListener listener ) {
		this.listener = listener;
	}

	/** Loads the banner for the request. */
	public void loadAd( AdRequest request ) {
		// Calls the listener at once, within this call, judging only by the ad unit id; the SDK
		// instead requests an ad over the network and calls back later.
		if( adUnitId == null || adUnitId.isEmpty() ) {
			listener.onAdFailedToLoad( ERROR_CODE_INVALID_REQUEST );
		}
		else {
			listener.onAdLoaded();
		}
	}

	/** Ends the banner; with no refresh to stop, this stand-in only hides it. */
	public void destroy() {
		setVisibility( GONE );
	}
}
