/*
 * Holds the app-wide adjustable parameters as static ProgressValue instances, each built from two
 * range bounds and a default, and resets them together. The fields are static and mutable, so
 * every user of the class shares the same values.
 */
package app.gl.shader;

public class FilterPresets {

	public static ProgressValue latitude = new ProgressValue(-180, 180, 90);

	public static ProgressValue longitude = new ProgressValue(-180, 180, 0);

	public static ProgressValue hPosition = new ProgressValue(-1, 1, 0);

	/**
	 * The bounds are given with the first above the second, as for zoom, and are passed to
	 * AppUtils.lerp in that order.
	 */
	public static ProgressValue vPosition = new ProgressValue(1, -1, 0);

	public static ProgressValue bulge = new ProgressValue(0.1f, 0.5f, 0.3f);

	public static ProgressValue zoom = new ProgressValue(35, 5, 20);

	public static ProgressValue wrap = new ProgressValue(0, 1, 0);

	public static ProgressValue twist = new ProgressValue(-0.1f, 0.1f, 0);
	public static ProgressValue rotation = new ProgressValue(-180, 180, 0);

	/**
	 * Restores each of the nine presets to its default.
	 */
	public static void resetAll() {
		latitude.reset();
		longitude.reset();
		hPosition.reset();
		vPosition.reset();
		bulge.reset();
		zoom.reset();
		wrap.reset();
		twist.reset();
		rotation.reset();
	}
}
