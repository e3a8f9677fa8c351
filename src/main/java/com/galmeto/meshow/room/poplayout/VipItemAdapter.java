/*
 * List adapter that shows VIP price entries for a ListPanel, reading them from VipShop's senior
 * price list when the flag is true and from its common list otherwise. The constructor also
 * installs the item click listener on the list. The count is fixed from the list size at
 * construction, so it stays 0 when the price table or its items are null. getView reuses a
 * CarItemHolder kept in each row's tag, fills in the name and price text, colors the price by VIP
 * type, and shows the icon only when the price differs from the original price.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeto.meshow.shop.CarEntry;
import com.galmeto.meshow.shop.VipShop;

import java.util.ArrayList;

final class VipItemAdapter extends BaseAdapter
{
  final ListPanel owner;
  private final String highlightColor = "#fb4bed";
  private final String normalColor = "#ffde01";

  private ListView listView;
  ArrayList<CarEntry> items;
  private boolean isVip;
  private Context context;
  /**
   * Set once in the constructor from the item list size.
   */
  private int count;

  VipItemAdapter(ListPanel paramVipPopLayout, ListView paramListView, Context paramContext, boolean paramBoolean)
  {
    owner = paramVipPopLayout;
    isVip = paramBoolean;
    context = paramContext;
    listView = paramListView;
    listView.setOnItemClickListener(new CarItemClickListener2(this, paramVipPopLayout, paramBoolean));
    if (paramBoolean)
    {
      if (VipShop.seniorVipPrice == null)
        return;
      items = VipShop.seniorVipPrice.getItems();
      if (items != null)
        count = items.size();
    }
    else
    {
      if (VipShop.commonVipPrice == null)
        return;
      items = VipShop.commonVipPrice.getItems();
      if (items != null)
        count = items.size();
    }
  }

  public final void clear()
  {
    items = null;
    context = null;
  }

  public final int getCount()
  {
    return count;
  }

  public final Object getItem(int paramInt)
  {
    return null;
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CarItemHolder localObject;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(context).inflate(2130903174, null);
      localObject = new CarItemHolder(this);
      ((CarItemHolder)localObject).nameView = ((TextView)paramView.findViewById(2131296926));
      ((CarItemHolder)localObject).priceView = ((TextView)paramView.findViewById(2131296927));
      ((CarItemHolder)localObject).iconView = ((ImageView)paramView.findViewById(2131296928));
      // The holder is stored in the row's tag so that a recycled row skips the findViewById
      // lookups.
      paramView.setTag(localObject);
    }
    else
    {
      localObject = (CarItemHolder)paramView.getTag();
    }
    CarEntry localCarEntry = (CarEntry)items.get(paramInt);
    // An id of -1 selects a label string without a number; any other id is shown followed by a
    // suffix string.
    if (localCarEntry.getId() == -1)
      localObject.nameView.setText(context.getString(2131362838) + ": ");
    else
      localObject.nameView.setText(localCarEntry.getId() + context.getString(2131362840) + ": ");
    if (isVip)
      localObject.priceView.setTextColor(Color.parseColor("#fb4bed"));
    else
      localObject.priceView.setTextColor(Color.parseColor("#ffde01"));
    localObject.priceView.setText(localCarEntry.getPrice() + context.getString(2131362196));
    // For example, a price of 80 against an original of 100 shows the icon (0 is VISIBLE), while
    // equal prices hide it (8 is GONE).
    if (localCarEntry.getPrice() != localCarEntry.getOriginalPrice())
      localObject.iconView.setVisibility(0);
    else
      localObject.iconView.setVisibility(8);
    return paramView;
  }
}
