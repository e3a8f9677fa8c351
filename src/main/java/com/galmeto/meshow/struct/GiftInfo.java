/*
 * Carries a gift's numeric id and its name as a plain mutable pair, filled and read through
 * setters and getters.
 */
package com.galmeto.meshow.struct;

public final class GiftInfo {
	private int giftId;
	private String giftName;

	public final int getGiftId() {
		return this.giftId;
	}

	public final void setGiftId(int value) {
		this.giftId = value;
	}

	public final void setGiftName(String value) {
		this.giftName = value;
	}

	public final String getGiftName() {
		return giftName;
	}

}
