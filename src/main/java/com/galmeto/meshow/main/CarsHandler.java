/*
 * Switches the UserCars screen between a loading state (what 1) and an empty state (what 3) whose
 * text ends in a clickable link. For what 3, msg.arg1 must be a string resource id. Its text is
 * joined with the kk_buy_prop text, and a LinkSpan over the tail calls useProp through the
 * activity's adapter when tapped.
 */
package com.galmeto.meshow.main;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

final class CarsHandler extends Handler {
    final UserCars activity;

    CarsHandler(UserCars cars) {
        activity = cars;
    }

    /**
     * Overriding dispatchMessage replaces the Handler's default path, so posted Runnables and
     * handleMessage are never used here; unknown codes are only logged.
     */
    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.listView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setText(R.string.loading_message);
            break;
        case 3:
            activity.listView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);

            String linkText = activity.getString(R.string.kk_buy_prop);
            String emptyText = activity.getString(msg.arg1) + linkText;
            SpannableString emptyPropText = new SpannableString(emptyText);
            int length = emptyPropText.length();
            Logger.info(activity.tag, "length=" + length);
            // The span runs from AppUtils.localeAdjust of the full length to the end of the text.
            emptyPropText.setSpan(new LinkSpan(this), AppUtils.localeAdjust(emptyPropText.length()),
                    emptyPropText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.emptyView.setText(emptyPropText);
            activity.emptyView.setMovementMethod(LinkMovementMethod.getInstance());
            break;
        default:
            Logger.error(activity.tag, "undefine msg type->" + msg.what);
            break;
        }
    }
}
