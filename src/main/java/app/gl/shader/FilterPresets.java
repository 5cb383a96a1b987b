package app.gl.shader;

public class FilterPresets {

	public static ProgressValue hueRotation = new ProgressValue(-180, 180, 90);

	public static ProgressValue hueShift = new ProgressValue(-180, 180, 0);

	public static ProgressValue saturation = new ProgressValue(-1, 1, 0);

	public static ProgressValue contrast = new ProgressValue(1, -1, 0);

	public static ProgressValue gamma = new ProgressValue(0.1f, 0.5f, 0.3f);

	public static ProgressValue vignette = new ProgressValue(35, 5, 20);

	public static ProgressValue opacity = new ProgressValue(0, 1, 0);

	public static ProgressValue brightness = new ProgressValue(-0.1f, 0.1f, 0);
	public static ProgressValue tint = new ProgressValue(-180, 180, 0);

	public static void resetAll() {
		hueRotation.reset();
		hueShift.reset();
		saturation.reset();
		contrast.reset();
		gamma.reset();
		vignette.reset();
		opacity.reset();
		brightness.reset();
		tint.reset();
	}
}
