/*
 * A loading indicator that inflates either a full-screen or an inline layout into itself, then
 * spins an image endlessly with a loading label. Construction always ends by calling show, so the
 * spinner turns as soon as the view is built. hide stops and resets the rotation and makes both
 * the image and the label invisible. show restarts the same animation object and makes only the
 * image visible again.
 */
package com.galmeto.meshow.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.R;

/**
 * LoadingBar with an animated spinner
 * @see 	RelativeLayout
 */

@SuppressLint("ResourceAsColor")
public class AnimLoadingBar extends RelativeLayout {

	private ImageView spinner;
	private TextView loadingText;
	private View root;
	private Context context; 
	private OnClickListener clickListener = null;
	private RotateAnimation rotateAnimation;
	
	private int mode = 0;
	public static int MODE_INLINE = 0;
	public static int MODE_FULL = 1;

	public AnimLoadingBar(Context context,int mode) {
		super(context);
		this.context = context;
		this.mode = mode;
		init(context,mode);
	}

	public AnimLoadingBar(Context context, AttributeSet attrs, int mode) {
		super(context, attrs);
		this.context = context;
		this.mode = mode;
		init(context,mode);
	}

	private void init(Context context,int mode) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//full screen mode
		if( mode == 1 ){
			root = inflater.inflate(R.layout.fullscreen_loading_bar, null);
		} else {//inline mode
			root = inflater.inflate(R.layout.inline_loading_bar, null);
		}

		root.setBackgroundColor(android.R.color.transparent);
		addView(root);
		//initialize widget components
		spinner = (ImageView) findViewById(R.id.spinner_image);
		loadingText = (TextView) findViewById(R.id.loading_tv);
		
		//The method for the rotating effects
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(300);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		
		spinner.setBackgroundResource(R.drawable.spinner);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.loading);
		
		//add the listener for the animation
	    rotateAnimation.setAnimationListener(new LoadingBarAnimationListener(this));
		
		show();
	}

	/**
	 * Show animation
	 */
	public final void show() {
		spinner.setVisibility(View.VISIBLE);
		spinner.startAnimation(rotateAnimation);
	}
	
	/**
	 * Hide animation
	 */
	public final void hide() {
		spinner.setVisibility(View.INVISIBLE);
		loadingText.setVisibility(View.INVISIBLE);
		// Cancel stops the running rotation, and reset clears its state so that a later show
		// starts again from 0 degrees.
		rotateAnimation.cancel();
		rotateAnimation.reset();

	}

}
