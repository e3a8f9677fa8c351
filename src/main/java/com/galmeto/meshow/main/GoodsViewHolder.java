/*
 * Caches the views of one goods cell so GoodsAdapter.getView can rebind recycled cells without new
 * lookups.
 */
package com.galmeto.meshow.main;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder {
    final GoodsAdapter owner;

    GoodsViewHolder(GoodsAdapter adapter) {
        owner = adapter;
    }
    TextView countText;
    ImageView statusIcon;

    TextView timeText;

    ImageView icon;
}
