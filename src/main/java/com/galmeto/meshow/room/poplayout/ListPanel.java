/*
 * Popup content that shows a list inside a half-width panel with a translucent black background.
 * getView inflates the layout once and caches it, and builds a VipItemAdapter that gets this
 * panel. The offset methods place the panel at the left or the horizontal middle of the short
 * side, and set its top from the item count. release clears the adapter and drops the view, the
 * callback and the adapter, so the next getView inflates everything again.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;

public final class ListPanel implements PopupContent {

	
	private ListView listView;
	private VipItemAdapter adapter;
	private boolean leftAligned;
	
	ItemSelectListener callback;
	
	private View contentView;
	private Context context;
	
	public ListPanel(Context context, boolean leftAligned) {
		this.context = context;
		this.leftAligned = leftAligned;
	}
	
	@Override
	public final View getView() {
		if (contentView != null)
			return contentView;

		contentView = LayoutInflater.from(context).inflate(R.layout.room_meteor_list, null);
		listView = (ListView) contentView.findViewById(R.id.meteor_list);
		

		adapter = new VipItemAdapter(this, listView, context, leftAligned);
		listView.setAdapter(adapter);

		return contentView;
	}
	
	public final void setCallback(ItemSelectListener callback) {
		this.callback = callback;
	}

	
	@Override
	public final void release() {
		if (listView != null)
			listView.setAdapter(null);
		listView = null;

		if (adapter != null)
			adapter.clear();

		callback = null;
		adapter = null;
		contentView = null;
	}

	@Override
	public final int getOffsetX() {
		if(leftAligned)
			return 0;
		else
			return AppConstants.shortSide / 2;
	}

	@Override
	public final int getOffsetY() {
		// This needs the adapter that getView creates. For example, with 5 items, density 2 and
		// longSide 1280, the result is 1280 - (400 + 84) = 796.
		return AppConstants.longSide - (int) (adapter.getCount() * 40 * AppConstants.density + 42 * AppConstants.density);
	}

	@Override
	public final int getWidth() {
		return AppConstants.shortSide / 2;
	}

	@Override
	public final int getAnimStyle() {
		return R.style.mypopwindow_anim_style_right;
	}

	@Override
	public final Drawable getBackground() {
		// The colour is black with alpha 0xB3, which is about 70% opacity.
		return new ColorDrawable(Color.parseColor("#B3000000"));
	}

}
