/*
 * Feeds a list of Car records to a list view in the UserCars screen, one row per car showing its
 * name, an optional level line, the days left and a thumbnail. Rows are built in getView and
 * reused through CarViewHolder tags, and images come through an ImageLoaderBuilder. addCars
 * appends data and refreshes the list, and useProp queues a server request on the activity's
 * requestQueue. release drops the context and the list, after which the adapter cannot render
 * rows.
 */
package com.galmeto.meshow.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;

import java.util.ArrayList;

final class CarsAdapter extends BaseAdapter {
    private final String TAG = "PropsAdapter";
    private Context context;

    /**
     * Row count reported to the list; addCars sets it to cars.size() each time it adds data.
     */
    private int count;

    private ArrayList<Car> cars;
    
    private ImageLoaderBuilder imageLoader;
    final UserCars activity;

    CarsAdapter(UserCars cars, Context c) {
        this.activity = cars;

        context = c;

        this.cars = new ArrayList<Car>();
        // Thumbnails are requested at 87 by 64, scaled by AppConstants.density into pixels.
        imageLoader = new ImageLoaderBuilder(context, (int)(87 * AppConstants.density), (int)(64 * AppConstants.density));
    }

    /**
     * Call this only after the list view stops asking for rows, because getView reads both context
     * and cars.
     */
    final void release() {
        context = null;
        cars.clear();
        cars = null;
    }

    final void useProp(int carId) {
        
        // The task may be null, and then nothing is queued.
        ServerTask task = HttpManager.getInstance().createTask10005013(carId, -1);
        if (task != null) {
            activity.requestQueue.enqueue(task);
        }
    }

    final void addCars(ArrayList<Car> cars) {
        // Null or empty input returns without a refresh.
        if (cars == null || cars.size() == 0) {
            return;
        }
        if (!this.cars.contains(cars)) {
            this.cars.addAll(cars);
            this.count = this.cars.size();
            notifyDataSetChanged();
            Logger.info(TAG, "mCount=" + count);
        }
    }
    
    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Logger.info(TAG, "getView->" + position);
        CarViewHolder holder = null;
        if (convertView == null) {
            holder = new CarViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.user_props_item, null);
            holder.daysText = (TextView) convertView.findViewById(R.id.days_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.prop_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.prop_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.use_property_price);
            convertView.setTag(holder);
        } else {
            holder = (CarViewHolder) convertView.getTag();
        }

        final Car car = cars.get(position);
        Logger.info(TAG, "item.name=" + holder.nameText);
        Logger.info(TAG, "prop.getName()=" + car.name);
        holder.nameText.setText(car.name);

        // A non-zero startTime fills the level string; zero hides that line.
        if (car.startTime != 0) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(activity.getString(R.string.kk_prop_level, car.startTime));
        } else {
            holder.priceText.setVisibility(View.GONE);
        }

        String expireString = null;
        // sortOrder holds the expiry value: -1 reads as long-term, 0 as expired, and anything else
        // as milliseconds left.
        long expiredTime = car.sortOrder;
        if (expiredTime == -1) {
            expireString = activity.getString(R.string.kk_long_days);
        } else if (expiredTime == 0) {
            expireString = activity.getString(R.string.kk_expired);
        } else {
            // Whole days come from integer division, so 90,000,000 ms gives 1 and 3,600,000 ms
            // gives 0, which is shown as 1 day below.
            int left = (int)(expiredTime / (24 * 60 * 60 * 1000));
            Logger.info(TAG, "day=" + left);
            if (left > 0) {
                expireString = context.getString(R.string.kk_prop_days, left);
            } else {
                expireString = context.getString(R.string.kk_prop_days, 1);
            }
        }

        holder.daysText.setText(expireString);
        
        imageLoader.loadImage(car.thumb, holder.icon);

        return convertView;
    }
}
