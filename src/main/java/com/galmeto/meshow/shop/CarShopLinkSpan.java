/*
 * Retry link for a failed car load: a click restores the loading view and asks the adapter for the
 * next page.
 */
package com.galmeto.meshow.shop;

import android.text.style.ClickableSpan;
import android.view.View;

import com.galmeto.meshow.R;

final class CarShopLinkSpan extends ClickableSpan {
  final CarShop shop;

  CarShopLinkSpan(CarShop shop) {
    this.shop = shop;
  }

  @Override
  public final void onClick(View view) {
    shop.loadingBar.setVisibility(View.VISIBLE);
    shop.emptyText.setVisibility(View.VISIBLE);
    shop.emptyText.setText(R.string.kk_car_grid_loading);
    shop.emptyView.setVisibility(View.VISIBLE);
    // With the grid hidden, the next list reply is handled as a first load.
    shop.carGrid.setVisibility(View.GONE);
    shop.carAdapter.loadNextPage();
  }
}
