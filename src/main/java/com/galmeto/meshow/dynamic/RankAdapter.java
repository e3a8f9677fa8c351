/*
 * Backs a list of rank rows built from GoodsItem records: setRankList copies a list in and
 * refreshes the view, and getView binds each row's avatar, name, total, level icon and position
 * badge. Avatars load through an ImageLoaderBuilder with a memory cache sized for the device and a
 * default head icon while loading. The row reads GoodsItem fields as follows: price picks the
 * default avatar, name is the avatar image path, icon the shown name, total the count and stock
 * the level.
 */
package com.galmeto.meshow.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.GoodsItem;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

public final class RankAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<GoodsItem> rankList;

	private int rankType;

	private ImageLoaderBuilder imageLoader;
	private ImageRequest imageCache;
	/**
	 * Row count reported to the list, kept in step with rankList by setRankList.
	 */
	private int count;

	private final String tag = "RankAdapter";
	private final String imageBaseUrl = "http://rescdn.kktv8.com/kktv";
	private boolean absoluteUrls = false;
	/**
	 * The avatar size is 50 dp converted with the app density, for example 100 px at density 2.0.
	 */
	RankAdapter(Context context) {
		this.context = context;
		rankList = new ArrayList<GoodsItem>();
		this.imageLoader = new ImageLoaderBuilder(this.context,(int)(50 * AppConstants.density));
		this.imageCache = new ImageRequest("picture");  
		imageCache.memCacheSize = ImageCacheFactory2.getMemCacheSize(this.context);
		imageLoader.setImageCache(ImageCacheFactory.create(context, imageCache));
		imageLoader.setLoadingImage(R.drawable.kk_info_head_icon_default);
	}
	
	/**
	 * Copies the elements rather than keeping the caller's list, so later changes to that list
	 * show only after another call; a null list throws before anything is cleared.
	 */
	final void setRankList(ArrayList<GoodsItem> list) {
		if(list == null)
		throw new NullPointerException("can not add null rank list");
		if (rankList != null) {
			rankList.clear();
		}
		Logger.info(tag, "type="+rankType);
		rankList.addAll(list);
		count = rankList.size();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return count;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicViewHolder holder;
		
		// Views are looked up once per inflated row and kept in the tag, so a recycled row reuses
		// its holder.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.kk_home_rank_item, null);
			holder = new DynamicViewHolder(this);
			holder.headImage = (ImageView)convertView.findViewById(R.id.headImage);
			holder.nameText = (TextView)convertView.findViewById(R.id.nameText);
			holder.playIcon = (ImageView)convertView.findViewById(R.id.playIcon);
			holder.thumbImage = (ImageView)convertView.findViewById(R.id.levelIcon);
			
			holder.itemView = convertView.findViewById(R.id.rootView);
			holder.avatarImage = (ImageView)convertView.findViewById(R.id.avatarImage);
			holder.timeText = (TextView)convertView.findViewById(R.id.timeText);
			convertView.setTag(holder);
		}else {
			holder = (DynamicViewHolder)convertView.getTag();
		}
		// Stores the position on the row's root view under view_holder, so code holding that view
		// can read back which row it shows.
		holder.itemView.setTag(R.id.view_holder, position);
		GoodsItem rank = rankList.get(position);
		// A null item leaves a recycled row showing its previous content.
		if(rank != null){
			int drawableId;
			// Price 1 selects the male default avatar, and any other value selects the female one.
			if(rank.getPrice() == 1){
				drawableId = R.drawable.kk_rank_girls_male_default;
			}else{
				drawableId = R.drawable.kk_rank_girls_famale_default;
			}
			// With no name the default becomes the image itself; otherwise it is set as the
			// background underneath the loaded image.
			if(TextUtils.isEmpty(rank.getName())){
				holder.headImage.setImageResource(drawableId);
			}else{
				holder.headImage.setBackgroundResource(drawableId);
				if(!absoluteUrls){
					imageLoader.loadImage(rank.getName(), holder.headImage);
				}else{
					imageLoader.loadImage(imageBaseUrl + rank.getName(), holder.headImage);
				}
			}
			holder.nameText.setText(" " +rank.getIcon());
			holder.timeText.setText(AppUtils.formatCount( rank.getTotal()));
			
			//判断是否显示rich图标
			int richLevelIconResId = AppUtils.getLevelIconRes(rank.getStock());
			// -1 means no icon for that level; the view is hidden so a recycled row does not keep
			// an old icon.
			if(richLevelIconResId != -1){
				holder.thumbImage.setVisibility(View.VISIBLE);
				holder.thumbImage.setImageResource(richLevelIconResId);
			}else{
				holder.thumbImage.setVisibility(View.GONE);
			}
			//显示排名图标
			int rankIconResId = AppUtils.getRankIconRes(position);
			if(rankIconResId != -1){
				holder.avatarImage.setVisibility(View.VISIBLE);
				holder.avatarImage.setImageResource(rankIconResId);
			}else{
				holder.avatarImage.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
}
