/*
 * Handles taps in a VipItemAdapter list. The tapped position indexes the adapter's items as a
 * CarEntry, whose id and price go to the owner's callback together with the giftMode flag.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.AdapterView;

import com.galmeto.meshow.shop.CarEntry;

final class CarItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener
{

    CarItemClickListener2(VipItemAdapter vipitemadapter, ListPanel listpanel, boolean flag)
    {
        parent = vipitemadapter;
        panel = listpanel;
        giftMode = flag;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // With no callback set on the owner, the tap is ignored. The position must lie inside
        // parent.items.
        if (parent.owner.callback != null)
            parent.owner.callback.onItemSelected(giftMode, ((CarEntry)parent.items.get(i)).getId(), ((CarEntry)parent.items.get(i)).getPrice());
    }

    final VipItemAdapter parent;
    final ListPanel panel;
    final boolean giftMode;
}
