/*
 * Loads the picked image for the viewer behind a wait dialog. onPreExecute shows a non-cancellable
 * dialog on the UI thread. doInBackground decodes the static imageUri and scales it to a
 * power-of-two texture with a 2:1 width-to-height ratio. onPostExecute dismisses the dialog, then
 * either hands the texture to glView and resets the sliders or shows a toast.
 */
package app.planet;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;

import com.softindy.littleplanet.R;

import app.config.Strings;
import app.utils.AppUtils;
import app.utils.BitmapLoader;

/**
 * Loads the picked image and scales it to a power-of-two texture in a task.
 * */
class LoadImageTask extends AsyncTask<Uri, Void, Bitmap>
{
	final PlanetActivity activity;
	private String errorMessage = null;
	private ProgressDialog progressDialog;

	LoadImageTask( PlanetActivity activity ) {
		this.activity = activity;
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
	protected Bitmap doInBackground(Uri... imageUri )
	{
		Bitmap bitmap = null;

		try {
			// Reads the static PlanetActivity.imageUri, not the task's argument; onActivityResult
			// passes the same value to both.
			bitmap = BitmapLoader.decodeSampledBitmap( PlanetActivity.mainActivity, PlanetActivity.imageUri );
			if( bitmap != null ) {
				// Caps the texture height by memory, half the GPU limit (the width is twice the height)
				// and the image's shorter side. For example, an availableMemory of 134217728 gives sqrt(4194304) = 2048.
				int maxSize = Math.min((int)Math.sqrt( AppUtils.availableMemory() / 32 ), activity.glView.getMaxTextureSize() / 2 );
				int minSize	= Math.min( bitmap.getWidth(), bitmap.getHeight());

				maxSize	= Math.min( minSize, maxSize );

				int resampleTo = 1;

				// Finds the largest power of two not above maxSize: with maxSize 1500 the loop
				// stops at 2048, and halving gives 1024.
				while( resampleTo <= maxSize ) { resampleTo *= 2; }
				 resampleTo /= 2;

				// The result is always twice as wide as high, whatever the source aspect; with
				// 1024 this gives 2048 x 1024.
				bitmap	= Bitmap.createScaledBitmap( bitmap, 2 * resampleTo, resampleTo, true );
			}
		}

		catch( OutOfMemoryError e ) { errorMessage = e.toString(); }
		catch( Exception e ) { errorMessage = e.toString(); }

		return bitmap;
	}


	@Override
	protected void onPostExecute( Bitmap bitmap ) {
		// A null bitmap with no errorMessage means the decoder returned nothing, which gets the
		// generic load-failed message.
		progressDialog.dismiss();
		if( bitmap != null ) {
			// Clears the saved path so the next save or share writes a new file for this image.
			PlanetActivity.imagePath = null;
			activity.glView.setTexture( bitmap );

			activity.resetSliders();
		}

		else if( errorMessage != null )
		{
			AppUtils.showToast( PlanetActivity.mainActivity, errorMessage );
		}

		else
		{
			AppUtils.showToast( PlanetActivity.mainActivity, Strings.loadFailedMessage );
		}
	}
}
