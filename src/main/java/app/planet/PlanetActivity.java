/*
 * Hosts the viewer screen and its lifecycle. onCreate stores the activity in the static
 * mainActivity that the helper classes use as their context, and initViews starts a banner load.
 * BannerAdListener then schedules RevealRunnable, which creates glView and binds the buttons and
 * sliders, so glView is null until the reveal and the lifecycle methods check for it. The static
 * imageUri and imagePath are shared with the tasks and listeners. imagePath holds the last saved
 * file and is cleared whenever the picture changes, which makes save and share write a new file.
 */
package app.planet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.softindy.littleplanet.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.config.Strings;
import app.gl.shader.FilterPresets;
import app.gl.shader.GpuImageView;
import app.utils.AppUtils;
import app.utils.BitmapLoader;

/**
 * Main activity where the viewer can be seen.
 * Contains code to pick files for the app as well as controls sliders laid over the viewer
 */
public class PlanetActivity extends Activity
{
	/**
	 * Null until RevealRunnable runs.
	 */
	GpuImageView		glView = null;							// OpenGL viewer
	/**
	 * One instance serves every slider icon; it dispatches on the tapped view's id.
	 */
	private View.OnClickListener clickListener = new SliderButtonListener( this );	// Click listener for the buttons that reset the sliders
	/**
	 * One instance serves all nine SeekBars; it dispatches on the SeekBar's id.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new SliderListener( this );	// Change listener that applies slider values to the viewer

	/**
	 * Static so LoadImageTask can read it without an argument.
	 */
	static Uri			imageUri;      						// Uri of the picked image
	static Activity		mainActivity;						// Reference to main activity
	/**
	 * Null means the current rendering has not been saved; SaveClickListener and
	 * ShareClickListener reuse the file while it exists.
	 */
	static String 		imagePath = null;		 			// Where the generated image is saved.
	LinearLayout loadingLayout;									// Layout shown while loading
	ImageView splashImage;										// An image to display while the ad is loading
	AdView  adView ;							// Admob View that displays the ad
	private Runnable adLoader;									// Used to load ad as runnable
	
	/**
	 * Called on creating an activity
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before anything else so the static reference is set before any helper can read
		// it.
		mainActivity		= this;

        try {
                // Loads and initialises the AsyncTask class on the UI thread before any task is
                // created; a failure is only logged.
                Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
        	Log.e("onCreate", "android.os.AsyncTask");
        }

		super.onCreate( savedInstanceState );
		AppUtils.makeFullscreen(this);
		AppUtils.keepScreenOn(this);
		// The layout must be set before initViews, because initViews looks up views by id.
		setContentView( R.layout.main );
		initViews();
	}

	/**
	 * Remaining initialisation operations
	 */
	private void initViews(){
		loadingLayout = (LinearLayout)findViewById(R.id.load);
		splashImage = (ImageView)findViewById(R.id.imgSplash);
		adLoader = new AdLoadRunnable( this );
		adView = new AdView(this);
		adView.setAdUnitId(Strings.adUnitId);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdListener(new BannerAdListener( this ));
		// Already on the UI thread here, so runOnUiThread runs the loader at once.
		runOnUiThread(adLoader);
	}

	/**
	 * Handler for loading the image picked from the gallery
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled picks and results for other request codes are ignored.
		if( resultCode != RESULT_OK || ( requestCode != 0xffff )) {
			 return;
		}

		try {
			// The old texture is dropped before the new image loads; an exception from this block,
			// including a missing glView or intent, becomes a toast.
			glView.deleteTexture();
			imageUri = data.getData();
			new LoadImageTask( this ).execute( imageUri );

		}
	 	catch( Exception e ) {
	 		AppUtils.showToast( mainActivity, e.toString() );
	 	}
	}

	/**
	 * Displays an exit dialog
	 */
	@Override
    public void onBackPressed()
	{
		// Back does not finish the activity directly; the exit dialog decides.
		AppUtils.showExitDialog(mainActivity);
	}

	/**
	 * Signals to hide the ad loader with a delay
	 * @param preferredDelay delay in milliseconds before the viewer is shown
	 */
	void scheduleHide(int preferredDelay){
		// The Handler binds to the calling thread's looper, so when the ad listener calls this the
		// reveal runs on the UI thread after the delay.
		new Handler().postDelayed( new RevealRunnable(this), preferredDelay);
	}

