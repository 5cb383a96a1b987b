/*
 * Copies each SeekBar's new progress into the FilterPresets entry of the same name. It also clears
 * imagePath, so the next save or share writes a new file for the changed picture.
 */
package app.planet;

import android.widget.SeekBar;

import com.softindy.littleplanet.R;

import app.gl.shader.FilterPresets;

/**
 * Applies slider changes to the matching viewer parameter
 */
class SliderListener implements SeekBar.OnSeekBarChangeListener
{
	final PlanetActivity activity;

	SliderListener( PlanetActivity activity ) {
		this.activity = activity;
	}

	/**
	 * fromTouch is ignored, so calls to setProgress from code count just like drags.
	 */
	@Override
	public void onProgressChanged(SeekBar seekView, int progress, boolean fromTouch )
	{
	    // Each slider sets the preset of its own name. This pairing must match resetSliders and
	    // SliderButtonListener.
	    switch( seekView.getId() )
	    {
	    	case R.id.seekLatitude:
	    		FilterPresets.latitude.setProgress( progress );
	    		break;
	    	case R.id.seekLongitude:
	    		FilterPresets.longitude.setProgress( progress );
	    		break;
	    	case R.id.seekHPosition:
	    		FilterPresets.hPosition.setProgress( progress );
	    		break;
	    	case R.id.seekVPosition:
	    		FilterPresets.vPosition.setProgress( progress );
	    		break;
	    	case R.id.seekBulge:
	    		FilterPresets.bulge.setProgress( progress );
	    		break;
	        case R.id.seekZoom:
	            FilterPresets.zoom.setProgress( progress );
	            break;
	        case R.id.seekWrap:
	        	FilterPresets.wrap.setProgress(progress);
	        	break;
	        case R.id.seekTwist:
	        	FilterPresets.twist.setProgress( progress );
	        	break;
	    	case R.id.seekRotation:
	    		FilterPresets.rotation.setProgress( progress );
	    		break;
	    }
	    // Runs for every change, including ids outside the switch.
	    PlanetActivity.imagePath = null;
	}

	/**
	 * Only progress changes matter; touch start and stop are left empty.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
