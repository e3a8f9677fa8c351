/*
 * It has a single method, so a lambda or an anonymous class can implement it.
 */
package com.galmeto.meshow.widget;

/**
 * Told the id of the radio button checked in a ToggleButtonGroupTableLayout.
 */
public interface CheckedIdListener {
	public abstract void onCheckedIdChanged(int checkedId);
}
