/*
 * Saves the current rendering and then shares it, behind a wait dialog. The background thread
 * queues a ShareTextureCapture on the GL view and waits on a zero-permit semaphore until the
 * bitmap or errorMessage is set, then writes the file with saveBitmap. On success onPostExecute
 * records imagePath, toasts the path and opens a share chooser for the file; on error it only
 * toasts the error.
 */
package app.planet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;

import com.softindy.littleplanet.R;

import java.io.File;
import java.util.concurrent.Semaphore;

import app.config.Strings;
import app.utils.AppUtils;

class ShareImageTask extends AsyncTask<Void, Void, File> {
	final ShareClickListener owner;

	/**
	 * Set by ShareTextureCapture or by the catch blocks below, then read in onPostExecute.
	 */
	String errorMessage = null;
	/**
	 * Filled by ShareTextureCapture before it releases the semaphore.
	 */
	Bitmap bitmap = null;
	private ProgressDialog progressDialog;

	ShareImageTask( ShareClickListener owner ) {
		this.owner	= owner;
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(PlanetActivity.mainActivity,R.style.ProgressBarStyle);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.setCancelable(false);
		progressDialog.show();
   	 	progressDialog.setContentView(R.layout.wait);
	}

	@Override
	protected File doInBackground(Void... nothing )
	{
		File file 		= null;

		try {	// First, get a bitmap of the result
			Semaphore semaphore = new Semaphore( 0 );
			owner.activity.glView.runOnDraw(new ShareTextureCapture(this, semaphore));
			// Blocks this background thread, not the UI thread, until the capture runnable
			// releases a permit.
			semaphore.acquire();
			file = owner.activity.saveBitmap( bitmap );	// Pass bitmap to main activity method
		}

		catch( OutOfMemoryError e ) { errorMessage = e.toString(); }
		catch( Exception e ) { errorMessage = e.toString(); }

		return file;
	}

	@Override
	protected void onPostExecute( File file ) {
		progressDialog.dismiss();
		if( errorMessage != null ) {	// Standard exception
			AppUtils.showToast( PlanetActivity.mainActivity, errorMessage );
		}

		else if( file != null )
		{

			// Recording the path lets a later share or save reuse this file until the picture
			// changes.
			PlanetActivity.imagePath = file.getAbsolutePath();
			AppUtils.showToast( PlanetActivity.mainActivity, Strings.savedMessage + PlanetActivity.imagePath );
		    // File's string form is its path, so this joins the prefix and the path as
		    // ShareClickListener does for a saved image.
		    Uri pathUri	= Uri.parse( Strings.fileUriPrefix + file );
		    Intent sendIntent = new Intent( android.content.Intent.ACTION_SEND );
			sendIntent.setType( Strings.imageMimeType );
			sendIntent.putExtra( android.content.Intent.EXTRA_STREAM, pathUri );
			PlanetActivity.mainActivity.startActivity( Intent.createChooser( sendIntent, Strings.shareTitle ));
		}
	}
}
