/*
 * Handles taps on the slider icons. Each of the nine icons resets its own preset in FilterPresets
 * and moves the matching SeekBar to the preset's progress. The reset icon resets everything
 * through resetSliders. Any other id does nothing.
 */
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
		// Each case pairs an icon with its preset and its SeekBar; these pairs must match
		// SliderListener and resetSliders, or a tap would reset one value and move another bar.
		switch( v.getId() )
		{
		    case R.id.imageLatitude:
		    	// Reset comes before setProgress so the bar moves to the default position. If the
		    	// position changes, SliderListener then writes the same value into the preset and
		    	// clears imagePath.
		    	FilterPresets.latitude.reset();
		    	((SeekBar) activity.findViewById( R.id.seekLatitude )).setProgress( FilterPresets.latitude.getProgress() );
	    		break;
	    	case R.id.imageLongitude:
	    		FilterPresets.longitude.reset();
	    		((SeekBar) activity.findViewById( R.id.seekLongitude )).setProgress( FilterPresets.longitude.getProgress() );
	    		break;
	    	case R.id.imageHPosition:
	    		FilterPresets.hPosition.reset();
	    		((SeekBar) activity.findViewById( R.id.seekHPosition )).setProgress( FilterPresets.hPosition.getProgress() );
	    		break;
	    	case R.id.imageVPosition:
	    		FilterPresets.vPosition.reset();
	    		((SeekBar) activity.findViewById( R.id.seekVPosition )).setProgress( FilterPresets.vPosition.getProgress() );
	    		break;
	    	case R.id.imageBulge:
	    		FilterPresets.bulge.reset();
	    		((SeekBar) activity.findViewById( R.id.seekBulge )).setProgress( FilterPresets.bulge.getProgress() );
	    		break;
	        case R.id.imageZoom:
	        	FilterPresets.zoom.reset();
	            ((SeekBar) activity.findViewById( R.id.seekZoom )).setProgress( FilterPresets.zoom.getProgress() );
	    		break;
	        case R.id.imageWrap:
	            FilterPresets.wrap.reset();
	            ((SeekBar) activity.findViewById( R.id.seekWrap )).setProgress( FilterPresets.wrap.getProgress() );
	    		break;
	        case R.id.imageTwist:
	        	FilterPresets.twist.reset();
	            ((SeekBar) activity.findViewById( R.id.seekTwist )).setProgress( FilterPresets.twist.getProgress() );
	    		break;
	    	case R.id.imageRotation:
	    		FilterPresets.rotation.reset();
	            ((SeekBar) activity.findViewById( R.id.seekRotation )).setProgress( FilterPresets.rotation.getProgress() );
	    		break;
	        case R.id.imageReset:
	        	// Unlike the single cases, this path clears imagePath directly.
	        	activity.resetSliders();
	        	break;
		}
	}
}
