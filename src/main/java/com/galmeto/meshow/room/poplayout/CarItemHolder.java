/*
 * Holds the price, name and icon views of one VipItemAdapter row, with a link back to that
 * adapter.
 */
package com.galmeto.meshow.room.poplayout;

import android.widget.ImageView;
import android.widget.TextView;

final class CarItemHolder
{

    CarItemHolder(VipItemAdapter vipitemadapter)
    {
        parent = vipitemadapter;
    }

    final VipItemAdapter parent;
    TextView priceView;
    TextView nameView;
    ImageView iconView;
}
