/*
 * show() loads the reasons and keeps them, so onClick can map the tapped index back to its text.
 * The text, not the index, is sent as request 10003016 together with the user and news ids.
 */
package com.galmeto.meshow.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;

/**
 * Lists the report reasons; the one picked reports the user's dynamic (10003016).
 */
public final class ReportDialog implements DialogInterface.OnClickListener {
	private Context context;
	private int userId;
	private int newsId;
	private String[] reasons;

	public ReportDialog(Context context, int userId, int newsId) {
		this.context = context;
		this.userId = userId;
		this.newsId = newsId;
	}

	public final void show() {
		reasons = context.getResources().getStringArray(R.array.report_reasons);
		// The cancel button's null listener means it only closes the dialog; tapping an item
		// closes the dialog as well.
		new AlertDialog.Builder(context).setTitle(R.string.report_title).setItems(reasons, this)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		HttpManager.getInstance().createTask10003016(userId, newsId, reasons[which]);
	}
}
