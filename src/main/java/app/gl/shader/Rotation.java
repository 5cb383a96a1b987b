/*
 * Names the four quarter-turn orientations and maps a degree count onto them.
 */
package app.gl.shader;

public enum Rotation {
	NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

	/**
	 * Only exactly 90, 180 and 270 match; 0, 360, -90 and 45 all give NORMAL.
	 */
	public static Rotation fromDegrees(int rotation) {
		switch (rotation) {
		case 90:
			return ROTATION_90;
		case 180:
			return ROTATION_180;
		case 270:
			return ROTATION_270;
		default:
			return NORMAL;
		}
	}
}
