/*
 * Plain holder for one list row's image and text views plus the RankAdapter it belongs to; only
 * the adapter is set at construction.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DynamicViewHolder
{
	View itemView;
	ImageView headImage;
	TextView nameText;
	ImageView thumbImage;
	ImageView avatarImage;
	ImageView playIcon;
	TextView timeText;

	final RankAdapter adapter;

	DynamicViewHolder(RankAdapter adapter)
	{
		this.adapter = adapter;
	}
}
