/*
 * Feeds a list of coupon maps to a list view, one row per map, and reuses row views through a
 * CouponViewHolder kept in each row's tag. Each row shows the map's rechargeValue, formatted into
 * a string resource with a percent sign appended. It shows the couponValid entry either as a red
 * invalid label when it equals 1 or as a gray value label otherwise.
 */
package com.galmeto.meshow.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * The display of the coupon
 * @see 	BaseAdapter
 */
@SuppressLint("ResourceAsColor")
public final class CouponAdapter extends BaseAdapter{
	private List<Map<String, Object>> items; 
	private LayoutInflater inflater;  
	private Context context;
	
	/**
	 * Initialization
	 * @param context coupon activity
	 * @param items coupon data
	 */
	public CouponAdapter(Context context, List<Map<String, Object>> items){ 
		this.context = context;
		this.inflater = LayoutInflater.from(context);  
		this.items = items; 
	}   
	
	@Override
	public final int getCount() {    
		return items.size();
	}  
		
	@Override
	public final Object getItem(int position) {   
		return items.get(position);
	}   

	@Override
	public final long getItemId(int position) {    
		return position;
	}    

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {  
		Logger.error("method", "getView");
		CouponViewHolder viewHolder;
		// The two text views are inflated and looked up only for a new row; a recycled row already
		// carries its holder in its tag.
		if (convertView == null) {
			viewHolder = new CouponViewHolder(this);
			convertView = inflater.inflate(R.layout.coupon_view_item, null);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.coupon_recharge_value);
			viewHolder.couponView = (TextView) convertView.findViewById(R.id.coupon_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponViewHolder) convertView.getTag();
		}

		viewHolder.valueView.setText(context.getString(R.string.recharge_value_type,items.get(position).get("rechargeValue")) + "%"); 
		//parse the coupon value
		String couponStr = "" + items.get(position).get("couponValid");
		int couponNum = 0;
		if (couponStr != null && !couponStr.equalsIgnoreCase("")) {
			couponNum = Integer.parseInt(couponStr);
		}

		//indicate whether the coupon code is valid
		if(couponNum == 1){
			viewHolder.couponView.setTextColor(Color.RED);
			viewHolder.couponView.setText(R.string.coupon_invalid);   
		}else {
			viewHolder.couponView.setTextColor(context.getResources().getColor(R.color.common_text_gray));
			viewHolder.couponView.setText(context.getString(R.string.coupon_value, couponNum));  
		}
		return convertView;
	}       
	    
}
