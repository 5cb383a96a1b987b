/*
 * Saves the current rendering behind a wait dialog. The background thread queues a TextureCapture
 * on the GL view and blocks on a semaphore until that runnable has filled bitmap or errorMessage,
 * then passes the bitmap to saveBitmap. onPostExecute stores the file as imagePath and toasts its
 * path, or toasts the error.
 */
package app.planet;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;

import com.softindy.littleplanet.R;

import java.io.File;
import java.util.concurrent.Semaphore;

import app.config.Strings;
import app.utils.AppUtils;

class SaveImageTask extends AsyncTask<Void, Void, File> {


	/**
	 * Written by TextureCapture on the GL side and read after the semaphore is acquired.
	 */
	String errorMessage = null;
	private ProgressDialog progressDialog;
	Bitmap bitmap = null;

	final SaveClickListener owner;

	SaveImageTask( SaveClickListener owner ) {
		this.owner = owner;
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
		File file = null;

		try {	// First, get a bitmap of the result
			// Zero permits, so acquire blocks until the capture runnable releases one.
			Semaphore semaphore = new Semaphore( 0 );
			owner.activity.glView.runOnDraw(new TextureCapture(this, semaphore));
			semaphore.acquire();
			// A failed capture leaves bitmap null, and saveBitmap then returns null.
			file = owner.activity.saveBitmap( bitmap );	// Pass bitmap to main activity method
		}

		catch( OutOfMemoryError e ) { errorMessage = e.toString(); }
		catch( Exception e ) { errorMessage = e.toString(); }

		return file;
	}

	@Override
	protected void onPostExecute( File file ) {
		progressDialog.dismiss();
		// A capture or save error takes precedence. A null file without an error shows nothing.
		if( errorMessage != null ) {	// Standard exception
			AppUtils.showToast( PlanetActivity.mainActivity, errorMessage );
		}

		else if( file != null) {	// Inform the user of what happened
			PlanetActivity.imagePath = file.getAbsolutePath();
			AppUtils.showToast( PlanetActivity.mainActivity, Strings.savedMessage + PlanetActivity.imagePath );
  		}
	}

}
