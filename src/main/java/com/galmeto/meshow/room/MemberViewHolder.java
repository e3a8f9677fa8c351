/*
 * Caches the child views of one member row so getView can rebind a recycled row without looking
 * them up again; the holder is stored as the row view's tag.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MemberViewHolder {
	ImageView avatarView, giftIcon, levelIcon, tagIcon, richIcon, honorIcon,
			actionIcon;
	TextView nameView, prettyNumView, emptyText;
	View menuItemOne, menuItemTwo, menuItemSix, menuItemThree, menuItemFour,
			menuItemFive, contentView, loadMoreView, emptyView;
	View selectedMark;
	final MemberAdapter adapter;
	MemberViewHolder(MemberAdapter p) {
		adapter = p;
	}

}
