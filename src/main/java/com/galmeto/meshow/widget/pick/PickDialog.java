/*
 * Shows a full-screen two-wheel picker in a dialog: a main wheel of items and a sub wheel whose
 * choices depend on the main one, plus price and balance labels in the priced mode. The wheel
 * listeners write the current indices and labels back into this object's package-visible fields.
 * The animator listeners read those fields when hideWithAnimation plays the closing sequence. show
 * must run before the view-dependent methods, since it inflates the layout and binds every view,
 * and each call builds a new dialog.
 */
package com.galmeto.meshow.widget.pick;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;

public class PickDialog {
	private final String TAG = PickDialog.class.getSimpleName();

	Context context;

	View resultPanel;
	Dialog dialog;
	private View contentView;
	WheelView mainWheel;
	WheelView subWheel;
	View footer;
	Button confirmButton;
	TextView priceText;
	TextView balanceText;
	String[] mainItems;
	String[][] subItems;
	/**
	 * Reward counts from the app-wide user manager, indexed by sub index for the price and for the
	 * count shown at the end.
	 */
	String[] amounts;
	String selectedMain;
	String selectedSub;
	int mainIndex;
	int subIndex;

	private View.OnClickListener clickListener;
	/**
	 * 0 hides the price and balance labels; 1, set by the public constructor, keeps them visible
	 * and lets SecondWheelListener fill them in.
	 */
	int mode;

	private ImageView resultImage;
	private TextView resultLabel;
	View floatView;
	private ImageView iconTop;
	TextView countText;
	private View resultFooter;
	private View resultFrame;
	private ImageView resultExtraImage;
	private TextView resultExtraLabel;

	/**
	 * Cleared by show and set by markConfirmed; nothing else in this class changes it.
	 */
	private boolean confirmed;

	private PickDialog(Context context, String[] mainItems,
			String[][] subItems) {
		this.context = context;
		this.mainItems = mainItems;
		this.subItems = subItems;
		this.mode = 0;
		this.amounts = UserManager.getAppContext().getRewardCounts();

		// Entries containing "null" are replaced in place, which also changes the caller's arrays
		// because only the array references were stored.
		if (this.mainItems[0].contains("null"))
			this.mainItems[0] = "❤x1";
		if (this.subItems != null && this.subItems[0][0].contains("null"))
			this.subItems[0][0] = context.getResources().getString(
					R.string.kk_guard_good_subitem_1);
	}

	public PickDialog(Context context, String[] mainItems,
			String[][] subItems, byte tag) {
		this(context, mainItems, subItems);
		this.mode = 1;
	}

	@SuppressLint("NewApi")
	static ObjectAnimator createFadeAnimator(View target, float from, int duration) {
		// Fades the view's alpha from the given start up to fully opaque; for example, 0.5f over
		// 400 ms takes the view from half to full opacity.
		return ObjectAnimator.ofFloat(target, View.ALPHA, from, 1).setDuration(duration);
	}

