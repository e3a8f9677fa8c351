/*
 * Switches the star rank screen between its loading, list and empty states on the handler's
 * thread; for states 1 and 3, arg1 carries a string resource id.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

final class RoomStarRankHandler extends Handler {
	final RoomStarRankActivity activity;

	RoomStarRankHandler(RoomStarRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.emptyText.setText(msg.arg1);
			break;
		case 2:
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			break;
		case 3:
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
			String rule = activity.getString(R.string.kk_rank_rule);
			// The empty text is the arg1 string followed by the rule text; the clickable part runs
			// from the offset that localeAdjust returns for the full length up to the end.
			SpannableString spannable = new SpannableString(activity.getString(msg.arg1) + rule);
			final int length = spannable.length();
			Logger.info(RoomStarRankActivity.TAG, "length=" + length);
			spannable.setSpan(new RankRuleSpan(this), AppUtils
					.localeAdjust(spannable.length()), spannable.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.emptyText.setText(spannable);
			// The span's clicks reach RankRuleSpan only once LinkMovementMethod is set on the
			// view.
			activity.emptyText.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		default:
			Logger.error(RoomStarRankActivity.TAG, "undefine msg type->" + msg.what);
			break;
		}
	}

}
