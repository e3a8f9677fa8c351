/*
 * Feeds a ListView whose position 0 is a header view, position 1 a title row, then one row per
 * comment entry, plus a load-more footer while fewer than maxItem entries are loaded. Pages arrive
 * through addDynamicList, which MessageHandler calls; the footer binding in getView starts the
 * next request by queueing a server task in dynamicCache. The hasLoadTask and noMoreData flags are
 * shared with LoadMoreClickListener and getView and keep one request in flight at a time.
 * ReplyClickListener reads dynamicList, the edit fields and context directly. release must be the
 * last call, because it nulls imageLoader and context, which getView uses.
 */
package com.galmeto.meshow.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.GoodsItem;
import com.galmeto.meshow.struct.LotteryInfo;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter2 extends BaseAdapter {

	/**
	 * Package-visible so that LoadMoreClickListener logs under the same tag.
	 */
	static final String TAG = DynamicListAdapter2.class.getSimpleName();
	/**
	 * The three type ids must stay within 0 to getViewTypeCount() - 1, which BaseAdapter requires
	 * for view recycling.
	 */
	private final int ITEM_TYPE_HEADER = 0;
	private final int ITEM_TYPE_TITLE = 1;
	private final int ITEM_TYPE_ITEM = 2;
    private ImageLoaderBuilder imageLoader;
	/**
	 * The starting value 2 counts only the header and the title. Only addDynamicList and clearList
	 * change it.
	 */
	private int itemCount = 2;
	/**
	 * Entry i is shown at list position i + 2, which is why getView and ReplyClickListener
	 * subtract 2.
	 */
	List<LotteryInfo> dynamicList = new ArrayList<LotteryInfo>();
	private DynamicEmoManager dataLoader;
	private RichTextFormatter richTextFormatter;

	/**
	 * True while a page request is outstanding or has been asked for. Only addDynamicList clears
	 * it, so a second footer bind cannot queue another request.
	 */
	boolean hasLoadTask;
	/**
	 * Set when a null or empty page arrives. The footer branch of getView reads it and may reset
	 * it.
	 */
	private boolean noMoreData;
    /**
     * EditCancelClickListener sets this to 0, and ReplyClickListener sets it to the tapped entry's
     * getGiftCount().
     */
    private int selectedIndex;

	/**
	 * The total number of entries expected. addDynamicList uses it to decide whether a footer row
	 * is counted, and the title text shows it.
	 */
	private int maxItem;

	private PlayerView dynamicInfo;

	Context context;

	EditText replyEditText, commentHint;
	Button sendButton;
    /**
     * Holds the page requests; release flushes it.
     */
    private TaskBuffer dynamicCache = new TaskBuffer();

	private List<GoodsItem> topList;

	private ImageRequest pictureCache;

	public DynamicListAdapter2(Context context, PlayerView dynamicInfo,
							   EditText replyEditText, Button sendButton, EditText commentHint) {
		this.context = context;
		this.replyEditText = replyEditText;
		this.sendButton = sendButton;
		this.dynamicInfo = dynamicInfo;
		dataLoader = new DynamicEmoManager(context);
		this.commentHint = commentHint;
		pictureCache = new ImageRequest("picture");
		// The picture cache gets a memory budget derived from the context before ImageCacheFactory
		// builds the cache the loader uses.
		pictureCache.memCacheSize = ImageCacheFactory2.getMemCacheSize(context);
        imageLoader = new ImageLoaderBuilder(context, 0, 0);
        imageLoader.setLoadingImage(R.drawable.icon_profile);
        imageLoader.setImageCache(ImageCacheFactory.create(this.context, pictureCache));
		// The formatter gets a profile whose nickname is dynamicInfo.getUrl().
		UserProfile user = new UserProfile();
		user.setNickName(dynamicInfo.getUrl());
		richTextFormatter = new RichTextFormatter(context, dataLoader, user);

		// This default keeps the header position non-null until setHeaderLayout supplies the real
		// header.
		headerLayout = new RelativeLayout(context);
	}

	private RelativeLayout headerLayout;

	/**
	 * The current entry count is the offset of the next page. For example, with 20 entries loaded
	 * the request asks from offset 20. Nothing is queued when createTask10006007 returns null.
	 */
	private void loadDynamicList() {
		ServerTask getDynamicTask = HttpManager.getInstance().createTask10006007(
				dynamicInfo.getIndex(), dynamicList.size());

		if (getDynamicTask != null) {
			dynamicCache.enqueue(getDynamicTask);
		}
	}

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setHeaderLayout(final RelativeLayout headerLayout) {
		this.headerLayout = headerLayout;
	}

	/**
	 * Example with maxItem 50: a first page of 20 gives itemCount 23 (footer counted). Once 50
	 * entries are held, itemCount is 52 and there is no footer. A null or empty page leaves
	 * itemCount as it is and sets noMoreData. Either path clears hasLoadTask and rebinds.
	 */
	public final void addDynamicList(List<LotteryInfo> list) {
		if (list != null && list.size() != 0) {
			dynamicList.addAll(list);
			if (dynamicList.size() < maxItem) {
				itemCount = dynamicList.size() + 2 + 1; // header, top title
														// and load more button
			} else {
				itemCount = dynamicList.size() + 1 + 1;
			}
            Logger.info(TAG, "mCount=" + itemCount + ",mDynamicList.size="
                    + dynamicList.size());

		} else {
			noMoreData = true;
		}
		hasLoadTask = false;
		notifyDataSetChanged();
	}

	/**
	 * After this call imageLoader and context are null, so the adapter must not bind views again.
	 */
	public final void release() {
		dynamicCache.flush();
		imageLoader.getImageCache().clearCache();
        imageLoader = null;
		context = null;
	}

	/**
	 * itemCount is not recomputed here; the new limit affects the count only at the next
	 * addDynamicList. The title picks it up on the next bind.
	 */
	public final void setMaxItem(int maxItem) {
        Logger.info(TAG, "maxItem = " + maxItem);
		this.maxItem = maxItem;
	}

	/**
	 * Rebinds, so the title background follows whether topList is empty. A pending page load
	 * stays pending.
	 */
	public final void setTopList(List<GoodsItem> topList) {

		this.topList = topList;
		notifyDataSetChanged();
	}

	public final void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Drops back to header and title only. noMoreData and hasLoadTask are left unchanged.
	 */
	public final void clearList() {
		dynamicList.clear();
		itemCount = 2;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	/**
	 * Entries are not exposed here; callers index dynamicList with position - 2 instead.
	 */
	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * The footer is not a separate type; it reuses the item layout and is told apart in getView by
	 * position.
	 */
	@Override
	public int getItemViewType(int position) {
		int type;
		if (position == 0) { // empty view for space above title
			type = ITEM_TYPE_HEADER;
		} else if (position == 1) { // title view
			type = ITEM_TYPE_TITLE;
		} else { // we have to deal footer view (Load more)
			type = ITEM_TYPE_ITEM;
		}
		Logger.verbose(TAG, "getItemViewType_" + position + " = " + type);

		return type;
	}

	/**
	 * The header position always returns headerLayout, whatever convertView was passed in or
	 * created. Other positions reuse the holder stored in the view tag.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		ViewHolder2 holder;
		int itemType = getItemViewType(position);

		Logger.info(TAG, "position=" + position + ",size=" + dynamicList.size());
		if (view == null) {
			if (itemType == ITEM_TYPE_HEADER) {
				view = new RelativeLayout(context);
				holder = null;
			} else if (itemType == ITEM_TYPE_TITLE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.dynamic_list_title, null);
				holder = new ViewHolder2(this);
				holder.titleText = (TextView) view
						.findViewById(R.id.dynamic_title);
				view.setTag(holder);
			} else {
				holder = new ViewHolder2(this);
				view = LayoutInflater.from(context).inflate(
						R.layout.dynamic_list_item, null);
				holder.avatarImage = (ImageView) view
						.findViewById(R.id.dynamic_avatar);
				holder.nameText = (TextView) view.findViewById(R.id.dynamic_name);
				holder.pictureImage = (ImageView) view
						.findViewById(R.id.dynamic_picture);
				holder.contentText = (TextView) view
						.findViewById(R.id.dynamic_content);
				holder.moreImage = (ImageView) view
						.findViewById(R.id.dynamic_more);
				holder.itemView = view.findViewById(R.id.dynamic_item);
				holder.footerView = view.findViewById(R.id.dynamic_list_footer);
				View.OnClickListener loadMoreClickListener = new LoadMoreClickListener(this);
				holder.footerView.setOnClickListener(loadMoreClickListener);
				holder.loadMoreText = (TextView) view
						.findViewById(R.id.dynamic_footer_txt);
				holder.loadingBar = (ProgressBar) view
						.findViewById(R.id.dynamic_loading_bar);
				view.setTag(holder);
			}
		} else {
			if (itemType == ITEM_TYPE_HEADER) {
				holder = null;
			} else {
				holder = (ViewHolder2) view.getTag();
			}
		}


		if(itemType == ITEM_TYPE_HEADER)
		{
			return headerLayout;

		}else{
            // Positions past the last entry are the footer. For example, with 20 entries the rows
            // use positions 2 to 21, so position 22 is the footer.
            if (position > dynamicList.size() + 1) {
                holder.itemView.setVisibility(View.GONE);
                holder.footerView.setVisibility(View.VISIBLE);
                holder.loadMoreText.setVisibility(View.VISIBLE);

                // The first bind after an empty page, with the spinner still visible, shows the
                // no-more-data text. A later bind finds the spinner hidden and retries when a
                // network is present, clearing noMoreData.
                if (noMoreData) {
                    if (holder.loadingBar.getVisibility() == View.VISIBLE) {
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.loadMoreText.setText(R.string.kk_no_more_data);
                    } else {
                        // A network type above 0 is treated as connected.
                        int networkType = AppUtils.getNetworkType(context);
                        // have net
                        if (networkType > 0) {
                            noMoreData = false;
                            hasLoadTask = true;
                            holder.loadingBar.setVisibility(View.VISIBLE);
                            holder.loadMoreText.setText(R.string.kk_dynamic_loading);
                            loadDynamicList();
                        }
                        // no net:
                        else {
                            holder.loadingBar.setVisibility(View.GONE);
                            holder.loadMoreText.setText(R.string.kk_dynamic_no_net);
                        }
                    }

                } else {// have more data
                    // A request is already in flight or has been asked for, so only the loading
                    // state is shown and no new task is queued here.
                    if (hasLoadTask) {
                        holder.loadingBar.setVisibility(View.VISIBLE);
                        holder.loadMoreText.setText(R.string.kk_dynamic_loading);
                    } else {
                        // Binding the footer with no pending request starts the next page, so
                        // scrolling to the footer loads more without a tap.
                        int networkType = AppUtils.getNetworkType(context);
                        if (networkType > 0) { // have net
                            holder.loadingBar.setVisibility(View.VISIBLE);
                            holder.loadMoreText.setText(R.string.kk_dynamic_loading);
                            hasLoadTask = true;
                            loadDynamicList();
                        } else { // no net:
                            holder.loadingBar.setVisibility(View.GONE);
                            holder.loadMoreText.setText(R.string.kk_dynamic_no_net);
                        }
                    }
                }
            } else {
                if (itemType == ITEM_TYPE_TITLE) {
                    // A non-empty top list switches the title to a different background.
                    if (topList != null && topList.size() > 0) {
                        holder.titleText
                                .setBackgroundResource(R.drawable.popularity_gift_top);
                    } else {
                        holder.titleText
                                .setBackgroundResource(R.drawable.name_icon01);
                    }
                    // Padding is set after the background because setting a background resource
                    // applies the drawable's own padding.
                    holder.titleText.setPadding(10, 10, 10, 10);
                    if (dynamicList.size() > 0) {
                        holder.titleText.setText(context
                                .getString(R.string.kk_dynamic_content_up,
                                        maxItem));
                    } else {
                        holder.titleText.setText(context
                                .getString(R.string.kk_dynamic_content_no));
                    }

                } else {
                    // A recycled view may have served as the footer, which hid itemView. This line
                    // and the two spinner and text lines below undo that state.
                    holder.itemView.setVisibility(View.VISIBLE);
                    LotteryInfo info = dynamicList.get(position - 2);
                    int resId;
                    // Status 1 picks the boy placeholder and any other value picks the girl one.
                    // The placeholder is shown when there is no cover URL, and otherwise passed to
                    // the loader as the fallback.
                    if (info.getStatus() == 1) {
                        resId = R.drawable.kk_head_boy_noraml;
                    } else {
                        resId = R.drawable.kk_head_girl_noraml;
                    }
                    if (TextUtils.isEmpty(info.getCoverUrl()))
                        holder.avatarImage.setImageResource(resId);
                    else
                        imageLoader.loadImage(info.getCoverUrl(), resId, holder.avatarImage);

                    richTextFormatter.setRichText(holder.contentText, info.getLotteryName());
                    holder.nameText.setText(info.getBgUrl());
                    holder.pictureImage.setImageResource(AppUtils
                            .getLevelIconRes(info.getSortOrder()));
                    // A new listener is set on each bind because recycled views move between
                    // positions and it must capture the current one.
                    holder.moreImage
                            .setOnClickListener(new ReplyClickListener(this, position));
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.loadMoreText.setVisibility(View.GONE);
                }
            }
        }

		return view;

	}

}
