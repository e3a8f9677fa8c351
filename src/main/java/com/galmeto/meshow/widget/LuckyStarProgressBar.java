/*
 * A clickable progress strip showing how far a RangeValue has moved from its minimum toward its
 * maximum, together with a remaining-amount line, a scrolling caption and an avatar image. setData
 * drives it: it loads a changed image, resizes the filled bar, rebuilds both texts and calls
 * scheduleRefresh when a refresh is due. scheduleRefresh clears pending messages on the shared
 * handler, then either shows the caption with its icon or shows the info line with the avatar and
 * queues a tick. pause and release clear those messages.
 */
package com.galmeto.meshow.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.RangeValue;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.util.Date;

/**
 * LuckyStar Progress Bar.
 * @see RelativeLayout
 */
public class LuckyStarProgressBar extends RelativeLayout {
	private final String TAG = LuckyStarProgressBar.class.getSimpleName();
	private final int barWidth = 120;
	private final int barHeight = 18;
	private final int intervalA = 10 * 1000;
	private final int intervalB = 10 * 1000;
	private final int intervalC = 10 * 1000;
	private final int MSG_TICK = 1;
	private final int MSG_RESET = MSG_TICK;
	private final int MSG_UPDATE = 2;
	private final int MSG_REFRESH = 3;
	private final int MSG_CLOSE = 4;
	LuckyStarListener listener;
	Animation inAnimation, outAnimation;

	Date startTime;
	private View root;
	private ImageView track;
	private ImageView progress;
	private TextView infoText;
	RangeValue data;
	private ImageView avatarView;
	private ImageView iconView;
	private ImageLoaderBuilder imageManager;
	private ImageRequest pictureConfig;

	private ScrollingTextView scrollText;
	/**
	 * Compared with each new image URL, so an image is loaded only when its URL differs from the
	 * last one loaded.
	 */
	private String lastUrl = "null";
	private String lastTitle;
	private boolean firstLoad = true;// whether setData runs for the first time
	private int lastIndex = -1;
	/**
	 * Set by markFinished and never cleared here. Once true, setData leaves the caption alone and
	 * schedules only on a mode change.
	 */
	private boolean finished;

