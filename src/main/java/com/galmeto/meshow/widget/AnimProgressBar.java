/*
 * A progress indicator that inflates one layout holding an animated image, a static image and a
 * text label, and plays the frame animation taken from the animated image's drawable. Every
 * constructor runs init, which ends in show, so the animation is queued to start as soon as the
 * view exists. hide makes all three children invisible and stops the animation.
 */
package com.galmeto.meshow.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeto.meshow.R;

/**
 * Animated progress bar.
 * @see 	LinearLayout
 */
public class AnimProgressBar extends LinearLayout {
	private View root;
	private Context context;
	private OnClickListener clickListener = null;
	
	private ImageView animationView;
	private ImageView staticView;
	private TextView textView;
	AnimationDrawable animation;

	public AnimProgressBar(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public AnimProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	@SuppressLint("NewApi")
	public AnimProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = inflater.inflate(R.layout.anim_progress_bar, null);
		addView(root);
		animationView = (ImageView) findViewById(R.id.anim_progress_bitmap);
		staticView = (ImageView) findViewById(R.id.progress_bitmap);
		textView = (TextView) findViewById(R.id.progress_textview);
		
		// The cast expects an AnimationDrawable; a null drawable leaves animation null, and show
		// and hide then only change visibility.
		animation = (AnimationDrawable) animationView.getDrawable();
		show();
	}

	/**
	 * Show Progress Bar. 
	 */
	public final void show() {
		animationView.setVisibility(View.VISIBLE);
		staticView.setVisibility(View.INVISIBLE);
		textView.setVisibility(View.GONE);
		// The start goes through the view's message queue: AnimationStarter calls start on this
		// bar's animation when the posted runnable runs.
		if (animation != null) {
			//animation.start needs to post with a Runnable method
			animationView.post(new AnimationStarter(this));
		}
	}

	/**
	 * Hide Progress Bar.
	 */
	public final void hide() {
		animationView.setVisibility(View.INVISIBLE);
		staticView.setVisibility(View.INVISIBLE);
		textView.setVisibility(View.INVISIBLE);
		if (animation != null) {
			animation.stop();
		}
	}
}
