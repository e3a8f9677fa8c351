package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;

/**
 * Supplies the gift count choices as single-line, centred TextView rows, one per entry of a string
 * array resource. Rows carry no item objects or ids. GiftCountItemClickListener turns the tapped
 * position into a number, so row order must match its table.
 */
final class GiftCountAdapter extends BaseAdapter
{

    GiftCountAdapter(GiftCountView giftcountview, Context context1)
    {
        parent = giftcountview;
        context = context1;
        values = context1.getResources().getStringArray(2131034180);
        count = values.length;
    }

    final void clear()
    {
        // Called on release. With count 0 the list asks for no rows, so the nulled values array is
        // not read.
        count = 0;
        values = null;
    }

    public final int getCount()
    {
        return count;
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        // New rows are built only when no recycled view is offered; recycled rows just get new
        // text.
        if (view == null)
        {
            view1 = new TextView(context);
            TextView textview = (TextView)view1;
            textview.setTextColor(0xff000000);
            textview.setGravity(17);
            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(-1, -1, 17);
            // Row height is fixed at 25 dp, for example 50 px at density 2, with 2 dp of padding
            // on each side.
            layoutparams.height = (int)(25F * AppConstants.density);
            textview.setPadding((int)(2.0F * AppConstants.density), 0, (int)(2.0F * AppConstants.density), 0);
            textview.setLayoutParams(layoutparams);
            textview.setMaxLines(1);
            textview.setSingleLine();
        }
        ((TextView)view1).setText(values[i]);
        return view1;
    }

    final GiftCountView parent;
    private String values[];
    private Context context;
    private int count;
}
