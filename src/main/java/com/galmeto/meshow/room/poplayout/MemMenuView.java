/*
 * Builds a five-option member menu as popup content. The view is inflated once, and the first
 * option shows the title. Each option's click listener reports its own action code, along with the
 * title and position, to the single MemMenuActionListener, so replacing the listener redirects
 * every option. Both offsets are computed on first use and shared by all instances through static
 * fields.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

public final class MemMenuView
    implements PopupContent
{

    public MemMenuView(Context context1, String s, int i)
    {
        context = context1;
        title = s;
        position = i;
    }

    public final View getView()
    {
        if (view != null)
            return view;
        Logger.info("RoomMemMenuPop", "getView init");
        view = LayoutInflater.from(context).inflate(2130903141, null);
        Logger.info("RoomMemMenuPop", "inflate ok");
        TextView textview = (TextView)view.findViewById(R.id.option1);
        textview.setText(title);
        // The codes by row are: option1 -1, option2 1, option3 2, option4 3 and option5 4. No row
        // sends 0.
        textview.setOnClickListener(new MemMenuMinusListener(this));
        ((TextView)view.findViewById(R.id.option2)).setOnClickListener(new MemMenuPlusListener(this));
        ((TextView)view.findViewById(R.id.option3)).setOnClickListener(new MemMenuOption2Listener(this));
        ((TextView)view.findViewById(R.id.option4)).setOnClickListener(new MemMenuOption3Listener(this));
        ((TextView)view.findViewById(R.id.option5)).setOnClickListener(new MemMenuOption4Listener(this));
        return view;
    }

    public final void setListener(MemMenuActionListener memmenuactionlistener)
    {
        listener = memmenuactionlistener;
    }

    /**
     * Nothing is released here; the inflated view and the listener stay with this instance.
     */
    public final void release()
    {
    }

    public final int getOffsetX()
    {
        if (cachedOffsetX == -1)
            cachedOffsetX = (int)(9F * AppConstants.density);
        return cachedOffsetX;
    }

    public final int getOffsetY()
    {
        // cachedWidth holds the Y offset, longSide minus 192 dp: at density 2, 1280 - 384 = 896.
        // The X offset is 9 dp, which is 18 px.
        if (cachedWidth == -1)
            cachedWidth = AppConstants.longSide - (int)(192F * AppConstants.density);
        return cachedWidth;
    }

    public final int getWidth()
    {
        return -2;
    }

    public final int getAnimStyle()
    {
        return 0x7f0b000b;
    }

    public final Drawable getBackground()
    {
        return context.getResources().getDrawable(0x7f020265);
    }

    private Context context;
    private View view;
    private static int cachedOffsetX = -1;
    private static int cachedWidth = -1;
    String title;
    int position;
    MemMenuActionListener listener;


}
