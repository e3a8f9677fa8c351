/*
 * Supplies popup content for a one-row menu. getView inflates the layout once and caches it
 * together with both buttons and the label, while the other getters give the popup its offsets,
 * width, animation and background. setClickListener must be called before the first getView,
 * because the listener is attached only at inflation. release drops the cached view, so the next
 * getView inflates and wires a new one.
 */
package com.galmeto.meshow.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmeto.meshow.room.poplayout.PopupContent;

public final class DynamicMenuItem
	implements PopupContent
{

	private Context context;
	private int labelRes;
	private View rootView;
	private FrameLayout leftButton;
	private FrameLayout rightButton;
	private TextView label;
	private android.view.View.OnClickListener clickListener;

	public DynamicMenuItem(Context context, int labelRes)
	{
		this.context = context;
		this.labelRes = labelRes;
	}

	@Override
	public final View getView()
	{
		if(this.rootView == null)
		{
			this.rootView = LayoutInflater.from(this.context).inflate(0x7f030016, null);
			this.leftButton = (FrameLayout)this.rootView.findViewById(0x7f09009c);
			this.rightButton = (FrameLayout)this.rootView.findViewById(0x7f09009e);
			this.label = (TextView)this.rootView.findViewById(0x7f09009d);
			this.label.setText(this.labelRes);
			// Both buttons get the same listener; if it is still null at this point, they keep no
			// click handling even if a listener is set later.
			this.leftButton.setOnClickListener(this.clickListener);
			this.rightButton.setOnClickListener(this.clickListener);
		}
		return this.rootView;
	}

	public final void setClickListener(android.view.View.OnClickListener onclicklistener)
	{
		this.clickListener = onclicklistener;
	}

	@Override
	public final void release()
	{
		this.rootView = null;
	}

	@Override
	public final int getOffsetX()
	{
		return 0;
	}

	@Override
	public final int getOffsetY()
	{
		return 0;
	}

	@Override
	public final int getWidth()
	{
		return -1;
	}

	@Override
	public final int getAnimStyle()
	{
		return 0x7f0b000c;
	}

	@Override
	public final Drawable getBackground()
	{
		// A Drawable is fetched from resources on each call.
		return this.context.getResources().getDrawable(0x7f0202b4);
	}
}