	/**
	 * Called on a task's background thread. Encodes b as JPEG at quality 100 into memory and
	 * recycles it, then writes the bytes to a file named from the date format in a Pictures
	 * subfolder named after the app, and queues a media scan. Returns null when b is null; IO
	 * errors propagate to the calling task.
	 */
	@SuppressLint("SimpleDateFormat")
	File saveBitmap(Bitmap b) throws IOException {
		File file = null;
      	if (b != null) {
      		ByteArrayOutputStream bos = new ByteArrayOutputStream();
      		b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      		// After this the bitmap is recycled; callers must not draw or reuse it.
      		BitmapLoader.recycleBitmap(b);
      		File picturesDir = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mainActivity.getString( R.string.app_name ));

      		if( picturesDir.exists() == false ) {
      			picturesDir.mkdirs();
      		}

      		String filePath = picturesDir.getPath() + File.separator + new SimpleDateFormat( Strings.fileDateFormat ).format( new Date()) + Strings.fileExtension;
      		file		=  new File(filePath);
      		file.createNewFile();
      		FileOutputStream fo = new FileOutputStream(file);
      		// The finally block closes the file stream even if the write throws.
      		try {
      			fo.write(bos.toByteArray());
      		} finally {
      			fo.close();
      		}
      		bos.close();
      		// The scan makes the new file visible to other apps; ScanListener ignores the result.
      		MediaScannerConnection.scanFile(mainActivity, new String[] { filePath }, null, new ScanListener(this));
      	}
		return file;
	}

	/**
	 * Called by RevealRunnable after glView exists, since the save and share listeners use glView.
	 */
	final void bindButtons()
	{
		((ImageButton) findViewById( R.id.btnGallery )		).setOnClickListener( new PickImageListener( this ));
		((ImageButton) findViewById( R.id.btnSave )			).setOnClickListener( new SaveClickListener( this ));
		((ImageButton) findViewById( R.id.btnShare )		).setOnClickListener( new ShareClickListener( this ));
		((ImageButton) findViewById( R.id.btnPlayStore )	).setOnClickListener( new PlayStoreListener( this ));
		((ImageButton) findViewById( R.id.btnGooglePlus )	).setOnClickListener( new GooglePlusListener( this ));
	}

	/**
	 * Resets all sliders to a resting position
	 */
	final void resetSliders()
	{
		// Presets are reset first, then each SeekBar is moved to its preset's progress. A moved
		// bar notifies SliderListener, which writes the same value back.
		FilterPresets.resetAll();
		((SeekBar) findViewById( R.id.seekLatitude )	).setProgress( FilterPresets.latitude.getProgress() );
		((SeekBar) findViewById( R.id.seekLongitude )	).setProgress( FilterPresets.longitude.getProgress() );
		((SeekBar) findViewById( R.id.seekHPosition )	).setProgress( FilterPresets.hPosition.getProgress() );
		((SeekBar) findViewById( R.id.seekVPosition )	).setProgress( FilterPresets.vPosition.getProgress() );
		((SeekBar) findViewById( R.id.seekBulge )		).setProgress( FilterPresets.bulge.getProgress()  );
		((SeekBar) findViewById( R.id.seekZoom )		).setProgress( FilterPresets.zoom.getProgress()  );
		((SeekBar) findViewById( R.id.seekWrap )		).setProgress( FilterPresets.wrap.getProgress()  );
		((SeekBar) findViewById( R.id.seekTwist )		).setProgress( FilterPresets.twist.getProgress() );
		((SeekBar) findViewById( R.id.seekRotation )	).setProgress( FilterPresets.rotation.getProgress() );
		// Set last, after any SliderListener callbacks from the setProgress calls.
		imagePath = null;	// Reset file path because a change in the slider means the old file is no longer correct
	}

	/**
	 * All nine SeekBars share seekListener. The nine slider icons and the reset icon share
	 * clickListener.
	 */
	final void bindSliders()
	{
		((SeekBar) findViewById( R.id.seekLatitude )	).setOnSeekBarChangeListener( seekListener );
		((SeekBar) findViewById( R.id.seekLongitude )	).setOnSeekBarChangeListener( seekListener );
		((SeekBar) findViewById( R.id.seekHPosition )	).setOnSeekBarChangeListener( seekListener );
		((SeekBar) findViewById( R.id.seekVPosition )	).setOnSeekBarChangeListener( seekListener );
		((SeekBar) findViewById( R.id.seekBulge )		).setOnSeekBarChangeListener( seekListener );
		((SeekBar) findViewById( R.id.seekZoom )		).setOnSeekBarChangeListener( seekListener );
		((SeekBar) findViewById( R.id.seekWrap )		).setOnSeekBarChangeListener( seekListener );
		((SeekBar) findViewById( R.id.seekTwist )		).setOnSeekBarChangeListener( seekListener );
		((SeekBar) findViewById( R.id.seekRotation )	).setOnSeekBarChangeListener( seekListener );

		((ImageView) findViewById( R.id.imageLatitude )		).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageLongitude )	).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageHPosition )	).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageVPosition )	).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageBulge )		).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageZoom )			).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageWrap )			).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageTwist )		).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageRotation )		).setOnClickListener( clickListener );
		((ImageView) findViewById( R.id.imageReset )		).setOnClickListener( clickListener );
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
            super.onPause();

            // glView is created only by the reveal, so pause and resume can happen before it
            // exists.
            if( glView != null )
            {
                glView.onPause();
            }
    }

    @Override
    protected void onResume()
    {
            super.onResume();

            if( glView != null ) {
                glView.onResume();
            }
    }
}
