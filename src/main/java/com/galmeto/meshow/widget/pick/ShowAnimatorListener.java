/*
 * Runs the middle of the closing sequence that hideWithAnimation starts. When the float view's Y
 * animation starts, it reveals the result panel and prepares the count label. When that animation
 * ends, it animates the count in and slides the lower controls off the screen. The count's Y-scale
 * animation carries a DismissAnimatorListener, so the dialog is dismissed when that 600 ms scale
 * ends.
 */
package com.galmeto.meshow.widget.pick;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.galmeto.meshow.AppConstants;

final class ShowAnimatorListener implements Animator.AnimatorListener {
	final PickDialog owner;

	ShowAnimatorListener(PickDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {

	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// The count fades in from 0.1 over 200 ms while shrinking from double size to normal over
		// 600 ms.
		ObjectAnimator countAlpha = PickDialog.createFadeAnimator(owner.countText, 0.1f, 200);
		ObjectAnimator countX = ObjectAnimator.ofFloat(owner.countText, View.SCALE_X, 2, 1).setDuration(600);
		ObjectAnimator countY = ObjectAnimator.ofFloat(owner.countText, View.SCALE_Y, 2, 1).setDuration(600);
		countX.setInterpolator(new AccelerateInterpolator());
		countY.setInterpolator(new AccelerateInterpolator());
		// Pivot one pixel from the left edge, so the scaling stays anchored at the left.
		owner.countText.setPivotX(1);
		// Each control slides from its current Y to longSide; durations of 300 to 600 ms make them
		// leave one after another, with the footer last.
		ObjectAnimator subWheelY = ObjectAnimator.ofFloat(owner.subWheel,
				View.Y, owner.subWheel.getY(),
				AppConstants.longSide).setDuration(300);
		ObjectAnimator balanceY = ObjectAnimator.ofFloat(owner.balanceText,
				View.Y, owner.balanceText.getY(),
				AppConstants.longSide).setDuration(450);
		ObjectAnimator priceY = ObjectAnimator.ofFloat(owner.priceText,
				View.Y, owner.priceText.getY(),
				AppConstants.longSide).setDuration(500);
		ObjectAnimator buttonY = ObjectAnimator.ofFloat(owner.confirmButton,
				View.Y, owner.confirmButton.getY(),
				AppConstants.longSide).setDuration(500);
		ObjectAnimator footerY = ObjectAnimator.ofFloat(owner.footer,
				View.Y, owner.footer.getY(),
				AppConstants.longSide).setDuration(600);

		countY.addListener(new DismissAnimatorListener(this));
		countAlpha.start();
		countX.start();
		countY.start();
		subWheelY.start();
		balanceY.start();
		priceY.start();
		buttonY.start();
		footerY.start();
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {

	}

	@Override
	public final void onAnimationStart(Animator animation) {
		owner.resultPanel.setVisibility(View.VISIBLE);
		owner.floatView.setVisibility(View.VISIBLE);
		// The count and float view start transparent, and their fade animators bring them to full
		// opacity. The count shows the amount for the chosen sub index, for example "x3".
		owner.countText.setAlpha(0);
		owner.floatView.setAlpha(0);
		owner.countText.setText("x" + owner.amounts[owner.subIndex]);
	}
}
