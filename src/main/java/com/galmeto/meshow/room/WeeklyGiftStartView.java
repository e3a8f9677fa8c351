/*
 * Image view that holds a title and a gift list and, on click, opens a top-aligned transparent
 * dialog showing the title and one icon per gift. setGifts stores the data and posts message 1 to
 * WeeklyGiftHandler, or posts 2 for a null or empty list; clearGifts removes both pending messages
 * and empties the list. The dialog's title, icons and background share one
 * WeeklyGiftDismissListener, and each icon starts from a default drawable while
 * WeeklyGiftBitmapTask loads its thumbnail when GiftManager has a url.
 */
package com.galmeto.meshow.room;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

public class WeeklyGiftStartView extends ImageView implements View.OnClickListener {

	static final String TAG = WeeklyGiftStartView.class.getSimpleName();
	private Handler handler;
	private String giftTitle = "";
	/**
	 * The view's own list, filled by setGifts and read on each click.
	 */
	private ArrayList<Gift> giftList = new ArrayList<Gift>();
	Context context;

	public WeeklyGiftStartView(Context context) {
		super(context);
		// Both constructors make the view clickable with itself as listener and create the
		// handler, so setGifts works right after construction.
		this.handler = new WeeklyGiftHandler(this);
		this.context = context;
		
		this.setClickable(true);
		this.setOnClickListener(this);
	}

	public WeeklyGiftStartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.handler = new WeeklyGiftHandler(this);
		this.context = context;
		
		this.setClickable(true);
		this.setOnClickListener(this);
	}

	public final void clearGifts() {
		// 2: hide the gifts, 1: update the gift list
		this.handler.removeMessages(2);
		this.handler.removeMessages(1);
		this.giftList.clear();
	}

	public final void setGifts(String title, ArrayList<Gift> gifts) {
		// An empty call leaves giftTitle and giftList as they were and only posts message 2.
		if (gifts == null || gifts.size() == 0) {
			Message msg = this.handler
					.obtainMessage(2);
			this.handler.sendMessage(msg);
			return;
		}

		// A null title becomes empty, so the span below covers no characters.
		this.giftTitle = title == null ? "" : title;
		
		if (gifts != null) {
			// Contents are copied into the view's own list, so later changes to the caller's list
			// do not reach it.
			this.giftList.clear();
			this.giftList.addAll(gifts);
		}
		
		Message msg = this.handler
				.obtainMessage(1);
		this.handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		Logger.verbose(TAG, ">>>onClick");
		// A new dialog is built on every click from the current giftTitle and giftList.
		Dialog dialog = new Dialog(this.context, R.style.Theme_Transparent);
		dialog.getWindow().setGravity(Gravity.TOP);
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.week_gift_dialog, null);
		view.setClickable(true);
		WeeklyGiftDismissListener dismisslistener = new WeeklyGiftDismissListener(
				this, dialog);
		TextView giftListTitle = (TextView) view
				.findViewById(R.id.weekly_gift_dialog_title);
		// giftTitle stays empty until a non-empty setGifts sets it. The string kk_weekly_gift_title
		// must put the title at index 2. With title "Ann", characters 2 to 4 are colored (end
		// index 5, exclusive).
		int star_len = this.giftTitle.length();
		String strTitle = this.context.getString(
				R.string.kk_weekly_gift_title, this.giftTitle);
		SpannableString spanString = new SpannableString(strTitle);
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FCE205")), 2, star_len+2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
		// The title also takes clicks and dismisses through the shared listener.
		giftListTitle.setMovementMethod(LinkMovementMethod.getInstance());	
		giftListTitle.setText(spanString);
		giftListTitle.setClickable(true);
		giftListTitle.setOnClickListener(dismisslistener);
		LinearLayout weekly_gift_list_layout = (LinearLayout) view
				.findViewById(R.id.weekly_gift_list_layout);
		for (Gift gift : this.giftList) {
			ImageView img = new ImageView(this.context);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each icon is a square 30 scaled by the density.
			param.width = (int)(30.0f * AppConstants.density);
			param.height = param.width;
			img.setLayoutParams(param);
			weekly_gift_list_layout.addView(img);
			img.setClickable(true);
			img.setOnClickListener(dismisslistener);
			img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.kk_gift_default_icon));
			String thumbUrl = GiftManager.getInstance().getThumbUrl(
					gift.getId());
			if (!TextUtils.isEmpty(thumbUrl)) {
				// One bitmap task per icon with a thumbnail url; icons without one keep the
				// default drawable.
				new WeeklyGiftBitmapTask(this, img).execute(thumbUrl);
			}
		}
		// Clicks on the dialog's background also go to the shared listener.
		view.setOnClickListener(dismisslistener);
		dialog.setContentView(view);
		dialog.show();
	}
}
