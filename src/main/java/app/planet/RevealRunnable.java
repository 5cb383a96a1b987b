/*
 * Runs on the UI thread after the ad delay and turns the loading screen into the editor. It
 * creates the GpuImageView and adds it full size to the glView container, binds the buttons and
 * sliders, shows the main layout, hides the loading layout and destroys the banner view.
 */
package app.planet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.softindy.littleplanet.R;

import app.gl.shader.GpuImageView;

/**
 * Class for displaying rendering view and GUI controls 
 */
class RevealRunnable implements Runnable {
	final PlanetActivity activity;

	RevealRunnable( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {				
			// glView must be assigned before the binding below, because the save and share
			// listeners reach it through the activity.
			activity.glView	= new GpuImageView( PlanetActivity.mainActivity );
			RelativeLayout layout				= (RelativeLayout) activity.findViewById( R.id.glView );
			RelativeLayout.LayoutParams params	= new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
			layout.addView( activity.glView, params );

			activity.bindButtons();
			activity.bindSliders();
			((LinearLayout) activity.findViewById( R.id.main )).setVisibility( View.VISIBLE );
			activity.loadingLayout.setVisibility(View.GONE);
			// The banner is no longer shown, so its view is destroyed.
			activity.adView.destroy();
	}
}
