/*
 * Click handler that opens a system chooser for an image of the configured MIME type. The result
 * arrives in PlanetActivity.onActivityResult, and any exception raised while starting it is shown
 * as a toast.
 */
package app.planet;

import android.content.Intent;
import android.view.View;

import app.config.Strings;
import app.utils.AppUtils;

/**
 * Listener for buttons that pick images from device
 */
class PickImageListener implements View.OnClickListener
{
	final PlanetActivity activity;

	PickImageListener( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		try {
			Intent intent = new Intent();
			intent.setType( Strings.imageMimeType );
			intent.setAction( Intent.ACTION_PICK );
			Intent chooser = Intent.createChooser(intent, Strings.pickImageTitle );
			// Request code 0xFFFF must equal the value onActivityResult checks, or the picked
			// image is ignored.
			PlanetActivity.mainActivity.startActivityForResult( chooser, 0xFFFF );
	 	}
		catch( Exception e ) {
	 		AppUtils.showToast( PlanetActivity.mainActivity, e.toString() );
	 	}
	}
}
