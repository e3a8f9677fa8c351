/*
 * Plain holder for one rank row's views (avatar, level and crown images, plus name, score and rank
 * texts), tied to its RankListAdapter.
 */
package com.galmeto.meshow.main.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class RankViewHolder {
	View rootView;
	ImageView avatarImage;
	ImageView levelImage;
	ImageView crownImage;
	TextView nameText;
	TextView scoreText;
	TextView rankText;

	final RankListAdapter adapter;

	RankViewHolder(RankListAdapter adapter) {
		this.adapter = adapter;
	}
}
