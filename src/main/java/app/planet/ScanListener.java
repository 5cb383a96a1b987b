package app.planet;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Callback for the media scanner once a saved image was scanned; nothing to do
 */
class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final PlanetActivity activity;

	ScanListener(PlanetActivity activity) {
		this.activity = activity;
	}

	/**
	 * Passed to scanFile in saveBitmap; a completed scan needs no further action.
	 */
	@Override
	public void onScanCompleted( String scanPath, Uri scanUri )
	{
	}
}
