/*
 * A popup that shows a column of text rows built from a string array. It is anchored with the
 * left-top animation on a themed background. The view is inflated lazily on first getView, and row
 * taps reach the pick listener through ItemClickForwarder. Width and offsets must be set before
 * the popup reads them. release drops the list, the items and the listener.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galmeto.meshow.R;

public class ListPopContent implements PopupContent {
	private final String TAG = ListPopContent.class.getSimpleName();
	private View contentView;
	private ListView listView;
	/**
	 * This is package-visible so ListTextAdapter can read the rows and clear them.
	 */
	String[] items;
	private Context context;
	private int width;
	private ListTextAdapter adapter;
	/**
	 * The offsets stay at -1 until setOffsetX or setOffsetY is called.
	 */
	private int offsetX = -1;
	private int offsetY = -1;
	OnItemPickListener itemPickListener;

	public ListPopContent(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final View getView() {
		if (contentView != null) {
			return contentView;
		}

		contentView = LayoutInflater.from(context).inflate(R.layout.kk_popup_show_chat, null);
		listView = (ListView) contentView.findViewById(R.id.list_view);
		// A positive width resizes only the inner list. It takes effect only if setWidth runs
		// before the first getView, because later calls reuse the built view.
		if (width > 0) {
			LinearLayout.LayoutParams listParam = (LinearLayout.LayoutParams) listView.getLayoutParams();
			listParam.width = width;
			listView.setLayoutParams(listParam);
		}
		adapter = new ListTextAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickForwarder(this));
		return contentView;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setItemPickListener(OnItemPickListener listener) {
		itemPickListener = listener;
	}

	@Override
	public final void release() {
		if (listView != null) {
			listView.setAdapter(null);
		}
		listView = null;
		// This nulls the items array as well, so the strings are released with the view.
		adapter.clearItems();
		itemPickListener = null;
		adapter = null;
		contentView = null;
	}

	public final void setOffsetX(int offset) {
		offsetX = offset;
	}

	@Override
	public final int getOffsetX() {
		return offsetX;
	}

	public final void setOffsetY(int offset) {
		offsetY = offset;
	}

	@Override
	public final int getOffsetY() {
		return offsetY;
	}

	@Override
	public final int getWidth() {
		// The popup itself always wraps its content. The width field sizes only the list inside
		// it.
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public final int getAnimStyle() {
		return R.style.AnimLeftTop;
	}

	@Override
	public final Drawable getBackground() {
		return context.getResources().getDrawable(R.drawable.kk_background);
	}
}
