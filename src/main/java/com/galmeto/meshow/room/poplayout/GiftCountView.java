/*
 * Provides the gift count picker as popup content for PopupManager. The view is inflated once and
 * reused, its list is filled by GiftCountAdapter, and taps reach the listener through
 * GiftCountItemClickListener. release drops the adapter, listener and view, so a later getView
 * builds them anew.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;

public class GiftCountView
    implements PopupContent
{

    public GiftCountView(Context context1)
    {
        logTag = GiftCountView.class.getSimpleName();
        context = context1;
    }

    public final View getView()
    {
        if (view != null)
            return view;
        view = LayoutInflater.from(context).inflate(2130903157, null);
        listView = (ListView)view.findViewById(R.id.countlist);
        adapter = new GiftCountAdapter(this, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GiftCountItemClickListener(this));
        return view;
    }

    public final void setListener(GiftCountListener giftcountlistener)
    {
        listener = giftcountlistener;
    }

    public final void release()
    {
        // Detaching the adapter from the list first means the list no longer asks it for rows once
        // it is cleared.
        if (listView != null)
            listView.setAdapter(null);
        listView = null;
        adapter.clear();
        listener = null;
        adapter = null;
        view = null;
    }

    public final int getOffsetX()
    {
        // The popup sits 15 dp from the left, which is 30 px at density 2.
        return (int)(15F * AppConstants.density);
    }

    public final int getOffsetY()
    {
        // The popup sits 220 dp above the long side of the screen: longSide 1280 at density 2
        // gives 1280 - 440 = 840.
        return (int)((float)AppConstants.longSide - 220F * AppConstants.density);
    }

    public final int getWidth()
    {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is as wide as its content.
        return -2;
    }

    public final int getAnimStyle()
    {
        return 0x7f0b000b;
    }

    public final Drawable getBackground()
    {
        return context.getResources().getDrawable(0x7f020201);
    }

    private final String logTag;
    private View view;
    private ListView listView;
    private GiftCountAdapter adapter;
    private Context context;
    GiftCountListener listener;


}