	@SuppressLint("NewApi")
	public final void show() {
		confirmed = false;
		dialog = new Dialog(context,  R.style.Dialog_Fullscreen_Transparent);
		dialog.setCanceledOnTouchOutside(true);
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException.
		dialog.setOwnerActivity((Activity) context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.kk_pick_dialog, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		footer = contentView.findViewById(R.id.pay_footer);
		priceText = (TextView) contentView.findViewById(R.id.need_pay_count);
		balanceText = (TextView) contentView
				.findViewById(R.id.balance_count);
		confirmButton = (Button) contentView
				.findViewById(R.id.buy_button);
		// The listener stored by setOnConfirmListener is applied here, so it may be set before
		// show.
		confirmButton.setOnClickListener(clickListener);
		mainWheel = (WheelView) contentView.findViewById(R.id.main_wheel);
		subWheel = (WheelView) contentView.findViewById(R.id.sub_wheel);
		resultPanel = contentView.findViewById(R.id.result_panel);
		floatView = contentView.findViewById(R.id.result_float);
		iconTop = (ImageView) contentView.findViewById(R.id.icon_top);
		countText = (TextView) contentView.findViewById(R.id.buy_count);
		resultFrame = resultPanel.findViewById(R.id.result_frame);
		resultImage = (ImageView) resultPanel
				.findViewById(R.id.result_image);
		resultLabel = (TextView) resultPanel.findViewById(R.id.result_label);
		resultFooter = resultPanel.findViewById(R.id.result_footer);
		resultExtraImage = (ImageView) resultPanel
				.findViewById(R.id.result_extra_image);
		resultExtraLabel = (TextView) resultPanel
				.findViewById(R.id.result_extra_label);
		dialog.setContentView(contentView);
		dialog.show();
		// Outside mode 1 the price and balance labels keep their layout space but are not drawn.
		if (mode != 1) {
			priceText.setVisibility(View.INVISIBLE);
			balanceText.setVisibility(View.INVISIBLE);
		}
		mainWheel.setAdapter(new ArrayWheelAdapter(mainItems, (byte) 0));
		mainWheel.prepare();
		subWheel.prepare();

		// Listeners are attached before the wheels are reset, so any selection callback a reset
		// fires reaches them; FirstWheelListener is what gives the sub wheel its adapter.
		mainWheel.addChangeListener(new FirstWheelListener(this));
		subWheel.addChangeListener(new SecondWheelListener(this));
		contentView.findViewById(R.id.gray_outside).setOnClickListener(
				new DismissClickListener(this));

		mainWheel.resetPosition();
		subWheel.resetPosition();
		// The starting choice is read back from the wheels after the reset, with subItems indexed
		// by the main index.
		this.mainIndex = mainWheel.getCurrentItem();
		this.selectedMain = mainItems[this.mainIndex];
		this.subIndex = subWheel.getCurrentItem();
		this.selectedSub = subItems[this.mainIndex][this.subIndex];
	}

	/**
	 * Give the listener to confirm button
	 * @param clickListener
	 */
	public final void setOnConfirmListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		// Before show there is no button yet; the stored listener is applied when show binds it.
		if (confirmButton != null) {
			confirmButton.setOnClickListener(this.clickListener);
		}
	}

	public final void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	/**
	 * Plays the result animation, which dismisses the dialog when it ends;
	 * below API 11 the dialog is dismissed directly.
	 */
	@SuppressLint("NewApi")
	public final void hideWithAnimation() {
		// Property animators need API 11 (Honeycomb).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Fades the result panel, not the top icon, from 0.5 to full opacity over 400 ms.
			ObjectAnimator iconTopAlpha = createFadeAnimator(resultPanel, 0.5f, 400);
			// The float view moves from the confirm button's x to shortSide / 2, and from longSide
			// minus 240 times density up to longSide / 3; with density 2 it starts 480 px short of
			// longSide.
			ObjectAnimator floatViewX = ObjectAnimator.ofFloat(floatView, View.X,
					confirmButton.getX(), AppConstants.shortSide / 2).setDuration(400);
			ObjectAnimator floatViewY = ObjectAnimator.ofFloat(floatView, View.Y,
					AppConstants.longSide - 240 * AppConstants.density,
					AppConstants.longSide / 3).setDuration(400);
			floatViewX.setInterpolator(new AccelerateInterpolator());
			floatViewY.setInterpolator(new AccelerateInterpolator());
			ObjectAnimator floatViewAlpha = createFadeAnimator(floatView, 0.3f, 500);

			// The Y animator carries the listener that reveals the result panel on start and, on
			// end, runs the second stage that finally dismisses the dialog.
			floatViewY.addListener(new ShowAnimatorListener(this));
			floatView.setVisibility(View.VISIBLE);
			floatViewY.start();
			floatViewX.start();
			iconTopAlpha.start();
			floatViewAlpha.start();
		} else {
			dialog.dismiss();
		}
	}

	public final void dismiss() {
		// Null until show has run once.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public final int getSubIndex() {
		return subIndex;
	}

	public final void hideMainWheel() {
		if (mainWheel != null) {
			mainWheel.setVisibility(View.GONE);
		}
	}

	public final void refreshSubWheel() {
		subWheel.refresh();
	}

	public final boolean isConfirmed() {
		return confirmed;
	}

	public final void markConfirmed() {
		confirmed = true;
	}
}
