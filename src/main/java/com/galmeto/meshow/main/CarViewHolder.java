/*
 * Holds the views of one car row so CarsAdapter.getView can rebind a recycled row without new
 * lookups.
 */
package com.galmeto.meshow.main;

import android.widget.ImageView;
import android.widget.TextView;

final class CarViewHolder {
    final CarsAdapter owner;

    CarViewHolder(CarsAdapter adapter) {
        owner = adapter;
    }
    TextView daysText;

    ImageView icon;

    TextView nameText;

    TextView priceText;
}
