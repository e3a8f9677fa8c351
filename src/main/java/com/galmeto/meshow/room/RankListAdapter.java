/*
 * Feeds the star rank list from the activity's giftList, building each row from an AccountInfo: an
 * avatar, a rank badge, a name line and a totals line. Rows are recycled through a RankViewHolder
 * stored in the view's tag, so every part a row shows has to be set again on each bind.
 */
package com.galmeto.meshow.room;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.AccountInfo;

final class RankListAdapter extends BaseAdapter {
	final RoomStarRankActivity activity;

	private RankListAdapter(RoomStarRankActivity activity) {
		this.activity = activity;
	}

	RankListAdapter(RoomStarRankActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public int getCount() {
		return activity.giftList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entry; code that needs the account reads giftList
		// directly.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.kk_main_rank_item, null);
			holder = new RankViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.level_icon);
			holder.infoView = (TextView) convertView.findViewById(R.id.info);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}

		// Entries are cast to AccountInfo, so giftList may hold only that type or null.
		AccountInfo account = (AccountInfo) activity.giftList.get(position);
		if (account != null) {

			if (!TextUtils.isEmpty(account.getUrl())) {
				// The loading image is set again before each load; a row with an empty URL gets
				// the default avatar directly.
				activity.imageLoader.setLoadingImage(R.drawable.kk_default_avatar_rank_item);
				activity.imageLoader.loadImage(account.getUrl(), holder.avatarView);
			} else {
				holder.avatarView.setImageResource(R.drawable.kk_default_avatar_rank_item);
			}

			// The badge shows only when getBalance is exactly 1; getTotal values 0 to 5 pick one
			// of six drawables, and any other value falls back to the first.
			if (account.getBalance() == 1) {
				holder.levelIcon.setVisibility(View.VISIBLE);
				switch (account.getTotal()) {
				case 0:
					holder.levelIcon.setImageResource(R.drawable.kk_rank_num_a);
					break;
				case 1:
					holder.levelIcon.setImageResource(R.drawable.kk_rank_num_b);
					break;
				case 2:
					holder.levelIcon.setImageResource(R.drawable.kk_rank_num_c);
					break;
				case 3:
					holder.levelIcon.setImageResource(R.drawable.kk_rank_num_d);
					break;
				case 4:
					holder.levelIcon.setImageResource(R.drawable.kk_rank_num_e);
					break;
				case 5:
					holder.levelIcon.setImageResource(R.drawable.kk_rank_num_f);
					break;
				default:
					holder.levelIcon.setImageResource(R.drawable.kk_rank_num_a);
				}
			} else {
				holder.levelIcon.setVisibility(View.GONE);
			}

			String desp = "";
			if (!TextUtils.isEmpty(account.getDescription())) {
				desp = account.getDescription();
			}
			// Example: a description of "Star" with a balance of 3 gives "Star", then the
			// contribute label, then "3". A balance of 0 or less leaves just the description, or
			// an empty line.
			if (account.getBalance() > 0) {
				desp += activity.getString(R.string.kk_rank_contribute) + account.getBalance();
			}
			holder.nameView.setText(desp);

			String info = "";
			// With a count of 0 or less the info line is empty. Otherwise it reads the total label
			// plus the count, then either the every and day labels, the status and the week label,
			// or just the week label when status is 0 or less.
			if (account.getCount() > 0) {
				info += activity.getString(R.string.kk_rank_total) + account.getCount();
				if (account.getStatus() > 0) {
					info += activity.getString(R.string.kk_evey);
					info += activity.getString(R.string.kk_rank_day) + account.getStatus()
							+ activity.getString(R.string.kk_rank_week);
				} else {
					info += activity.getString(R.string.kk_rank_week);
				}
			}
			holder.infoView.setText(info);
		}

		return convertView;
	}
}
