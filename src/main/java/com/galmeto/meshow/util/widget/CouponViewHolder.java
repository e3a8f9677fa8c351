package com.galmeto.meshow.util.widget;

import android.widget.TextView;

/**
 * UI container
 */
public final class CouponViewHolder {
	/**
	 * Holds the two text views of one coupon row.
	 */
	final CouponAdapter adapter;
	
	/**
	 * Coupon recharge total
	 */
	public TextView valueView;
	
	/**
	 * Coupon value
	 */
	public TextView couponView;
	
	public CouponViewHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}
}
