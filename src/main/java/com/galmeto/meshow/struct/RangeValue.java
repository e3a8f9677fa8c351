/*
 * Describes one numeric setting: a value with minimum and maximum bounds, display text (title,
 * summary, unit, image URL), a sort index, a timestamp, a mode and an enabled flag. computeRatio
 * places the value within its bounds.
 */
package com.galmeto.meshow.struct;

public final class RangeValue {

	private int sortIndex;
	private String title;
	private String summary;
	private String unit;
	private double value;
	private double minValue;
	private double maxValue;
	private String imageUrl;
	private long timestamp;
	/**
	 * Stays 1 until setMode is called.
	 */
	private int mode = 1;
	private boolean enabled;

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setValue(double value) {
		this.value = value;
	}

	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	/**
	 * Takes an int flag: exactly 1 enables, and any other number, 0 or negative included,
	 * disables.
	 */
	public final void setEnabled(int enabled) {
		if (enabled == 1) {
			this.enabled = true;
		} else {
			this.enabled = false;
		}
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final int getMode() {
		return mode;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final double getValue() {
		return value;
	}

	public final double getMaxValue() {
		return maxValue;
	}

	public final double getMinValue() {
		return minValue;
	}

	public final String getUnit() {
		return unit;
	}

	/**
	 * Linear position of value between minValue and maxValue, with no clamping. Example: value 30,
	 * min 10 and max 60 give 20 / 50 = 0.4, and a value of 70 gives 1.2. Equal bounds divide by
	 * zero in double arithmetic, which yields NaN or an infinity rather than an exception.
	 */
	public final double computeRatio() {
		double ratio = (this.value - this.minValue) / (this.maxValue - this.minValue);
		return ratio;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
