/*
 * Serializable label with a priority and a count, fixed at construction since only getters exist.
 * Sorting a list of these puts the lowest priority first.
 */
package com.galmeto.meshow.struct;

import java.io.Serializable;

public final class RankedItem implements Serializable, Comparable {

	private int priority;
	private String label;
	private int count;

	public RankedItem(int priority, int count, String label) {
		this.priority = priority;
		this.count = count;
		this.label = label;
	}

	public final int getPriority() {
		return priority;
	}

	public final String getLabel() {
		return label;
	}

	public final int getCount() {
		return count;
	}

	/**
	 * Orders by ascending priority. Equal priorities return 0. A non-RankedItem argument
	 * throws ClassCastException.
	 */
	@Override
	public final int compareTo(Object o) {
		return Integer.compare(this.priority, ((RankedItem) o).priority);
	}
}
