/*
 * Builds the room's gift-sending popup. It creates a row of category tabs from GiftManager, feeds
 * the selected category's gifts into the GiftScroller pager, and wires the count, recipient, send
 * and close controls. The view is inflated once in getView, so setMembers, setClickListener,
 * setPageListener and setCallback need to run before it. setMembers supplies the recipient name,
 * the click listener and the guard are read only there, and tab refreshes send through the
 * callback. Updates requested from outside go through PopHandler messages. The selected tab and
 * last count are static, so they carry over between popups.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.protocol.ChatClient;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.gift.GiftCategory;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.room.gift.TimedItem;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.AppUtils;

import java.util.ArrayList;

public final class RoomGiftPop implements PopupContent {
	private final String tag = "RoomGiftPop";
	View contentView;
	OnGiftSelectedListener listener;
	Dialog dialog = null;
	GiftScroller giftScroller;
	RoomMember currentUser;
	ArrayList<RoomMember> members;
	PopupManager popupHelper;
	Context context;
	int roomId;
	private View.OnClickListener clickListener;

	/**
	 * This static value is shown as the initial send count on each new popup view.
	 */
	static int lastIndex = 1;// last selected one
	/**
	 * This is shared with PopHandler and initTabs. initTabs clamps it to the tab range.
	 */
	static int selectedTab = 0;

	//colors
	static final int colorSelected = Color.parseColor("#333435");
	static final int colorNormal = Color.parseColor("#D6D6D7");

	/**
	 * These are computed once when the class loads, from the density and screen size known at that
	 * time. For example, at density 2 with a short side of 720, the tab width is 114 and the
	 * offset is (720 - 114) / 2 = 303, which centres a tab.
	 */
	private static final int tabWidth = (int)(57 * AppConstants.density);
	static final int screenOffset = (AppConstants.shortSide - tabWidth)/2;

	/**
	 * Created with the popup, so its messages run on the thread that constructed this object.
	 */
	private Handler handler = new PopHandler(this);
    OnGiftActionListener listener2;
	private GiftSelectGuard guard;

	public static void setSelectedTab(int tab) {
		selectedTab = tab;
	}

	public RoomGiftPop(Context ctx, View target, int roomId) {
		this.roomId = roomId;
		this.context = ctx;
		popupHelper = new PopupManager(target);
	}

	void initTabs(final HorizontalScrollView scrollView, LinearLayout tabLayout) {
		int tabSize = GiftManager.getInstance().getCategories().size();
		// With no categories, or while GiftManager is still loading, the empty view is shown and
		// no tabs are built.
		if(tabSize <= 0 || GiftManager.getInstance().isLoading()){
			contentView.findViewById(R.id.gift_no_data_view).setVisibility(View.VISIBLE);
			return;
		}else{
			contentView.findViewById(R.id.gift_no_data_view).setVisibility(View.GONE);
		}

        GiftTabClickListener l = new GiftTabClickListener(this, scrollView, tabLayout);

        // An index past the end falls back to the last tab. For example, selectedTab 7 with 5 tabs
        // becomes 4.
        if (selectedTab >= tabSize) {
            selectedTab = tabSize - 1;
        }
        Logger.verbose(tag, "tabSize = " + tabSize);

        GiftCategory cat = GiftManager.getInstance().getGiftCategory(selectedTab);
        if(cat != null) {
            // Visitors are moved off the category with id 256 to tab 0.
            if (cat.getId() == 256 && UserManager.getInstance().isVisitor()) {
                selectedTab = 0;
            }
        }
        for (int i = 0; i < tabSize; i++) {
            Logger.info(tag, "==>init tab " + i);
            TextView tabText = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.width = tabWidth;
            lp.leftMargin = (int)(3 * AppConstants.density);
            lp.rightMargin = lp.leftMargin;
            lp.gravity = Gravity.BOTTOM;
            tabText.setGravity(Gravity.CENTER);
            // The tab index is stored as the view tag, so the shared click listener can tell tabs
            // apart.
            tabText.setTag(Integer.valueOf(i));
            tabText.setTextColor(colorNormal);
            tabText.setTextSize(14);
            tabText.setTypeface(null, Typeface.BOLD);
            tabText.setLayoutParams(lp);
            tabText.setClickable(true);
            tabText.setBackgroundResource(R.drawable.kk_gift_category_background);
            tabText.setOnClickListener(l);

            String name = GiftManager.getInstance().getGiftCategory(i).getName();
            Logger.info(tag, "tabName = " + name);
            tabText.setText(name);

            // Only the selected tab is styled as selected and loads its gifts into the scroller.
            if (i == selectedTab) {
                tabText.setBackgroundResource(R.drawable.kk_gift_category_selected);
                tabText.setTextColor(colorSelected);
                contentView.findViewById(R.id.gift_no_data_view).setVisibility(View.GONE);
                GiftCategory category = GiftManager.getInstance().getGiftCategory(i);
                checkTabEmpty(category, true);
                if (category != null) {
                    giftScroller.setGifts(category.getGifts(), true, roomId, false);
                }
            }
            tabLayout.addView(tabText);
        }

		// The scroll is posted after a 50 ms delay so the new tabs can be laid out before
		// PopHandler reads their screen position.
		Message msg = handler.obtainMessage(3);
		handler.sendMessageDelayed(msg, 50);
	}

	void checkTabEmpty(GiftCategory category, boolean show) {
		// Only the category with id 256 triggers a sync request. It is sent when that category is
		// empty, or, when show is true, even if it has gifts.
		if (category != null && category.getId() == 256) {
			if(category.getGifts().size() <= 0){
				contentView.findViewById(R.id.gift_no_data_view).setVisibility(View.VISIBLE);
				refreshGiftTab();
			}else if(show){
				refreshGiftTab();
			}
		}
	}

	void openGiftDialog(final TimedItem gift) {
		if (gift == null)
			return;

		// A new dialog is built only when none is showing, so repeated calls during a visible
		// dialog are ignored.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(context, R.style.kk_PopupDialog);
			dialog.setCanceledOnTouchOutside(false);
			View diagView = LayoutInflater.from(context).inflate(R.layout.kk_dialog_send_timed_gift, null);
			TextView msgView = (TextView) diagView.findViewById(R.id.send_gift_info);
			Button yesButton = (Button) diagView.findViewById(R.id.send_yes);
			Button noButton = (Button) diagView.findViewById(R.id.send_no);

			msgView.setText(Html.fromHtml(context.getString(R.string.kk_confirm_timed_gift, gift.getName())
					+ context.getString(R.string.kk_timed_gift_time, gift.getTime())
					+ context.getString(R.string.kk_send_gift_count, gift.getTimeUnit())));

			yesButton.setText(	context.getString(R.string.kk_send_gift) + gift.getTime() +  gift.getTimeUnit());

			yesButton.setOnClickListener(new GiftSendClickListener(this, gift));
			noButton.setOnClickListener(new DismissClickListener2(this));
			dialog.setOnDismissListener(new PopDismissListener(this));
			dialog.setCancelable(true);

			dialog.setContentView(diagView);
			dialog.show();
		}
	}

	/**
	 * This clears the dialog reference, so the next openGiftDialog builds a fresh dialog.
	 */
	void onPopupDismissed() {
		dialog = null;
	}

	private void refreshGiftTab() {
		String requestStr = JsonRequests.buildSyncRequest();
		// This requires setCallback to have been called first.
		callback.send(requestStr);
	}

	/**
	 * Both refresh methods only post a message. The work runs later in PopHandler on the handler's
	 * thread.
	 */
	public final void sendTabRefresh() {
		Message msg = handler.obtainMessage(1);
		handler.sendMessage(msg);
	}

	public final void sendScrollRefresh() {
		Message msg = handler.obtainMessage(2);
		handler.sendMessage(msg);
    }

	@Override
	public final View getView() {
		// The view is built once and kept after release, so later calls return the same tree.
		if (contentView != null) {
			return contentView;
		}

		Logger.info(tag, "init View");
		contentView = LayoutInflater.from(context).inflate(R.layout.kk_popup_sendgift, null);

		giftScroller = (GiftScroller) contentView.findViewById(R.id.gift_scroller);
		if (giftScroller != null) {
			// The guard is handed to the scroller only here, so setPageListener must run before
			// the first getView.
			giftScroller.setPageListener(guard);
		}

		Logger.info(tag, "init tabLayout");
		HorizontalScrollView scrollView = (HorizontalScrollView) contentView.findViewById(R.id.gift_chooser);
		LinearLayout tabLayout = new LinearLayout(context);
		// The tab row is added as the scroll view's only child, which PopHandler relies on when it
		// finds the row with getChildAt(0).
		scrollView.addView(tabLayout);
		initTabs(scrollView, tabLayout);

		TextView richGoldView = (TextView) contentView.findViewById(R.id.gift_gold_num);
		richGoldView.setMovementMethod(LinkMovementMethod.getInstance());
		richGoldView.setText(AppUtils.formatNumber(UserManager.getInstance().getMoney()));
		richGoldView.setTextColor(Color.parseColor("#f3c30b"));

		contentView.findViewById(R.id.gift_hide_close).setOnClickListener(clickListener);

		TextView buyCount = (TextView) contentView.findViewById(R.id.buy_count);
		TextView buyName = (TextView) contentView.findViewById(R.id.buy_name);
		// currentUser must already be set through setMembers, because its name is read here.
		buyName.setText(currentUser.userName);

		buyCount.setText(lastIndex + "");


		buyCount.setOnClickListener(new GiftCountClickListener(this, buyCount));

		buyName.setOnClickListener(new GiftListClickListener(this, buyName));


		contentView.findViewById(R.id.gift_send).setOnClickListener(new SendGiftClickListener(this));

		return contentView;
	}

	public final void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	private ChatClient callback;

	public final void setCallback(ChatClient callback) {
		this.callback = callback;
	}

	public final void setMembers(RoomMember currentUser, ArrayList<RoomMember> members) {
		this.members = members;
		this.currentUser = currentUser;
	}

	public final void showGiftDialog(TimedItem gift) {
		Message msg = handler.obtainMessage(4);
		msg.obj = gift;
		handler.sendMessage(msg);
	}

	public final void setListener(OnGiftSelectedListener listener) {
		this.listener = listener;
	}

	public final void setActionListener(OnGiftActionListener listener) {
		this.listener2 = listener;
	}

	public final void setPageListener(GiftSelectGuard listener) {
		this.guard = listener;
	}

	@Override
	public final void release() {
		if (giftScroller != null) {
			giftScroller.reset();
		}
		listener = null;
		clickListener = null;
		if (popupHelper != null) {
			popupHelper.dismiss();
		}
	}

	@Override
	public final int getOffsetX() {
		return 0;
	}

	@Override
	public final int getOffsetY() {
		// This places the popup 269 density-scaled pixels above the long screen side. For example,
		// with a long side of 1280 at density 2 that is 1280 - 538 = 742.
		return AppConstants.longSide - (int)(269 * AppConstants.density);
	}

	@Override
	public final int getWidth() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public final int getAnimStyle() {
		return R.style.AnimTop;
	}

	@Override
	public final Drawable getBackground() {
		return context.getResources().getDrawable(android.R.color.transparent);
	}


}
