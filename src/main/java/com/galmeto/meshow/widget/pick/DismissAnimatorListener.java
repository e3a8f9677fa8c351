/*
 * Ends the pick dialog's closing sequence: when the animation it is attached to finishes, it
 * dismisses the dialog. It reaches the dialog through the ShowAnimatorListener that created it.
 */
package com.galmeto.meshow.widget.pick;

import android.animation.Animator;

final class DismissAnimatorListener implements Animator.AnimatorListener {
	final ShowAnimatorListener outerListener;

	DismissAnimatorListener(ShowAnimatorListener outerListener) {
		this.outerListener = outerListener;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {

	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		this.outerListener.owner.dialog.dismiss();
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {

	}

	@Override
	public final void onAnimationStart(Animator animation) {

	}
}
