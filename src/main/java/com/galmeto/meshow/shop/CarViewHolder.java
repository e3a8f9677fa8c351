/*
 * Caches the child views of one grid cell and is stored as the cell's tag by
 * CarListAdapter.getView. Car cells fill the six item views, while loading cells fill only
 * progressBar and loadMoreText.
 */
package com.galmeto.meshow.shop;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class CarViewHolder {
	
	final CarListAdapter adapter;
	CarViewHolder(CarListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView coverView;
	ImageView avatarView;
	Button buyButton;
	TextView titleView;
	TextView priceView;
	ImageView discountView;
	ProgressBar progressBar;
	TextView loadMoreText;
}
