/*
 * Caches the child views of one list row so getView avoids repeated findViewById on recycled
 * views. Title rows fill only titleText, item and footer rows fill the rest, and the header row
 * has no holder.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder2 {
    ViewHolder2(final DynamicListAdapter2 dynamicListAdapter2) {
        this.adapter = dynamicListAdapter2;
    }

    private final DynamicListAdapter2 adapter;

    TextView titleText;
	ImageView avatarImage;
	TextView nameText;
	ImageView pictureImage;
	TextView contentText;
	ImageView moreImage;
	View itemView;

	View footerView;
	TextView loadMoreText;
	ProgressBar loadingBar;
}
