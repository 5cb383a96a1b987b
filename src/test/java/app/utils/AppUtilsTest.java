/*
 * Checks AppUtils' linear mapping between slider progress and a value range, including a range
 * that runs downwards, and decrypt on an array with no items.
 */
package app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	// Zoom runs from 35 down to 5 as its slider goes from 0 to 100.
	@Test
	public void lerpAndInverseLerpRoundTripOnAReversedRange() {
		// 35 + 0.8 * (5 - 35) = 11, and inverseLerp maps 11 back to 80.
		assertEquals( 11, AppUtils.lerp( 80, 35, 5 ), 1e-4f );
		assertEquals( 80, AppUtils.inverseLerp( 11, 35, 5 ), 1e-4f );
		assertEquals( 50, AppUtils.inverseLerp( AppUtils.lerp( 50, 35, 5 ), 35, 5 ), 1e-4f );
	}

	@Test
	public void decryptOfAnArrayWithNoCiphertextIsEmpty() {
		assertEquals( "", AppUtils.decrypt( new int[]{} ));
	}
}
