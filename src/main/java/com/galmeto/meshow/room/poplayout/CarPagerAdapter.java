/*
 * Pages a list of cars in a ViewPager inside the room popup, two cars per page. instantiateItem
 * inflates a page, binds the car at index 2n into the first slot and the car at 2n+1 into the
 * second, adds the page to the pager and caches it in views, so a later request for a position
 * below the cache size reuses the stored page. bindCarInfo highlights the selected car, attaches a
 * CarItemClickListener and starts background loads for the car's images; that listener updates
 * selectedCar and selectedView, which bindCarInfo reads back. The page count comes only from
 * setCount, not from the list size, and destroy resets all of this state.
 */
package com.galmeto.meshow.room.poplayout;

import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

final class CarPagerAdapter extends PagerAdapter
{
  final RoomPopupView owner;
  private final String logTag = "CarAdapter";
  private ArrayList<Car> cars;
  /**
   * Number of pages reported to the pager; set by setCount and set to zero by destroy.
   */
  private int count;
  /**
   * Pages built so far, in the order they were created; a requested position below the list size
   * is served from here.
   */
  private ArrayList<View> views;
  Car selectedCar;
  View selectedView;
  /**
   * Parsed from #9ACA00 and used as the selected car's background.
   */
  final int highlightColor;

  CarPagerAdapter(RoomPopupView paramRoomPopupView, ArrayList paramArrayList)
  {
    owner = paramRoomPopupView;
    highlightColor = Color.parseColor("#9ACA00");
    cars = paramArrayList;
    views = new ArrayList();
  }

  private void bindCarInfo(View paramView, Car paramCar)
  {
    Logger.verbose("CarAdapter", "setCarInfo " + paramCar + "  " + paramView);
    AsyncTask localAsyncTask;
    if ((paramCar != null) && (paramView != null))
    {
      // Comparing with selectedCar restores the highlight when a page is built for the car already
      // selected; every other item gets white (-1).
      if (paramCar.equals(selectedCar))
        paramView.setBackgroundColor(highlightColor);
      else
        paramView.setBackgroundColor(-1);
      paramView.setOnClickListener(new CarItemClickListener(this, paramCar, paramView));
      ImageView localImageView1 = (ImageView)paramView.findViewById(2131296742);
      String str1 = paramCar.thumb;
      if (!TextUtils.isEmpty(str1))
      {
        localAsyncTask = new CarImageTask(this, localImageView1);
        localImageView1.setTag(localAsyncTask);
        localAsyncTask.execute(new String[] { str1 });
      }
      ((TextView)paramView.findViewById(2131296735)).setText(paramCar.name);
      ImageView localImageView2 = (ImageView)paramView.findViewById(2131296734);
      String str2 = paramCar.description;
      if (!TextUtils.isEmpty(str2))
      {
        localAsyncTask = new CarThumbnailTask(this, localImageView2);
        localImageView1.setTag(localAsyncTask);
        localAsyncTask.execute(new String[] { str2 });
      }
    }
    else
    {
      paramView.setVisibility(4);
    }
  }

  final Car getSelectedCar()
  {
    return selectedCar;
  }

  final void setCount(int paramInt)
  {
    count = paramInt;
  }

  public final void destroy()
  {
    Logger.verbose("CarAdapter", "destroy");
    count = 0;
    cars = null;
    views.clear();
    selectedCar = null;
    selectedView = null;
  }

  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    Logger.verbose("CarAdapter", "destroyItem:" + paramInt);
    Logger.info("CarAdapter", "mViews  size:" + views.size());
  }

  public final int getCount()
  {
    return count;
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  public final Object instantiateItem(View paramView, int paramInt)
  {
    Object localObject = null;
    Logger.verbose("CarAdapter", "instantiateItem:" + paramInt);
    // With no car list or an empty one, null is returned and nothing is added to the pager.
    if ((cars != null) && (cars.size() != 0))
    {
      if (paramInt < views.size())
      {
        localObject = (View)views.get(paramInt);
      }
      else
      {
        // Each page shows two cars
        localObject = LayoutInflater.from(owner.context).inflate(2130903125, null);
        Car localCar1;
        // For example, with 3 cars page 1 gets cars[2] in the first slot and null in the second,
        // because index 3 is not below 3.
        if (paramInt * 2 < cars.size())
          localCar1 = (Car)cars.get(paramInt * 2);
        else
          localCar1 = null;
        Car localCar2;
        if (paramInt * 2 + 1 < cars.size())
          localCar2 = (Car)cars.get(paramInt * 2 + 1);
        else
          localCar2 = null;
        Logger.info("CarAdapter", "init car info");
        Logger.info("CarAdapter", "carItem.findViewById(R.id.item1)=" + ((View)localObject).findViewById(2131296743));
        bindCarInfo(((View)localObject).findViewById(2131296743).findViewById(2131296741), localCar1);
        bindCarInfo(((View)localObject).findViewById(2131296744).findViewById(2131296741), localCar2);
        ((ViewPager)paramView).addView((View)localObject);
        views.add((View)localObject);
      }
    }
    else
      Logger.error("CarAdapter", "data error");
    return localObject;
  }
}
