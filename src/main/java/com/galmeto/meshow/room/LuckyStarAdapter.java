/*
 * List adapter that shows one LuckyStarProgressBar row per RangeValue and merges updates by
 * timestamp. The first appendItems call adopts the passed list as its data. Later calls replace
 * entries with the same timestamp in place and add new ones at the end, then refresh the list.
 * After release, getCount reports 0.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.RangeValue;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.widget.LuckyStarProgressBar;

import java.util.ArrayList;

public class LuckyStarAdapter extends BaseAdapter {

    private static final String TAG = LuckyStarAdapter.class.getSimpleName();

    private Context context;

    private ArrayList<RangeValue> items;

    private int count = 0;
    
    private ListView listView;
    
    /**
     * True until the first non-null appendItems call, which takes the list itself instead of
     * merging it.
     */
    private boolean firstLoad = true;

    public LuckyStarAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;

        items = new ArrayList<RangeValue>();
    }

    public final ArrayList<RangeValue> getItems() {
        return items == null ? null : items;
    }
    
    public final void appendItems(ArrayList<RangeValue> appendItems) {
        if (appendItems == null) {
            Logger.info(TAG, "append data is null ");
            return;

        } else {
            Logger.info(TAG, "append data for adapter ");
        }
        
        if(firstLoad){
        	items = appendItems;
        	firstLoad = false;
        }else{
        	 // Example: current timestamps [10, 20] with appended [20, 30] give [10, new 20, 30].
        	 // 20 replaces the entry at its index, and 30 matches nothing, so it is added when the
        	 // scan reaches the last index.
        	 long tempItemStamp = 0l;
 	        for(int i = 0,length = appendItems.size();i < length;i++){//处理是否添加新的数据
 	        	tempItemStamp = appendItems.get(i).getTimestamp(); 
 	        	if (items.isEmpty()) {
 	        		items.add(appendItems.get(i));
 	        		continue;
 	        	}
 	        	// length_j is read anew for each appended item, so later items in a batch are
 	        	// compared with earlier ones too; duplicate timestamps in one batch leave only the
 	        	// last.
 	        	for(int j = 0,length_j = items.size();j < length_j;j++){
 	        		if(tempItemStamp == items.get(j).getTimestamp()){//处理是否更新旧的数据
 	        			items.remove(j);
 	        			items.add(j, appendItems.get(i));
 	        			break;
 	        		}else if(j == items.size() - 1){
 	        			items.add(appendItems.get(i));
 	        		}
 	        	}
 	        }
        }

        notifyDataSetChanged();
    }

    public final void release() {
        context = null;
        count = 0;
        
        // Detaching first keeps the ListView from asking for rows after the data is gone.
        listView.setAdapter(null);
        
        if (items != null) {
            items.clear();
        }
        
        items = null;
    }

    @Override
    public int getCount() {
        // Also stores the size in count; null or empty data gives 0.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            count = items.size();
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LuckyStarViewHolder holder;

        // Rows are inflated once and their holder is kept in the view tag, so recycled views reuse
        // it.
        if (convertView == null) {
            holder = new LuckyStarViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.lucky_star_progress_item, null);

            holder.progressBar = (LuckyStarProgressBar) convertView.findViewById(R.id.progress_bar);

            convertView.setTag(holder);

        } else {

            holder = (LuckyStarViewHolder) convertView.getTag();
        }
        if(items.get(position) != null){
        	holder.progressBar.setVisibility(View.VISIBLE);
        	holder.progressBar.setData(items.get(position));
        }
        return convertView;
    }
}
