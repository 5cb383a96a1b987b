/*
 * Checks BitmapLoader.computeInSampleSize against the memory that AppUtils.availableMemory
 * reports. Only outWidth and outHeight are set, as a bounds-only decode would fill them.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

	private static int sampleSize( int width, int height ) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = width;
		options.outHeight = height;
		return BitmapLoader.computeInSampleSize( options );
	}

	// The decoded size is counted as 16 bytes a pixel.
	@Test
	public void sampleSizeHalvesUntilTheDecodedImageFitsTheHeap() {
		// fits is the side of the largest square whose pixels, at 16 bytes each, fit that memory.
		// Two more pixels a side needs halving once (to fits + 1), and twice that plus 4 needs a
		// sample size of 4.
		int fits = (int) Math.sqrt( AppUtils.availableMemory() / 16 );
		assertEquals( 1, sampleSize( fits, fits ));
		assertEquals( 2, sampleSize( fits + 2, fits + 2 ));
		assertEquals( 4, sampleSize( 2 * fits + 4, 2 * fits + 4 ));
		// A panorama whose size overflows int arithmetic on any heap.
		assertTrue( sampleSize( 65536, 32768 ) > 1 );
	}
}
