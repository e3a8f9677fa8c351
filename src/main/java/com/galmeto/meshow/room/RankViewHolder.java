/*
 * Holds the four views of one rank row; RankListAdapter looks them up once on inflate and reuses
 * them through the row's tag.
 */
package com.galmeto.meshow.room;

import android.widget.ImageView;
import android.widget.TextView;

final class RankViewHolder {

	final RankListAdapter adapter;
	ImageView avatarView;
	ImageView levelIcon;
	TextView nameView;
	TextView infoView;

	RankViewHolder(RankListAdapter adapter) {
		this.adapter = adapter;
	}
}
