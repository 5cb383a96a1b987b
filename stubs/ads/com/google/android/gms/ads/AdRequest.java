// Stand-in for the ads SDK's AdRequest (the SDK can't be had here): its Builder builds an empty request.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
