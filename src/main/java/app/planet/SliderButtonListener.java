package app.planet;

import android.view.View;
import android.widget.SeekBar;

import com.softindy.littleplanet.R;

import app.gl.shader.FilterPresets;

/**
 * Listener for buttons that reset a single slider or all of them
 */
class SliderButtonListener implements View.OnClickListener {
	final PlanetActivity activity;

	SliderButtonListener( PlanetActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		// Each icon resets its preset first, then copies that value to the slider. The setProgress
		// call re-enters SliderListener, which clears imagePath.
		switch( v.getId() )
		{
		    case R.id.imageLatitude:
		    	FilterPresets.hueRotation.reset();
		    	((SeekBar) activity.findViewById( R.id.seekLatitude )).setProgress( FilterPresets.hueRotation.getProgress() );
	    		break;
	    	case R.id.imageLongitude:
	    		FilterPresets.hueShift.reset();
	    		((SeekBar) activity.findViewById( R.id.seekLongitude )).setProgress( FilterPresets.hueShift.getProgress() );
	    		break;
	    	case R.id.imageHPosition:
	    		FilterPresets.saturation.reset();
	    		((SeekBar) activity.findViewById( R.id.seekHPosition )).setProgress( FilterPresets.saturation.getProgress() );
	    		break;
	    	case R.id.imageVPosition:
	    		FilterPresets.contrast.reset();
	    		((SeekBar) activity.findViewById( R.id.seekVPosition )).setProgress( FilterPresets.contrast.getProgress() );
	    		break;
	    	case R.id.imageBulge:
	    		FilterPresets.gamma.reset();
	    		((SeekBar) activity.findViewById( R.id.seekBulge )).setProgress( FilterPresets.gamma.getProgress() );
	    		break;
	        case R.id.imageZoom:
	        	FilterPresets.vignette.reset();
	            ((SeekBar) activity.findViewById( R.id.seekZoom )).setProgress( FilterPresets.vignette.getProgress() );
	    		break;
	        case R.id.imageWrap:
	            FilterPresets.opacity.reset();
	            ((SeekBar) activity.findViewById( R.id.seekWrap )).setProgress( FilterPresets.opacity.getProgress() );
	    		break;
	        case R.id.imageTwist:
	        	FilterPresets.brightness.reset();
	            ((SeekBar) activity.findViewById( R.id.seekTwist )).setProgress( FilterPresets.brightness.getProgress() );
	    		break;
	    	case R.id.imageRotation:
	    		FilterPresets.tint.reset();
	            ((SeekBar) activity.findViewById( R.id.seekRotation )).setProgress( FilterPresets.tint.getProgress() );
	    		break;
	        // Resets every preset and slider, and clears imagePath directly.
	        case R.id.imageReset:
	        	activity.resetSliders();
	        	break;
		}
	}
}
