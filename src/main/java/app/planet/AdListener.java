package app.planet;

/**
 * Callbacks of an ad view: a() when an ad has loaded, onAdFailedToLoad when none could be
 */
public abstract class AdListener {
	public abstract void a();

	public abstract void onAdFailedToLoad( int errorCode );
}
