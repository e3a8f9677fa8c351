/*
 * Caches a gift cell's image, badge, name and price views so recycled rows skip repeated
 * findViewById lookups.
 */
package com.galmeto.meshow.room.poplayout;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
    final GiftGridAdapter owner;
    SelectableImageView giftImage;
    TextView nameText;
    TextView priceText;
    ImageView badgeImage;

    GiftViewHolder(GiftGridAdapter adapter) {
        owner = adapter;
    }
}
