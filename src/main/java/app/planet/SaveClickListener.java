/*
 * Handles the save button. If the last saved file for the current picture still exists, it only
 * reports that path. Otherwise, when the viewer has a texture, it starts a SaveImageTask. With no
 * texture nothing happens.
 */
package app.planet;

import android.annotation.SuppressLint;
import android.view.View;

import app.config.Strings;
import app.utils.AppUtils;

/**
 * Listener for the save button
 */
class SaveClickListener implements View.OnClickListener
{
	final PlanetActivity activity;

	SaveClickListener( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick( View v )
	{
		if( AppUtils.fileExists( PlanetActivity.imagePath ))
		{
			AppUtils.showToast( PlanetActivity.mainActivity, Strings.savedMessage + PlanetActivity.imagePath );
		}

		else {	// Save the file
			// Exceptions from the texture check or from starting the task become a toast.
			try {
				if( activity.glView.hasTexture()) {
					new SaveImageTask( this ).execute();
				}
			}
			catch( Exception e ) {
		 		AppUtils.showToast( PlanetActivity.mainActivity, e.toString() );
		 	}
		}
	}
}
