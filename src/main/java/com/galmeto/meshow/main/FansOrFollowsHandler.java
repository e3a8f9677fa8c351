package com.galmeto.meshow.main;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;

/**
 * List states of FansOrFollows: 1 loads the first page, 2 shows an error (arg1) with a retry link,
 * 3 shows the empty text (arg1), 4 shows the rows.
 */
final class FansOrFollowsHandler extends Handler {

	final FansOrFollows activity;

	FansOrFollowsHandler(FansOrFollows activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.listView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setText(R.string.loading_message);
			FansAdapter.loadPage(1);
			break;
		case 2:
			activity.listView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			SpannableString text = new SpannableString(activity.getString(msg.arg1) + activity.getString(R.string.re_load));
			text.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					sendEmptyMessage(1);
				}
			}, AppUtils.localeAdjust(text.length()), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.emptyView.setText(text);
			activity.emptyView.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		case 3:
			activity.listView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			if (msg.arg1 != 0) {
				activity.emptyView.setText(msg.arg1);
			}
			break;
		case 4:
			activity.listView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
