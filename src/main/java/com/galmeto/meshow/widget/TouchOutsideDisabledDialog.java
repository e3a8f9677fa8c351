/*
 * A dialog with the Dialog_no_border style that always passes false to setCanceledOnTouchOutside,
 * so a call to this method can never turn on cancelling by outside touch.
 */
package com.galmeto.meshow.widget;

import android.app.Dialog;
import android.content.Context;

import com.galmeto.meshow.R;

public final class TouchOutsideDisabledDialog extends Dialog {
	
	public TouchOutsideDisabledDialog(Context context) {
        super(context, R.style.Dialog_no_border);
    }

	@Override 
	public final void setCanceledOnTouchOutside(boolean cancelWhenTouchOut) { 
        super.setCanceledOnTouchOutside(false);
	}
}
