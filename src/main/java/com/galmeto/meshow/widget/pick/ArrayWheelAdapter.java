/*
 * The array is kept as given, not copied, and getItem throws for an index outside it. The byte
 * start index is widened to int, so it lies between -128 and 127.
 */
package com.galmeto.meshow.widget.pick;

/**
 * Wheel adapter over a string array; the byte is the index the wheel starts on.
 */
public final class ArrayWheelAdapter implements WheelAdapter {
	private String[] items;
	private int currentIndex;

	public ArrayWheelAdapter(String[] items, byte currentIndex) {
		this.items = items;
		this.currentIndex = currentIndex;
	}

	@Override
	public final int getItemsCount() {
		return items.length;
	}

	@Override
	public final String getItem(int index) {
		return items[index];
	}

	@Override
	public final int getCurrentIndex() {
		return currentIndex;
	}
}
