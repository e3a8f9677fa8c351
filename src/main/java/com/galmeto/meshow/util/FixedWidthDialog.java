/*
 * A progress dialog with the KKDialog theme whose window is centred and sized in
 * density-independent units: 320 wide, with the height given by the caller.
 */
package com.galmeto.meshow.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.galmeto.meshow.tcl.R;

public final class FixedWidthDialog
        extends Dialog {
    private static int defaultWidth = 160;
    private static int defaultHeight = 120;

    public FixedWidthDialog(Context context, int height) {
        super(context, R.style.Theme_KKDialog);

        setContentView(R.layout.progress_dialog_custom);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float scale = context.getResources().getDisplayMetrics().density;
        // Multiplying by density turns dp into pixels; at density 1.5 the width is 480 and a
        // height argument of 100 becomes 150. Gravity 17 is Gravity.CENTER.
        layoutParams.width = ((int) (320.0F * scale));
        layoutParams.height = ((int) (scale * height));
        layoutParams.gravity = 17;
        window.setAttributes(layoutParams);

    }

}
