/*
 * Immutable: the constructor fixes the three ints and the getters return them unchanged;
 * implementing RoomItem lets an alert sit in the same lists as other room entries.
 */
package com.galmeto.meshow.struct;

/**
 * A task-list alert: its code (10000001 pay-center countdown, 10000007 first payment), a value
 * (the countdown seconds) and a flag (the first-payment state).
 */
public final class RoomAlert implements RoomItem {
	private final int code;
	private final int value;
	private final int flag;

	public RoomAlert(int code, int value, int flag) {
		this.code = code;
		this.value = value;
		this.flag = flag;
	}

	public final int getCode() {
		return code;
	}

	public final int getValue() {
		return value;
	}

	public final int getFlag() {
		return flag;
	}
}
