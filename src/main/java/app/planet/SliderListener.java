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

	@Override
	public void onProgressChanged(SeekBar seekView, int progress, boolean fromTouch )
	{
	    // The slider ids keep their layout names but drive other presets; for example,
	    // seekLatitude sets hueRotation. This pairing must match resetSliders and
	    // SliderButtonListener.
	    switch( seekView.getId() )
	    {
	    	case R.id.seekLatitude:
	    		FilterPresets.hueRotation.setProgress( progress );
	    		break;
	    	case R.id.seekLongitude:
	    		FilterPresets.hueShift.setProgress( progress );
	    		break;
	    	case R.id.seekHPosition:
	    		FilterPresets.saturation.setProgress( progress );
	    		break;
	    	case R.id.seekVPosition:
	    		FilterPresets.contrast.setProgress( progress );
	    		break;
	    	case R.id.seekBulge:
	    		FilterPresets.gamma.setProgress( progress );
	    		break;
	        case R.id.seekZoom:
	            FilterPresets.vignette.setProgress( progress );
	            break;
	        case R.id.seekWrap:
	        	FilterPresets.opacity.setProgress(progress);
	        	break;
	        case R.id.seekTwist:
	        	FilterPresets.brightness.setProgress( progress );
	        	break;
	    	case R.id.seekRotation:
	    		FilterPresets.tint.setProgress( progress );
	    		break;
	    }
	    // fromTouch is ignored, so programmatic setProgress calls also clear the saved path.
	    PlanetActivity.imagePath = null;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
