/*
 * Clickable tail of the rank screen's error text. A tap switches the screen back to its loading
 * look and queues the rank request again through the screen's rankRequest buffer.
 */
package com.galmeto.meshow.main.rank;

import android.text.style.ClickableSpan;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.Logger;

final class TipClickSpan extends ClickableSpan {
	final RankMessageHandler handler;

	TipClickSpan(RankMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View widget) {
		Logger.info(handler.rankList.TAG, "txt onClick");
		handler.rankList.listView.setVisibility(View.GONE);
		handler.rankList.progressBar.setVisibility(View.VISIBLE);
		handler.rankList.emptyText.setVisibility(View.VISIBLE);
		handler.rankList.emptyText.setText(R.string.kk_is_loading);

		// The task is built from the screen's current userId and rankType. When createTask10003013
		// returns null, nothing is queued and the loading text stays up.
		final ServerTask task = HttpManager.getInstance().createTask10003013(
				handler.rankList.userId, handler.rankList.rankType);
		if (task != null) {
			handler.rankList.rankRequest.enqueue(task);
		}
	}
}
