/*
 * Per-row cache of child views that DynamicListAdapter stores as each row's tag. Item rows fill
 * the content fields, footer rows fill only progressBar and loadingText, and the other group stays
 * null.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
    final DynamicListAdapter adapter;
    ViewHolder(DynamicListAdapter adapter) {
    	this.adapter = adapter;
    }
	
	View contentView;
	View tagView;
	TextView timeText;
	TextView nameText;
	TextView likeCountText;
    ImageView avatarView;
    View commentButton;
    View shareButton;
    TextView levelText;
    View topDivider;
    View bottomDivider;
    View retryArea;
    ImageView playIcon;
    ImageView iconView;
    TextView statusText;
    TextView dateText;
    ImageView animView;

	ProgressBar progressBar;
	TextView loadingText;
}
