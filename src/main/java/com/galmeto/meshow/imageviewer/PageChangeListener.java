/*
 * Callback from a pager giving the new current position and the total count.
 */
package com.galmeto.meshow.imageviewer;

public abstract interface PageChangeListener {

	void onPageChanged(int position, int count);
}
