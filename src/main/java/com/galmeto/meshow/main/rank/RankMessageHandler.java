/*
 * Drives the rank screen's three views (list, progress bar and empty-text label) from numbered
 * messages. Each case sets the visibility of all three together, so no state from an earlier
 * message leaks through. For cases 1 to 3, arg1 carries a string resource id for the label, and
 * case 4 hands off to RoomRankList.showRankList.
 */
package com.galmeto.meshow.main.rank;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

final class RankMessageHandler extends Handler {
	final RoomRankList rankList;

	RankMessageHandler(RoomRankList rankList) {
		this.rankList = rankList;
	}

	/**
	 * Overriding dispatchMessage rather than handleMessage routes every message by its what code
	 * here, so a Runnable posted to this handler is not run.
	 */
	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// Loading state: the progress bar shows alongside the arg1 text while the list stays
		// hidden.
		case 1:
			rankList.listView.setVisibility(View.GONE);
			rankList.progressBar.setVisibility(View.VISIBLE);
			rankList.emptyText.setVisibility(View.VISIBLE);
			rankList.emptyText.setText(msg.arg1);
			break;
		case 2:
			rankList.progressBar.setVisibility(View.GONE);
			rankList.listView.setVisibility(View.GONE);
			rankList.emptyText.setVisibility(View.VISIBLE);
			rankList.emptyText.setText(msg.arg1);
			break;
		case 3:
			rankList.listView.setVisibility(View.GONE);
			rankList.progressBar.setVisibility(View.GONE);
			rankList.emptyText.setVisibility(View.VISIBLE);

			// Appends the kk_here string to the arg1 message and makes only its tail clickable.
			// The span starts at the offset AppUtils.localeAdjust returns for the full length, and
			// its TipClickSpan retries the request.
			String str1 = rankList.getString(R.string.kk_here);
			SpannableString spanStr = new SpannableString(
					rankList.getString(msg.arg1) + str1);

			int length = spanStr.length();
			Logger.info(rankList.TAG, "length=" + length);
			ClickableSpan clickableSpan = new TipClickSpan(this);

			int adjustLen = AppUtils.localeAdjust(spanStr.length());
			spanStr.setSpan(clickableSpan, adjustLen, spanStr.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			rankList.emptyText.setText(spanStr);
			// LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
			rankList.emptyText.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		case 4:
			RoomRankList.showRankList(rankList);
			break;
		default:
			Logger.error(rankList.TAG, "undefine msg type");
			break;
		}
	}
}
