/*
 * The three fields are public and mutable; the getters only rename them, with no check or
 * conversion, so a -1 id comes back unchanged.
 */
package com.galmeto.meshow.shop;

/**
 * One VIP price option of a CarBundle: bagId is the period of validity (-1 for no end), bagCount
 * the price and catalog the list price before any discount.
 */
public final class CarEntry {
	public int bagId;
	public int bagCount;
	public int catalog;

	public final int getId() {
		return bagId;
	}

	public final int getPrice() {
		return bagCount;
	}

	public final int getOriginalPrice() {
		return catalog;
	}
}
