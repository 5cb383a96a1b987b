package app.planet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.Strings;
import app.utils.AppUtils;

/**
 * Listener for buttons that share files
 */
class ShareClickListener implements View.OnClickListener
{
	final PlanetActivity activity;		// Main activity reference

	ShareClickListener( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick( View v )
	{
		try {
			// Reuses the file from an earlier save or share instead of capturing again.
			if( AppUtils.fileExists( PlanetActivity.imagePath ))
			{							// This happens if the image has been saved already
				Uri pathUri	= Uri.parse( Strings.fileUriPrefix + PlanetActivity.imagePath );
	        	Intent sendIntent = new Intent( android.content.Intent.ACTION_SEND );
				sendIntent.setType( Strings.imageMimeType );
				sendIntent.putExtra( android.content.Intent.EXTRA_STREAM, pathUri );
				PlanetActivity.mainActivity.startActivity( Intent.createChooser( sendIntent, Strings.shareTitle ));
			}

			else if( activity.glView.hasTexture() ) {	// Save the file, then share it
				new ShareImageTask( this ).execute();
			}
		}
		catch( Exception e ) {
	 		AppUtils.showToast( PlanetActivity.mainActivity, e.toString() );
	 	}
	}
}
