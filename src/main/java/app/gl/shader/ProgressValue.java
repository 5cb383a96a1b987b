/*
 * Stores a float setting with two range bounds and a default, converting between an integer
 * progress position and the value through AppUtils.lerp and inverseLerp. Every change goes through
 * apply, which copies value into appliedValue; subclasses can override apply to react to changes.
 */
package app.gl.shader;

import app.utils.AppUtils;

public class ProgressValue {

	protected float min;
	protected float max;
	protected float value;
	protected float appliedValue;
	protected float defaultValue;

	public ProgressValue(float min, float max, float defaultValue) {
		this.min = min;
		this.max = max;
		this.defaultValue = defaultValue;
		value = this.defaultValue;
		apply();
	}

	protected void apply() {
		appliedValue = value;
	}

	public void setProgress(int progress) {
		value = AppUtils.lerp(progress, min, max);
		apply();
	}

	public void reset() {
		value = defaultValue;
		apply();
	}

	public float getValue() {
		return value;
	}

	/**
	 * The cast truncates toward zero, so an inverse result of 49.9 reads back as 49.
	 */
	public int getProgress() {
		return (int) AppUtils.inverseLerp(value, min, max);
	}

}
