/*
 * WheelView calls every registered listener with its currentItem.
 */
package com.galmeto.meshow.widget.pick;

/**
 * Told the index a wheel has settled on.
 */
public interface WheelChangeListener {
	public abstract void onItemSelected(int selectedIndex);
}
