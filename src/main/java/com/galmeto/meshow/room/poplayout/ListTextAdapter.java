/*
 * Turns the owning popup's string array into fixed-height, single-line, centred black text rows.
 * The row count is taken once at construction and zeroed by clearItems, which also drops the
 * popup's items.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;

final class ListTextAdapter extends BaseAdapter {
	final ListPopContent owner;
	private int count;
	private Context context;

	ListTextAdapter(ListPopContent popContent, Context ctx) {
		owner = popContent;
		context = ctx;
		// A null array yields zero rows, so getView is never asked for a position.
		count = owner.items == null ? 0 : owner.items.length;
	}

	final void clearItems() {
		// The count is zeroed together with the array, so the list stops requesting rows that no
		// longer exist.
		count = 0;
		owner.items = null;
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		// Rows are built once and recycled. Only the text changes on reuse.
		if (convertView == null) {
			view = new TextView(context);
			view.setTextColor(0xFF000000);
			view.setGravity(Gravity.CENTER);
			view.setSingleLine(true);
			view.setEllipsize(TextUtils.TruncateAt.END);
			AbsListView.LayoutParams vdp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			// The height is fixed at 30 density-scaled pixels, replacing the match-parent height
			// given above, with 2 density-scaled pixels of side padding. For example, at density 2
			// that is 60 pixels tall with 4 pixels of padding.
			vdp.height = (int) (30 * AppConstants.density);
			view.setPadding((int) (2 * AppConstants.density), 0, (int) (2 * AppConstants.density), 0);
			view.setLayoutParams(vdp);
		} else {
			view = (TextView) convertView;
		}
		view.setText(owner.items[position]);

		return view;
	}

}
