/*
 * Feeds the room member ListView: member snapshots arrive through setMembers, and getView draws
 * each row as a member entry, a load-more footer or a no-more-members footer. Every read or write
 * of the held list, the counts and the selection happens under the layout's shared lock, because
 * the click listeners wired in here touch the same state. When the footer row is drawn while
 * totalCount minus loadedCount still exceeds the number of members held, getView sends a range
 * request of at most ten members through the layout's socket manager. The layout's needsRefresh
 * flag keeps repeated redraws from sending that request again.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.util.ArrayList;

/**
 * Adapter whose row count is set by the caller rather than taken from the list, so one extra row
 * past the members can serve as a footer.
 */
final class MemberAdapter extends BaseAdapter {
	/**
	 * Owning layout; it supplies the shared lock, image loader, socket manager, handler, callback,
	 * listMode and needsRefresh flag used below.
	 */
	final RoomMemLayout memLayout;
	/**
	 * Held snapshot of members; list positions map directly to indexes here, and setMembers
	 * replaces its contents in one step.
	 */
	ArrayList<RoomMember> members;
	/**
	 * Member whose action menu is open, matched with equals in getView to pick the open or close
	 * icon and the selected mark; null means no row is selected.
	 */
	com.galmeto.meshow.room.chat.RoomMember selectedMember;
	private Context context;
	private final String logTag = "RoomMemLayout";
	/**
	 * totalCount and loadedCount decide whether the footer asks for more members; memberCount is
	 * what getCount reports and can exceed the held list by the footer row.
	 */
	private int totalCount, loadedCount, memberCount;
	/**
	 * Number label color used for priorities other than 1 and 2 and for plain ID labels.
	 */
	private final int defaultColor = Color.parseColor("#A4A4A4");
	private final int highlightColor = Color.parseColor("#FF9001");
	private final int redColor = Color.RED;
	private final int darkColor = Color.parseColor("#130f30");
	private ListView listView;

	/**
	 * Besides storing its inputs, the constructor registers the row click listener and writes the
	 * image loader and picture request onto the layout, so getView's avatar loading relies on this
	 * constructor having run first.
	 */
	MemberAdapter(RoomMemLayout p, ListView listView_, Context context_) {
		this.memLayout = p;
		this.context = context_;
		this.listView = listView_;
		this.members = new ArrayList<RoomMember>();
		this.listView.setOnItemClickListener(new MemberItemClickListener(this, p));

		// Avatar images are decoded for a 40dp target, e.g. 80 pixels at density 2.
		p.imageLoader = new ImageLoaderBuilder(this.context,
				(int) (40 * AppConstants.density));

		p.pictureRequest = new ImageRequest("picture");
		p.pictureRequest.memCacheSize = ImageCacheFactory2.getMemCacheSize(this.context);
		p.imageLoader.setImageCache(ImageCacheFactory.create(this.context,
				p.pictureRequest));
	}

	/**
	 * Reads the held list size without taking the lock, unlike getCount, and ignores memberCount.
	 */
	public final int getMemberCount() {
		return this.members.size();
	}

	/**
	 * Returns null for any position outside the held list, which includes the footer row at
	 * members.size().
	 */
	public final RoomMember getMember(int position) {
		RoomMember member = null;
		synchronized (memLayout.lock) {
			if (position >= 0 && position < this.members.size()) {
				member = (RoomMember) this.members.get(position);
			}
		}
		return member;
	}

