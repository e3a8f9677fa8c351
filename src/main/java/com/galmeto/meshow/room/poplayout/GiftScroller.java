/*
 * Pages a list of gifts through a ViewPager, eight per page, with a row of dot indicators under
 * it. onFinishInflate creates the list and finds the pager and dot layout, so it must run before
 * setGifts or reset. setGifts refills the list, drops a selection that is no longer valid,
 * rebuilds the adapter, chooses the current page and redraws the dots. The selected gift is
 * static, so every GiftScroller instance shares it.
 */
package com.galmeto.meshow.room.poplayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.room.gift.GiftCategory;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

public class GiftScroller extends RelativeLayout {

	private final String logTag = "GiftScroller";
	
	/**
	 * Shared by all instances and kept through reset; only clearSelectedGift and setGifts set it
	 * to null here.
	 */
	static Gift selectedGift; // current selected gift, could be null
	
	private ViewPager viewPager;
	ArrayList<Gift> gifts;
	LinearLayout indicatorLayout;
	
	private GiftPagerAdapter pagerAdapter;
	private final int pageSize = 8; // gifts per page
	
	SelectableImageView selectedImage;
	/**
	 * Index of the page shown; setGifts keeps it for room gifts and resets it to 0 otherwise.
	 */
	int currentPage = 0;
	
	GiftSelectGuard pageListener;
	
	int mode;
	
	private ImageView emptyView;
	Context context;
	
	public GiftScroller(Context context) {
		
		super(context);
		Logger.verbose(logTag, "GiftScroller1");
	}

	public GiftScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.verbose(logTag, "GiftScroller2");
		this.context = context;
	}
	
	public static void clearSelectedGift() {
		selectedGift = null;
	}
	
	public static Gift getSelectedGift() {

		return selectedGift;
	}
	
	public final void setPageListener(GiftSelectGuard pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * keepSeletedAfter false always clears the shared selection; true keeps it unless the
	 * room-gift check below drops it.
	 */
	public final void setGifts(ArrayList<Gift> gifts, boolean keepSeletedAfter, int mode, boolean isRoomGift) {
		this.mode = mode;
		if (gifts != null)
			Logger.verbose(logTag, "setGifts:" + gifts.size());
		
		if(this.gifts != null)
			this.gifts.clear();
		
		this.gifts.addAll(gifts);
		
		if(!keepSeletedAfter) {
			selectedGift = null;
		}
		
		// 判断如果selected已经被禁用了，直接清

		if (isRoomGift && selectedGift != null) {
			// This check runs only for room gifts: a kept selection that the special category
			// reports as inactive is set to null.
			GiftCategory curCategory = GiftManager.getInstance().getSpecialCategory();
			if (curCategory != null && !curCategory.isGiftActive(selectedGift.getId()))
				selectedGift = null;
		}
		

		if (this.gifts != null) {

			Logger.info(logTag, "mViewPager has " + viewPager.getChildCount() + " children");
			int giftSize = this.gifts.size();
			Logger.info(logTag, "giftSize=" + giftSize);
			if(giftSize <= 0 && isRoomGift) {
				//房间礼物，如果当前分类礼物数为0则显示为空的view
				if(emptyView == null) {
					emptyView = new ImageView(context);
					emptyView.setImageResource(R.drawable.orangtu);
					emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					addView(emptyView, params);
				} else
					emptyView.setVisibility(View.VISIBLE);
			} else {
				if(emptyView!=null)
				emptyView.setVisibility(View.GONE);
			}
			
			int pageCount;
			// Round up: 17 gifts give 17 / 8 = 2 plus 1 = 3 pages, 16 gifts give 2 pages and 0
			// gifts give 0 pages.
			if(giftSize % pageSize == 0) {
				pageCount  = giftSize / pageSize;
			} else {
				pageCount = giftSize / pageSize + 1;
			}
			
			Logger.info(logTag, "pageCount=" + pageCount);
			
			// The old adapter is detached before the new one, which is sized to pageCount, is
			// attached.
			viewPager.setAdapter(null);
			pagerAdapter = new GiftPagerAdapter(this);
			pagerAdapter.setPageCount(pageCount);
			viewPager.setAdapter(pagerAdapter);
			
			if (isRoomGift) {//保留当前页位置
				// Clamp to the last page: with currentPage 3 and 2 pages the result is 1; with 0
				// pages max(-1, 0) gives 0.
				if(pageCount<=currentPage)
					currentPage = Math.max(pageCount-1, 0);
				viewPager.setCurrentItem(currentPage, false);
			}
			else//显示第一页
			{
				viewPager.setCurrentItem(0, false);
				currentPage = 0;
			}
			updateIndicators(pageCount);
		}
	}
	
	/**
	 * Makes the dot count match pageCount and colours only the dot at currentPage white; all the
	 * others are grey.
	 */
	private void updateIndicators(int pageCount) {
		int oldPageCount = indicatorLayout.getChildCount();
		Logger.verbose(logTag, "reSetIdxLayout:" + oldPageCount + "->" + pageCount);

		// Existing dots are reused and only the missing ones are created, each with a 4 dp margin
		// on the left and the right.
		if (pageCount >= oldPageCount) {
			// append
			for (int i = 0; i < pageCount; i++) {
				ImageView child = null;// get
				if (i >= oldPageCount) {
					child = new ImageView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins((int) (4 * AppConstants.density), 0,
							(int) (4 * AppConstants.density), 0);
					child.setLayoutParams(params);
					indicatorLayout.addView(child);
				} else
					child = (ImageView) indicatorLayout.getChildAt(i);
				// set
				if (i == currentPage)
					child.setImageResource(R.drawable.roomgift_dot_white);
				else
					child.setImageResource(R.drawable.roomgift_dot_gray);
			}
		} else {
			// delete
			int diff = oldPageCount - pageCount;
			// Removes dots from the end: going from 5 pages to 3 removes the last 2 dots.
			for(int i=0;i<diff;i++) {
				indicatorLayout.removeViewAt(indicatorLayout.getChildCount()-1);
			}
			
			int pageCount1 = indicatorLayout.getChildCount();
			Logger.info(logTag, "now pageCount = " + pageCount1);
			for (int i = 0; i < pageCount1; i++) {
				ImageView child = (ImageView) indicatorLayout.getChildAt(i);
				// set
				if (i == currentPage)
					child.setImageResource(R.drawable.roomgift_dot_white);
				else
					child.setImageResource(R.drawable.roomgift_dot_gray);
			}
		}

	}

	
	/**
	 * Empties the pager and the list and forgets the selected image, but leaves the static
	 * selectedGift and currentPage unchanged.
	 */
	public final void reset() {
		if(viewPager != null) {
			viewPager.setAdapter(null);
			if (pagerAdapter!=null) {
				pagerAdapter.clearPages();
			}
			viewPager.removeAllViews();
		}

		if(gifts != null)
			gifts.clear();
		this.selectedImage = null;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Logger.verbose(logTag, "onFinishInflate");
		
		// The list, pager and dot layout are created or found only here, so setGifts and
		// updateIndicators depend on inflation having finished.
		gifts = new ArrayList<Gift>();
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.idx_layout);
		
		viewPager.setOnPageChangeListener(new GiftScrollerPageListener(this));
		
	}
	
	
	
}
