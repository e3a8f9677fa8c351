package com.galmeto.meshow.widget.pick;

/**
 * Adapter interface for array WheelView,
 * only contains the contents for display, it doesn't control the representation
 */
public interface WheelAdapter {
	/**
	 * Get number of elements
	 *
	 * @return number of elements
	 */
	public abstract int getItemsCount();

	/**
	 * Get elements from the array
	 *
	 * @param index the element's index
	 * @return the element
	 */
	public abstract String getItem(int index);

	/**
	 * The adapter's own current position, kept separately from the wheel's currentItem field.
	 */
	public abstract int getCurrentIndex();

}
