/*
 * Confirms a price chosen in a dialog. When the price view's tag holds an Integer, it builds a buy
 * request from position + 1, that price and the type of the first car in the list, sends it
 * through the popup's park commander if one is set, and dismisses the dialog. Without an Integer
 * tag nothing happens and the dialog stays open.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

final class PriceConfirmListener2 implements View.OnClickListener
{
  final RoomPopupView owner;

  final TextView priceView;

  final int position;

  final ArrayList cars;

  final Dialog dialog;

  PriceConfirmListener2(RoomPopupView paramRoomPopupView, TextView paramTextView, int paramInt, ArrayList paramArrayList, Dialog paramDialog)
  {
    owner = paramRoomPopupView;
    priceView = paramTextView;
    position = paramInt;
    cars = paramArrayList;
    dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    if ((priceView.getTag() != null) && ((priceView.getTag() instanceof Integer)))
    {
      int i = ((Integer)priceView.getTag()).intValue();
      Logger.info(RoomPopupView.TAG, "setPrice = " + i);
      // The list must hold at least one car, because get(0) is called on it directly.
      String str = JsonRequests.buildBuyRequest(position + 1, i, ((Car)cars.get(0)).type);
      if (owner.parkCommander != null)
        owner.parkCommander.send(str);
      dialog.dismiss();
    }
  }
}
