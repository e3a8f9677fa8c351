/*
 * Pairs a seat number with its status value, both set through setters.
 */
package com.galmeto.meshow.struct;

public final class SeatState {
	private int seatIndex;// 座位号
	private int seatStatus;// 座位状态
	
	public final void setSeatIndex(int value) {
		this.seatIndex = value;
	}
	
	public final void setSeatStatus(int value) {
		this.seatStatus = value;
	}
}