	public LuckyStarProgressBar(Context context) {
		super(context);
		inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_lucky_star_in);
		outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_lucky_star_out);
		initViews();
	}

	public LuckyStarProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_lucky_star_in);
		outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_lucky_star_out);
		initViews();
	}

	public LuckyStarProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_lucky_star_in);
		outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_lucky_star_out);
		initViews();
	}

	/**
	 * Shows either the icon or the avatar, not both. Making the icon visible plays the out
	 * animation on the icon and the in animation on the avatar, which is then hidden; any other
	 * value does the reverse.
	 */
	private void setIconVisibility(int vis) {
		iconView.setVisibility(vis);
		if (vis == View.VISIBLE) {
			iconView.startAnimation(outAnimation);
			avatarView.startAnimation(inAnimation);
			avatarView.setVisibility(View.GONE);
		} else {
			iconView.startAnimation(inAnimation);
			avatarView.startAnimation(outAnimation);
			avatarView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Caption and icon are shown, the info line hidden. With ani true, the caption plays the out
	 * animation and the info line plays the in animation.
	 */
	final void showScrollText(boolean ani) {
		scrollText.setVisibility(View.VISIBLE);
		infoText.setVisibility(View.GONE);
		setIconVisibility(View.VISIBLE);
		if (ani) {
			scrollText.startAnimation(outAnimation);
			infoText.startAnimation(inAnimation);
		} 
	}

	final void showInfo(boolean ani) {
		scrollText.setVisibility(View.GONE);
		infoText.setVisibility(View.VISIBLE);
		setIconVisibility(View.GONE);
		if (ani) {
			scrollText.startAnimation(inAnimation);
			infoText.startAnimation(outAnimation);
		} 
	}

	/**
	 * Minutes part of the time passed since the start time, or 1 if there is no start time
	 */
	long getElapsedMinutes() {
		Date now = new Date();
		long minutes;
		if (startTime == null) {
			minutes = 1;
		} else {
			// Whole days and hours are stripped so only the minutes field remains. A gap of 1 day
			// 2 h 5 min 30 s is 93,930,000 ms, which gives days 1, hours 26 − 24 = 2 and minutes
			// 1565 − 1440 − 120 = 5.
			long diff = now.getTime() - startTime.getTime();
			long days = diff / (24 * 60 * 60 * 1000);
			long hours = diff / (60 * 60 * 1000) - days * 24;
			minutes = diff / (60 * 1000) - days * 24 * 60 - hours * 60;
		}
		return minutes;
	}

	/**
	 * Share of the range reached by the current value, 0 for an empty range
	 */
	double getProgressRatio() {
		// With min 100, max 300 and value 250 this gives 150 / 200 = 0.75. Values above the
		// maximum are not capped, and data must be non-null.
		double value = data.getValue() - data.getMinValue();
		double range = data.getMaxValue() - data.getMinValue();
		return range != 0 ? value / range : 0;
	}

	/**
	 * Initialize components of the LuckyStarProgressBar
	 */
	private void initViews() {
		// initialize components of the ListAdapter
		pictureConfig = new ImageRequest("picture");
		pictureConfig.memCacheSize = ImageCacheFactory2.getMemCacheSize(getContext());
		// Construction of the Lucky star to load pictures with Imagemanager
		imageManager = new ImageLoaderBuilder(getContext(), 0, 0);
		imageManager.setLoadingImage( R.drawable.conversation_ball_bg_default);

		imageManager.setImageCache(ImageCacheFactory.create(getContext(), pictureConfig));

		root = LayoutInflater.from(getContext()).inflate(R.layout.lucky_star_progress_bar, null);
		addView(root);
		track = (ImageView) findViewById(R.id.progress_track_bar);
		progress = (ImageView) findViewById(R.id.progress_full_bar);
		infoText = (TextView) findViewById(R.id.progress_text); 
		scrollText = (ScrollingTextView) findViewById(R.id.earn_earn_star);
		avatarView = (ImageView) findViewById(R.id.progress_star_icon);
		iconView = (ImageView) findViewById(R.id.lucky_star_icon);
		iconView.setVisibility(View.GONE);

		inAnimation.setDuration(400);
		outAnimation.setDuration(400);

		root.setOnClickListener(new LuckyStarClickListener(this));
	}

	private void scheduleRefresh() {
		// Pending update and tick messages are cleared first, so a repeated call does not stack a
		// second tick on top of one already queued.
		handler.removeMessages(MSG_UPDATE); 
		handler.removeMessages(MSG_TICK);
		
		// Mode 0 with a caption shows the caption and icon and queues nothing. Any other case
		// shows the info line and, if a caption exists, queues a tick for 10 seconds later.
		if (data.getMode() == 0 && data.getUnit() != null) {
			showScrollText(false);
			setIconVisibility(View.VISIBLE);
		// Using a timer to update the text to display
		} else { 
			showInfo(false);
			if (data.getUnit() != null) {
				handler.sendEmptyMessageDelayed(MSG_TICK, 10 * 1000);
			}
		}
	}

	private void cancelMessages() {
		handler.removeMessages(MSG_UPDATE);
		handler.removeMessages(MSG_TICK);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new LuckyStarHandlerCallback(this);

	/**
	 * Marks the progress as finished; later updates no longer change the
	 * scrolling text
	 */
	public final void markFinished() {
		finished = true;
	}

	/**
	 * Updates the bar with new progress data
	 * @param rangeValue object data
	 */
	public final void setData(RangeValue rangeValue) {
		data = rangeValue;
		if (rangeValue != null) {
			String title = rangeValue.getUnit();
			// Load image
			if (data.getImageUrl() != null && !lastUrl.equals(data.getImageUrl())) {
				lastUrl = data.getImageUrl();
				imageManager.loadImage(data.getImageUrl(), avatarView);
			}
			// Progress distance calculation
			double start = data.getMinValue();
			double value = data.getValue() - start;
			double range = data.getMaxValue() - start;
			// The width is the reached share of the 120-unit bar, in pixels. With min 0, max 200,
			// value 50 and density 2, the bar is 0.25 × 2 × 120 = 60 px wide and 36 px high. A
			// share above 1 drops the width to 0, and an empty range leaves the bar's size
			// unchanged.
			if (range != 0) {
				double per = value / range;
				if (per > 1) {
					per = 0;
				}
				per = per > 1 ? 0 : per;
				int w = (int) (per * AppConstants.density * barWidth);
				int h = (int) (barHeight * AppConstants.density);
				LayoutParams pp = (LayoutParams) progress.getLayoutParams();
				pp.width = w;
				pp.height = h;
				progress.setLayoutParams(pp);
			}
			// Update display
			TextView tv = infoText;
			double progress = data.getValue();
			double target = data.getMaxValue();
			// Both values are truncated to whole numbers before subtracting. At 10,000,000 or
			// more, the last four digits are dropped and R.string.wan is appended, so 12,345,678
			// shows as 1234 plus that string.
			String num = String.valueOf(((long) target - (long) progress));

			if ((long) target - (long) progress >= 10000000) {
				num = num.substring(0, num.length() - 4) + getResources().getString(R.string.wan);
			}
			String temp;

			if (TextUtils.isEmpty(data.getSummary())) {
				// The remaining amount
				temp = getResources().getString(R.string.lucky_star_amount_temp) + num;
			} else {
				// The remaining amount plus the label
				temp = getResources().getString(R.string.lucky_star_amount_temp)
						+ num + data.getSummary();
			}
			// Equal truncated values replace the whole line with the finish text, whatever the
			// summary holds.
			if ((long) target == (long) progress) {
				temp = getResources().getString(R.string.lucky_star_finish_text);
			}
			Logger.info(TAG, "luckystar str = "+temp );
			tv.setText(temp);
			// Update the scrolling text unless finished
			if (!finished) {
				// The prefixed caption is written back through setUnit on the passed RangeValue,
				// so a repeat call finds the prefix already there; the view is set only when its
				// text differs.
				if (data.getUnit() != null) {
					// make sure the text starts with the prefix
					if (!data.getUnit().startsWith(getResources().getString(
							R.string.lucky_star_prefix))) {
						data.setUnit(getResources().getString(R.string.lucky_star_prefix)
								+ data.getUnit());
					}
					if (!data.getUnit().equals(scrollText.getText().toString())) {
						scrollText.setText(data.getUnit());
					}
				} else if (data.getMode() == 0 && data.isEnabled()) {
					String texts = getResources().getString(R.string.lucky_star_progress_text);
					if (texts != scrollText.getText()) {
						scrollText.setText(texts);
					}
				}
			}

			// On the very first call, firstLoad is already false when the mode check runs, and
			// lastIndex is still -1. Any other mode therefore schedules a second time in the same
			// call, and a first caption can add a third.
			if (firstLoad && !finished) {
				scheduleRefresh();
				firstLoad = false;
			}
			// the text appeared for the first time
			if (lastTitle == null && rangeValue.getUnit() != null && !finished) {
				scheduleRefresh();
			}
			// the mode has changed
			if (!firstLoad) {
				if (lastIndex != rangeValue.getMode()) {
					scheduleRefresh();
				} 
			}

			// These are stored after the checks so the next call compares against this call's
			// values. lastTitle keeps the caption as received, before the prefix was added.
			lastIndex = rangeValue.getMode();
			lastTitle = title;

		}
	}

	/**
	 * Forced refresh state
	 */
	public final void forceRefresh() {
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	/**
	 * Suspend refresh
	 */
	public final void pause() {
		cancelMessages();
	}

	/**
	 * Stops refreshing and releases the image loader
	 */
	public final void release() {
		// After this call imageManager is null, so setData must not be given a new image URL
		// afterwards.
		cancelMessages();
		data = null;
		imageManager.getImageCache().clearCache();
		imageManager = null;
	}
}
