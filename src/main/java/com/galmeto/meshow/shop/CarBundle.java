/*
 * Groups a code, a label and a list of CarEntry records that addItem builds from a bag id, a bag
 * count and a catalog value.
 */
package com.galmeto.meshow.shop;

import java.util.ArrayList;

public final class CarBundle {

	private String label;
	private int code;
	private ArrayList<CarEntry> items;

	public CarBundle() {
		items = new ArrayList<CarEntry>();
	}

	/**
	 * Shallow copy: the new list holds the same CarEntry objects, so editing an entry shows in
	 * both bundles, while adding to one list does not affect the other.
	 */
	public CarBundle(CarBundle bundle) {
		code = bundle.code;
		label = bundle.label;
		items = new ArrayList<CarEntry>();
		items.addAll(bundle.items);
	}
	
	public final void clear() {
		label = null;
		items.clear();
		// The list is set to null here, so clear must be the last call made on a bundle.
		items = null;
	}
	
	public final void setCode(int code) {
		this.code = code;
	}

	public final void addItem(int bagId, int bagCount, int catalog) {
		CarEntry item = new CarEntry();
		item.bagId = bagId;
		item.bagCount = bagCount;
		item.catalog = catalog;
		items.add(item);
	}
	
	public final int getCode() {
		return code;
	}
	
	public final ArrayList<CarEntry> getItems() {
		return items;
	}
}