	/**
	 * Replaces the counts and the list contents together and redraws, all under the lock, so
	 * getView never sees new counts with an old list. RoomMemLayoutHandler calls this for message
	 * 1 and passes the layout's guest count as loadCount. The references from members_ are added
	 * to this adapter's own list, so the caller may reuse its list afterwards.
	 */
	public final void setMembers(int totalCount, int loadCount,
			int memberCount, ArrayList<RoomMember> members_) {
		synchronized (memLayout.lock) {
			Logger.verbose(this.logTag, ">>>>>notifyDataSetChanged:"
					+ loadCount + "/" + totalCount
					+ "  itemCount=" + memberCount
					+ " memSize:" + members_.size());
			this.totalCount = totalCount;
			this.loadedCount = loadCount;
			this.memberCount = memberCount;
			this.members.clear();
			this.members.addAll(members_);
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Zeroes the three counts but keeps the members and the selection; nothing is redrawn here, so
	 * the ListView sees zero rows only when it next asks getCount.
	 */
	public final void clearCounts() {
		synchronized (memLayout.lock) {
			this.memberCount = 0;
			this.loadedCount = 0;
			this.totalCount = 0;
		}
	}

	/**
	 * Like clearCounts but also empties the held list and drops the selection; it also does not
	 * redraw.
	 */
	public final void clearMembers() {
		synchronized (memLayout.lock) {
			this.memberCount = 0;
			if (this.members != null) {
				this.members.clear();
			}
			this.loadedCount = 0;
			this.totalCount = 0;
			selectedMember = null;
		}
	}

	/**
	 * The row count comes from memberCount, not the list size; for example 20 held members with a
	 * memberCount of 21 give a footer at position 20.
	 */
	@Override
	public final int getCount() {
		int ret = 0;
		synchronized (memLayout.lock) {
			ret = this.memberCount;
		}

		return ret;
	}

	@Override
	public final Object getItem(int position) {
		return getMember(position);
	}

	/**
	 * Every row reports id 0, so click handling in MemberItemClickListener goes by position only.
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * Binds one row under the shared lock, reusing a recycled row's holder when one is given.
	 * Exactly one of the content, load-more and empty views is made visible, so a recycled row
	 * never shows parts of its previous kind.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		synchronized (memLayout.lock) {
			Logger.debug(this.logTag, "[memAdapter] getView->"
							+ position);
			MemberViewHolder holder = null;
			// A new row is inflated without a parent, its child views are cached in a holder
			// stored as the view's tag, and one MemberClickListener is shared by all six menu
			// items of the row.
			if (convertView == null) {
				Logger.verbose(this.logTag, "[memAdapter] "
								+ position + "->convertView null");
				holder = new MemberViewHolder(this);
				view = LayoutInflater.from(this.context)
						.inflate(R.layout.kk_room_member_list_item, null);
				holder.contentView = view.findViewById(R.id.content_view);
				holder.loadMoreView  = view.findViewById(R.id.load_more_view);
				holder.emptyView = view.findViewById(R.id.empty_view);
				holder.emptyText = (TextView)holder.emptyView.findViewById(R.id.name);
				MemberClickListener mbListener = new MemberClickListener(this);
				
				holder.avatarView = (ImageView) holder.contentView.findViewById(R.id.head);
				holder.levelIcon = (ImageView) holder.contentView.findViewById(R.id.level_icon);
				holder.nameView = (TextView) holder.contentView.findViewById(R.id.name);
				holder.tagIcon = (ImageView) holder.contentView.findViewById(R.id.tag_icon);
				holder.giftIcon = (ImageView) holder.contentView.findViewById(R.id.gift_icon);
				holder.menuItemOne = holder.contentView.findViewById(R.id.kk_room_member_break);
				holder.menuItemTwo =  holder.contentView.findViewById(R.id.kk_room_member_prohibit);
				holder.menuItemSix = holder.contentView.findViewById(R.id.kk_room_member_kick);
				holder.menuItemThree = holder.contentView.findViewById(R.id.kk_room_member_prohibit_1);
				holder.menuItemFour = holder.contentView.findViewById(R.id.kk_room_member_prohibit_2);
				holder.menuItemFive = holder.contentView.findViewById(R.id.kk_room_member_prohibit_3);
				holder.selectedMark = holder.contentView.findViewById(R.id.selected_mark);
				holder.richIcon = (ImageView) holder.contentView.findViewById(R.id.other_icon);
				holder.honorIcon = (ImageView) holder.contentView.findViewById(R.id.honor_icon);
				holder.prettyNumView = (TextView)holder.contentView.findViewById(R.id.tv_memberNum);
				holder.actionIcon = (ImageView)holder.contentView.findViewById(R.id.memberId_view);
				// menu action codes passed to the member click callback
				holder.menuItemOne.setTag(Integer.valueOf(1));
				holder.menuItemTwo.setTag(Integer.valueOf(2));
				holder.menuItemSix.setTag(Integer.valueOf(6));
				holder.menuItemThree.setTag(Integer.valueOf(3));
				holder.menuItemFour.setTag(Integer.valueOf(4));
				holder.menuItemFive.setTag(Integer.valueOf(5));

				// The plain tag holds the action code and node_tag, set on every member bind
				// below, holds the row position; MemberClickListener reads both. The kick item
				// carries code 6 even though it is set up third.
				holder.menuItemOne.setOnClickListener(mbListener);
				holder.menuItemTwo.setOnClickListener(mbListener);
				holder.menuItemSix.setOnClickListener(mbListener);
				holder.menuItemThree.setOnClickListener(mbListener);
				holder.menuItemFour.setOnClickListener(mbListener);
				holder.menuItemFive.setOnClickListener(mbListener);

				view.setTag(holder);
			} else {
				// Recycled rows already carry their holder as the view tag, so no lookups are
				// repeated.
				view = convertView;
				holder = (MemberViewHolder) view.getTag();
			}
			
			// count is what remains after loadedCount. For example, totalCount 50 and loadedCount
			// 5 give 45; with 20 members held, position 20 becomes the load-more footer.
			int count = this.totalCount - this.loadedCount;
			int gettedCount = this.members.size();
			Logger.verbose(this.logTag, "[memAdapter] gettedMemberSize="
					+ gettedCount + " " + loadedCount + "/" + totalCount);
			// The load-more footer only appears at position members.size() and only while more
			// remain than are held.
			if (count > gettedCount && position == gettedCount) {
				holder.contentView.setVisibility(View.GONE);
				holder.loadMoreView.setVisibility(View.VISIBLE);
				holder.emptyView.setVisibility(View.GONE);
				Logger.verbose(this.logTag, "[adapter getview] LoadMoreView   loading?==>  "+memLayout.needsRefresh);
				// Only the first draw of the footer sends a request while needsRefresh is false;
				// it is set to true here and later draws just log.
				if(!memLayout.needsRefresh){
					memLayout.needsRefresh = true;
					// request at most 10 more members
					int count_ = count > gettedCount ? (count - gettedCount > 10 ? 10
							: count - gettedCount)
							: 0;
					if (count_ > 0) {
						Logger.verbose(this.logTag, "[adapter getview] add loadMore task:"
										+ gettedCount + "->" + (gettedCount + count_));

						// The range runs from the held size up to held size plus count_. For
						// example, 45 remaining with 20 held leaves 25, capped to 10, so members
						// 20 to 30 are requested; 23 remaining with 20 held requests 20 to 23.
						String request = JsonRequests.buildRangeRequest(gettedCount, gettedCount + count_);
						memLayout.socketMessageManager.send(request);
					} else{
						Logger.error(this.logTag, "[adapter getview] TYPE_LOADMORE but totalMemberCount = "+count+",gettedCount = "+gettedCount);
					}
				} else{
					Logger.verbose(this.logTag, "mLoadingMore is true...");
				}
			} else if (position == gettedCount) {
				holder.contentView.setVisibility(View.GONE);
				holder.loadMoreView.setVisibility(View.GONE);
				holder.emptyView.setVisibility(View.VISIBLE);
				holder.emptyText.setText(context.getString(R.string.kk_room_nobody_in, ""+loadedCount));
			} else {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.loadMoreView.setVisibility(View.GONE);
				holder.emptyView.setVisibility(View.GONE);
				// node_tag is rewritten on every bind since a recycled row can now stand for a
				// different position.
				holder.menuItemOne.setTag(R.id.node_tag, Integer.valueOf(position));
				holder.menuItemTwo.setTag(R.id.node_tag, Integer.valueOf(position));
				holder.menuItemSix.setTag(R.id.node_tag, Integer.valueOf(position));
				holder.menuItemThree.setTag(R.id.node_tag, Integer.valueOf(position));
				holder.menuItemFour.setTag(R.id.node_tag, Integer.valueOf(position));
				holder.menuItemFive.setTag(R.id.node_tag, Integer.valueOf(position));
				RoomMember node = null;
				// Positions past the held list leave node null, and then nothing in the row is
				// rebound.
				if (position >= 0 && position < members.size()){
					node = this.members.get(position);
				}
				
				if (node != null) {
					Logger.verbose(logTag, "node==>" + node);

					if (holder.actionIcon != null) {
						holder.actionIcon.setTag(Integer.valueOf(position));
					}
					
					// The selected member gets the close icon and the selected mark; every other
					// member gets the open icon with the mark hidden.
					if (!node.equals(selectedMember)) {
						holder.actionIcon.setImageResource(R.drawable.kk_room_member_state_open);
						holder.selectedMark.setVisibility(View.GONE);
					} else {
						holder.actionIcon.setImageResource(R.drawable.kk_room_member_state_close);
						holder.selectedMark.setVisibility(View.VISIBLE);
					}
					
					holder.nameView.setText(node.userName);
					Logger.verbose(logTag, "prettyNum==>" + node.luckId);
							
					// A positive luckId is shown as the number with a color and icon chosen by
					// priority; otherwise the label shows "ID:" with the userId in the default
					// color and no icon.
					if (node.luckId > 0) {
						holder.prettyNumView.setText(" " + node.luckId);
						int drawable = 0;
						int color = defaultColor;
						// Priority 1 uses the highlight color with the s icon; priority 2 uses red
						// with the r_n icon when seatIndex is 1 and the r icon otherwise; any
						// other priority keeps the default color and no icon.
						switch (node.priority) {
						case 1:
							color = highlightColor;
							drawable = R.drawable.kk_member_icon_perrty_s;
							break;
						case 2:
							color = redColor;
							drawable = (node.seatIndex ==1?R.drawable.kk_member_icon_perrty_r_n:R.drawable.kk_member_icon_perrty_r);
							break;
						default:
							drawable = 0;
							break;
						}
						holder.prettyNumView.setTextColor(color);
						Logger.verbose(logTag, "getDrawable kk_icon_perrty ");
						// A resource of 0 means no icon, and passing null clears any icon left
						// from the row's previous member.
						Drawable d = drawable != 0 ? context.getResources().getDrawable(drawable) : null;
						Logger.verbose(logTag, "d = "+d);
						holder.prettyNumView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
					} else {
						holder.prettyNumView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						holder.prettyNumView.setText("ID:" + node.userId);
						holder.prettyNumView.setTextColor(defaultColor);
					}
					
					// 自己设置action不可见
					if (node.userId == UserManager.getInstance()
							.getUserId()) {
						holder.actionIcon.setVisibility(View.GONE);
					} else {
						holder.actionIcon.setVisibility(View.VISIBLE);
					}
					
					// The actor badge is shown only on the first row, only when the layout's
					// listMode equals that member's userId and only when getBadgeRes returns
					// something other than -1; its width is then forced to 30dp, e.g. 60 pixels at
					// density 2.
					int alId = AppUtils.getBadgeRes(node.actorLevel);

					if (alId != -1 && position == 0
							&& memLayout.listMode == node.userId) {
						int width = (int) (30 * AppConstants.density);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.levelIcon
								.getLayoutParams();
						params.width = width;
						holder.levelIcon.setLayoutParams(params);
						holder.levelIcon.setVisibility(View.VISIBLE);
						holder.levelIcon.setImageResource(alId);
					} else {
						holder.levelIcon.setVisibility(View.GONE);
					}

					// The rich level icon uses INVISIBLE rather than GONE, so its space in the row
					// stays reserved when there is no icon.
					int rid = AppUtils.getLevelIconRes(node.richLevel);
					if (rid != -1) {
						holder.tagIcon.setVisibility(View.VISIBLE);
						holder.tagIcon.setImageResource(rid);
					} else {
						holder.tagIcon.setVisibility(View.INVISIBLE);
					}

					// vipId 100001 shows the car icon and 100002 the ring icon; any other positive
					// id hides the icon, as does zero or a negative id.
					if (node.vipId > 0) {
						holder.giftIcon.setVisibility(View.VISIBLE);
						switch (node.vipId) {
						case 100001:
							holder.giftIcon
									.setImageResource(R.drawable.kk_gift_car_index);
							break;
						case 100002:
							holder.giftIcon
									.setImageResource(R.drawable.kk_gift_ring_index);
							break;
						default:
							holder.giftIcon.setVisibility(View.GONE);
							break;
						}
					} else {
						holder.giftIcon.setVisibility(View.GONE);
					}

					switch (node.status) {
					case 2:// 点亮
						holder.richIcon.setVisibility(View.VISIBLE);
						holder.richIcon
								.setImageResource(R.drawable.kk_room_icon_light);
						break;
					case 3:// 小爱好者
						holder.richIcon.setVisibility(View.VISIBLE);
						holder.richIcon
								.setImageResource(R.drawable.kk_room_icon_watch);
						break;
					case 4:// 狂热
						holder.richIcon.setVisibility(View.VISIBLE);
						holder.richIcon
								.setImageResource(R.drawable.kk_room_icon_fan);
						break;
					default:
						holder.richIcon.setVisibility(View.GONE);
						break;
					}

					switch (node.identity) {
					case 4:// 推荐官
						holder.honorIcon.setVisibility(View.VISIBLE);
						holder.honorIcon
								.setImageResource(R.drawable.kk_room_helper_recommenden);
						break;
					case 5:// 经济人
						holder.honorIcon.setVisibility(View.VISIBLE);
						holder.honorIcon
								.setImageResource(R.drawable.kk_room_helper_jinjiren);
						break;
					case 7:// 副督官
						holder.honorIcon.setVisibility(View.VISIBLE);
						holder.honorIcon
								.setImageResource(R.drawable.kk_room_helper_officer2);
						break;
					case 8:// 二星场控
						holder.honorIcon.setVisibility(View.VISIBLE);
						holder.honorIcon
								.setImageResource(R.drawable.kk_room_helper_operator2);
						break;
					case 9:// 一星场控
						holder.honorIcon.setVisibility(View.VISIBLE);
						holder.honorIcon
								.setImageResource(R.drawable.kk_room_helper_operator1);
						break;
					default:
						holder.honorIcon.setVisibility(View.GONE);
						break;
					}
					
					// Gender 1 gets the boy head and any other value the girl head. With a URL the
					// default head becomes the background, so it shows until the loader fills the
					// image.
					int defaultLogoResId = node.gender == 1 ? R.drawable.kk_personal_head_boy : R.drawable.kk_personal_head_girl;
					if (TextUtils.isEmpty(node.avatarUrl)) {
						holder.avatarView.setImageResource(defaultLogoResId);
					} else {
						holder.avatarView.setBackgroundResource(defaultLogoResId);
						memLayout.imageLoader.loadImage(node.avatarUrl, holder.avatarView);
					}
				
				}

			}
		}

		return view;

	}
}
