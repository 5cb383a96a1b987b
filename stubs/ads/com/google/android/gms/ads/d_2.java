// Stand-in for the ads SDK's request builder (the SDK can't be had here): a() builds the request.
package com.google.android.gms.ads;

public final class d_2 {
	public d_2 a() {
		return this;
	}
}
