/*
 * Turns a tapped row of the gift count list into a count and passes it to GiftCountView's
 * listener, if one is set.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.AdapterView;

final class GiftCountItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    GiftCountItemClickListener(GiftCountView giftcountview)
    {
        parent = giftcountview;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (parent.listener != null)
        {
            // Position i selects the i-th value, so position 2 gives 10. Only positions 0 to 11
            // have a value.
            int j = new int[] {
                1, 5, 10, 20, 50, 99, 100, 300, 520, 999, 
                1314, 3344
            }[i];
            parent.listener.onCountSelected(j);
        }
    }

    final GiftCountView parent;
}
