/*
 * Dropdown text field that leaves all direct touches unhandled, so its list opens only when code
 * calls showDropDown.
 */
package com.galmeto.meshow.fillmoney;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

public class DrawDownView extends AutoCompleteTextView {

	public DrawDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns false without calling super, so no touch is handled here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean isPopupShowing() {
		return super.isPopupShowing();
	}
}
