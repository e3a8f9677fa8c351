/*
 * Backs a list of timeline entries (PlayerView) that can end in a footer row for loading the next
 * page. getCount adds the footer while pageIndex is below maxPage. When getView draws the footer,
 * it sets loading and queues a request for page pageIndex + 1; appendData is then expected to add
 * the results, advance pageIndex and clear loading. Item rows group entries under day and year
 * headers, replace dates with Today or Yesterday, and set up the avatar, icons and animations by
 * each entry's play state. showDeleteDialog wires the confirm and cancel buttons to
 * DeleteConfirmListener and CancelClickListener.
 */
package com.galmeto.meshow.dynamic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DynamicListAdapter extends BaseAdapter {
	private final static String TAG = DynamicListAdapter.class.getSimpleName();
	private ImageLoaderBuilder imageLoader;
	private ImageRequest imageOptions;

	/**
	 * These are view type ids, and getViewTypeCount reports 2, so they must stay 0 and 1.
	 */
	private final int TYPE_ITEM = 0;
	private final int TYPE_FOOTER = 1;
	/**
	 * The constructor replaces this with the caller's list, so the caller, this adapter and
	 * DeleteConfirmListener all change one shared list.
	 */
	List<PlayerView> dynamicList = new ArrayList<PlayerView>();
	

	Context context;
	private View.OnClickListener likeClickListener;
	private View.OnClickListener shareClickListener;
	private View.OnClickListener mediaClickListener;
	private View.OnClickListener retryClickListener;
	private View.OnClickListener itemClickListener;
	private View.OnLongClickListener itemLongClickListener;

	private RichTextFormatter praiseHelper;
	private DynamicEmoManager emoManager;
	
	/**
	 * Set by getCount and read by getItemViewType to find the footer position, so it is only
	 * current after getCount has run for the present data.
	 */
	private int count;

	private int selectedIndex=0;
	
	private final int firstIndex = 0;
	
	private final int lastIndex = 1;
	/**
	 * 页码
	 */
	private int pageIndex = 1;
	/**
	 * 总页码
	 */
	private int maxPage;
	/**
	 * 加载下一页状态
	 */
	private boolean loading;
	/**
	 * Holds the next-page requests queued from getView; releaseLoader flushes it.
	 */
	private TaskBuffer dataLoader = new TaskBuffer();
	private UserProfile userInfo;
	
	public DynamicListAdapter(Context context, UserProfile userInfo, List<PlayerView> list, DynamicEmoManager emoMgr) {
		this.userInfo = userInfo;
		this.context = context;
		this.dynamicList = list;
		this.emoManager = emoMgr;
		imageOptions = new ImageRequest("picture");

		// Avatars are decoded at 90x75 dp, e.g. 180x150 px at density 2, and the portrait
		// placeholder is shown while they load.
		imageOptions.memCacheSize = ImageCacheFactory2.getMemCacheSize(context);
		
		imageLoader = new ImageLoaderBuilder(context,
				(int) (90 * AppConstants.density),
				(int) (75 * AppConstants.density));
		imageLoader.setLoadingImage(R.drawable.meshow_user_portrait);
		imageLoader.setImageCache(ImageCacheFactory.create(context, imageOptions));
		praiseHelper = new RichTextFormatter(context, emoManager, userInfo);
	}
	
	
	
	/**
	 * 格式化时间
	 * @param time
	 * @param type
	 * @return
	 */
	private String formatDate(Long time,int type){
		String result = "";
		Date date;
		SimpleDateFormat formatter=null;
		// Type 0 gives the four-digit year and type 1 a month-day label ("Mar 05" for English,
		// otherwise month and day with localized suffixes); any other type returns "". getView
		// compares these strings to find entries in the same year or on the same day, and a null
		// time throws on unboxing.
		if(type == 0){//yyyy
			date = new Date(Long.valueOf(time));
			formatter = new SimpleDateFormat("yyyy",Locale.US);
			result = formatter.format(date);
		}else if(type == 1){
			date = new Date(Long.valueOf(time));
			if(context.getResources().getConfiguration().locale.getLanguage().equals("en")){
				formatter = new SimpleDateFormat("MMM dd",Locale.US);
				result = formatter.format(date);
			}else{
				formatter = new SimpleDateFormat("MM"+context.getResources().getString(R.string.kk_month)+"dd"+context.getResources().getString(R.string.kk_day),Locale.CHINA);
				result = formatter.format(date);
			}
		}

		return result;
	}
	
	/**
	 * Builds an endless linear spin of 3 seconds around the view's centre, as a new instance on
	 * each call.
	 */
	private static RotateAnimation createRotateAnimation() {
    	final float centerX = 0.5f;
    	final float centerY = 0.5f;
    	final long durationMillis = 3000;

		final RotateAnimation anim =
    		new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, centerX,
    				Animation.RELATIVE_TO_SELF, centerY);
    	anim.setInterpolator(new LinearInterpolator());
    	anim.setDuration(durationMillis);
    	anim.setRepeatCount(Animation.INFINITE);
    	return anim;
	}
	
	/**
	 * Clears the avatar cache and drops the loader, so item rows that load remote avatars must not
	 * be drawn afterwards.
	 */
	public final void releaseImages() {
		if (imageLoader != null) {
			imageLoader.getImageCache().clearCache();
			imageLoader = null;
		}
	}

	public final void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}
	
	/**
	 * The dialog can't be cancelled by touching outside it, but setCancelable(true) still lets the
	 * back key close it.
	 */
	public final void showDeleteDialog(Handler handler, PlayerView dynamic){
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.meshow_dialog_base, null);
		TextView msgTxt = (TextView) view.findViewById(R.id.dialog_tx);
		Button okBtn = (Button) view.findViewById(R.id.dialog_positive_btn);
		Button cancelBtn = (Button) view
				.findViewById(R.id.dialog_negative_btn);

		msgTxt.setText(R.string.kk_follow_del_dynamic);
		msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
		okBtn.setText(R.string.kk_delete);
		okBtn.setOnClickListener(new DeleteConfirmListener(this,handler,dynamic, dialog));
		cancelBtn.setOnClickListener(new CancelClickListener(this,dialog));
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
	}
	
	public final void setItemClickListener( View.OnClickListener listener){
		this.itemClickListener = listener;
	}
	
	public final void setItemLongClickListener( View.OnLongClickListener listener){
		this.itemLongClickListener = listener;
	}

	/**
	 * 数据加载 
	 * @param dynamicList   - the dynamics list
	 */
	public final void appendData(List<PlayerView> dynamicList) {
		// A non-empty page advances pageIndex only if the list already held items, so the first
		// load stays on page 1; e.g. 20 entries plus a page of 20 moves pageIndex from 1 to 2. A
		// null or empty page sets noMore, so the next footer shows the no-more message.
		if( dynamicList!=null && dynamicList.size() != 0){
			if(this.dynamicList.size()>0)
				pageIndex++;//dynamiclist为空时避免页码加一
			this.dynamicList.addAll(dynamicList);
			Logger.info(TAG, "pageIdx="+pageIndex+",maxPage="+maxPage);
		}else{
			this.noMore = true;
		}
		// loading is cleared in every case, which lets the footer request again.
		loading = false;
		notifyDataSetChanged();
	}
	
	public final int getSelectedIndex(){
		return this.selectedIndex;
	}
	
	public final void setMediaClickListener(View.OnClickListener itemClickListener){
		this.mediaClickListener = itemClickListener;
	}
	
	public final void resetSelection(){
		this.selectedIndex = 0;
	}
	
	public final void setRetryClickListener(View.OnClickListener clickListener){
		this.retryClickListener = clickListener;
	}
	
	public final int getPageIndex(){
		return this.pageIndex;
	}
	
	public final void setLikeClickListener(View.OnClickListener clickListener){
		this.likeClickListener = clickListener;
	}
	
	public final List<PlayerView> getDataList(){
		return this.dynamicList;
	}
	
	public final void setShareClickListener(View.OnClickListener clickListener) {
		this.shareClickListener = clickListener;
	}
	
	/**
	 * Returns to the first-page state; count is recomputed by the next getCount.
	 */
	public final void clearData(){
		this.count = 0;
		this.pageIndex = 1;
		this.loading = false;
		this.noMore = false;
		dynamicList.clear();
		notifyDataSetChanged();
	}
	
	public final void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list shows no footer even when maxPage is larger, so the first page has to be
		// loaded some other way.
		if (dynamicList == null || dynamicList.size() == 0) {
			return 0;
		} else {
			// A footer row is added while more pages remain, e.g. 20 entries with pageIndex 1 and
			// maxPage 3 gives 21 rows; once pageIndex reaches maxPage, the count is the list size.
			if(pageIndex >= maxPage){
				count = dynamicList.size();
			}else{
				count = dynamicList.size() + 1;
			}
			Logger.info(TAG, "mCount="+count+",mDynamicList.size="+dynamicList.size());
			return count;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; use getDataList to get entries.
		return position;
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean noMore;

	@Override
	public int getItemViewType(int position) {
		if (dynamicList == null) {
			return -1;
		} else {
			// The footer is the row at count - 1, so this depends on the count cached by getCount.
			return (pageIndex < maxPage && position == count -1)? TYPE_FOOTER : TYPE_ITEM;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		ViewHolder cH = null;
		// ListView recycles views only within one view type, so a recycled view's holder already
		// has the fields for this type.
		if (contentView == null) {
			cH = new ViewHolder(this);
			switch (viewType) {
			case TYPE_ITEM:
				contentView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_2, null);
				cH.contentView = contentView.findViewById(R.id.dynamic_content);
				cH.tagView = contentView.findViewById(R.id.main_area);
				cH.timeText = (TextView)contentView.findViewById(R.id.time_part);
				cH.avatarView = (ImageView) contentView.findViewById(R.id.avatar);
				cH.nameText = (TextView) contentView.findViewById(R.id.name);
				cH.likeCountText = (TextView)contentView.findViewById(R.id.like_count);
				cH.commentButton = contentView.findViewById(R.id.comment_btn);
				cH.shareButton = contentView.findViewById(R.id.share_btn);
				cH.levelText = (TextView) contentView.findViewById(R.id.timestamp_text);
				cH.bottomDivider = contentView.findViewById(R.id.divider);
				cH.topDivider = contentView.findViewById(R.id.divider2);
				cH.retryArea = contentView.findViewById(R.id.retry_button);
				cH.playIcon = (ImageView)contentView.findViewById(R.id.play_icon);
				cH.iconView = (ImageView)contentView.findViewById(R.id.error_icon);
				cH.statusText = (TextView)contentView.findViewById(R.id.status_text);
				cH.dateText = (TextView)contentView.findViewById(R.id.newdata_count);
				cH.animView = (ImageView)contentView.findViewById(R.id.loadinganim);
				break;

			case TYPE_FOOTER:
				contentView = LayoutInflater.from(context).inflate( R.layout.meshow_load_footer, null);
				cH.progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
				cH.loadingText = (TextView) contentView.findViewById(R.id.data_hint_text);
				break;
			}
			contentView.setTag(cH);
		} else {
			cH = (ViewHolder) contentView.getTag();
		}
		if (viewType == TYPE_FOOTER) {
			// The footer starts a load only when none is in progress. noMore shows the end message
			// once and is then cleared, so the next time the footer is drawn it requests again.
			if (!loading  ) {
				if (noMore) {
					cH.progressBar.setVisibility(View.GONE);
					cH.loadingText.setVisibility(View.VISIBLE);
					cH.loadingText.setText(R.string.kk_no_more);
					noMore = false;
					return contentView;
				}
				
				loading = true;
				cH.progressBar.setVisibility(View.VISIBLE);
				cH.loadingText.setVisibility(View.VISIBLE);
				cH.loadingText.setText(R.string.kk_data_loading);
				// Requests page pageIndex + 1 with 20 entries per page. Until appendData clears
				// loading, later footer draws request nothing.
				ServerTask task = HttpManager.getInstance().createTask10006004(
						AppUtils.getVersionCode( this.context), 
						userInfo.getUserId(), 
						pageIndex + 1, 
						20);
				if (task != null) {
					dataLoader.enqueue(task);
				}

				return contentView;
			}

		} else {
			cH.contentView.setVisibility(View.VISIBLE);

			final PlayerView dynamic = dynamicList.get(position);
			// The previous entry (the entry itself at position 0) is used to hide repeated day and
			// year headers.
			final PlayerView dynamic_pre = dynamicList.get(position>0? position-1:position);
			// Releases the entry this recycled row showed before, then tags the row with the new
			// entry and its position for the click listeners.
			if(cH.tagView.getTag() != null){
				((PlayerView)cH.tagView.getTag()).release();
			}
			cH.tagView.setTag(dynamic);
			cH.tagView.setTag(R.id.position, position);
			cH.tagView.setOnClickListener(itemClickListener);
			cH.tagView.setOnLongClickListener(itemLongClickListener);
			
			long timeNow = System.currentTimeMillis();
			
			String yearNow = formatDate(timeNow, 0);
			String year = formatDate(dynamic.getTimestamp(), 0);
			String year_pre = formatDate(dynamic_pre.getTimestamp(), 0);
			
			String date = formatDate(timeNow, 1);
			// Yesterday is now minus 24 hours, compared as a formatted month-day string; the Today
			// and Yesterday labels apply only within the current year.
			String yesterdStr = formatDate(timeNow-24*3600*1000, 1);
			String dateStr = formatDate(dynamic.getTimestamp(), 1);
			String dateStr_pre = formatDate(dynamicList.get(position>0? position-1:position).getTimestamp(),1);
			String dateStr_next = formatDate(dynamicList.get(position<dynamicList.size()-1?position+1:position).getTimestamp(),1);
			
			cH.timeText.setText(formatDate(dynamic.getTimestamp(),1));
			if(yearNow.equals(year)){
				if(date.equals(dateStr)){
					cH.timeText.setText(context.getResources().getString(R.string.kk_today));
				}else if(yesterdStr.equals(dateStr)){
					cH.timeText.setText(context.getResources().getString(R.string.kk_yesterday));
				}
			}
			// The day label is hidden when the previous entry falls on the same day, except on row
			// 0; e.g. two entries on "Mar 05" at positions 3 and 4 show the label only on row 3.
			if(dateStr.equals(dateStr_pre)){
				if(position == dynamicList.size()-1 && position!=0){
					cH.timeText.setVisibility(View.GONE);
				}else if(position!=0){
					if(position>0)
					cH.timeText.setVisibility(View.GONE);
				}else{
					cH.timeText.setVisibility(View.VISIBLE);
				}
			}else{
				cH.timeText.setVisibility(View.VISIBLE);
			}
			
			// A year header with a divider appears only for an entry outside the current year
			// whose previous entry is from a different year; at position 0 the entry is compared
			// with itself, so no header appears there.
			if(!year.equals(yearNow)){
				if(!year.equals(year_pre)){
					if(context.getResources().getConfiguration().locale.getLanguage().equals("en")){
						cH.levelText.setText(year);
						cH.topDivider.setVisibility(View.VISIBLE);
					}else{
						cH.levelText.setText(year+context.getResources().getString(R.string.kk_year_tag));
						cH.topDivider.setVisibility(View.VISIBLE);
					}
				}else{
					cH.topDivider.setVisibility(View.GONE);
				}
			}else{
				cH.topDivider.setVisibility(View.GONE);
			}
		
			// The boolean returned by setRichText chooses between a fixed avatar drawable and the
			// per-entry image chosen below.
			boolean isMe = praiseHelper.setRichText(cH.nameText, dynamic.getTitle());
			if (isMe) {
				cH.avatarView.setVisibility(View.VISIBLE);
				cH.avatarView.setImageResource(R.drawable.kk_headpic_bj_bg);
			} else {
				cH.avatarView.setVisibility(View.VISIBLE);
				// Play state 4 shows the audio icon. Otherwise the backup URL is loaded, and a
				// blank URL hides the avatar.
				if (dynamic.getPlayState() != 4) {
					if (dynamic.getUrlBackup() != null && !dynamic.getUrlBackup().trim().equals("")) {
						imageLoader.loadImage(dynamic.getUrlBackup(), cH.avatarView);
					} else {
						cH.avatarView.setVisibility(View.GONE);
					}
				} else {
					cH.avatarView.setImageResource(R.drawable.kk_audio_icon);
				}
				cH.avatarView.setTag(dynamic);
				cH.avatarView.setOnClickListener(mediaClickListener);
				
			}
			
			// Every row first clears animations and hides its indicators, because a recycled row
			// may still show the previous entry's state.
			int playState = dynamic.getPlayState();
			cH.avatarView.clearAnimation();
			cH.playIcon.clearAnimation();
			cH.playIcon.setVisibility(View.GONE);
			cH.statusText.setVisibility(View.GONE);
			cH.animView.clearAnimation();
			cH.animView.setVisibility(View.GONE);
			cH.iconView.setVisibility(View.GONE);
			
			// States 0 to 4 are handled here; any other state leaves all indicators hidden.
			switch (playState) {
			case 0:
			case 1:
				cH.animView.setVisibility(View.INVISIBLE);
				if (dynamic.getLoopCount() == 1) {
					cH.avatarView.setTag(dynamic);
					cH.avatarView.setOnClickListener(mediaClickListener);
				}
				break;

			case 3:
				cH.iconView.setVisibility(View.VISIBLE);
				if (dynamic.getLoopCount() == 1) {
					cH.avatarView.setTag(dynamic);
					cH.avatarView.setOnClickListener(retryClickListener);
				}
				break;

			// Hands this row's views and two new spin animations (5 s for the avatar, 3 s for
			// loading) to the entry. It then replays the entry's stored player state: 2 resumes, 1
			// starts, anything else stops.
			case 4: {
				cH.playIcon.setVisibility(View.VISIBLE);
				cH.statusText.setVisibility(View.VISIBLE);
				dynamic.setAnimIcon(cH.avatarView);
				dynamic.setPlayIcon(cH.playIcon);
				dynamic.setStatusText(cH.statusText);
				dynamic.setLoadingIcon(cH.animView);

				// 头像旋转动画
				RotateAnimation playAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				playAnim.setInterpolator(new LinearInterpolator());
				playAnim.setDuration(5000);
				playAnim.setRepeatCount(Animation.INFINITE);
				dynamic.setPlayAnimation(playAnim);

				RotateAnimation prepareAnim = createRotateAnimation();
				dynamic.setPrepareAnimation(prepareAnim);

				cH.playIcon.setBackgroundDrawable(null);
				cH.avatarView.setAnimation(playAnim);
				cH.animView.setAnimation(prepareAnim);

				cH.retryArea.setTag(dynamic);
				cH.retryArea.setOnClickListener(retryClickListener);

				cH.avatarView.setTag(dynamic);
				cH.avatarView.setOnClickListener(mediaClickListener);

				if (dynamic.getPlayerState() == 2) {
					dynamic.onResume();
				} else if (dynamic.getPlayerState() == 1) {
					dynamic.onStart();
				} else {
					dynamic.onStop();
				}

				cH.statusText.setText(AppUtils.formatDuration(dynamic.getLastPosition()));
				break;
			}
				
			// Binds the row only when the loop count is 1, and then uses a frame animation on the
			// play icon instead of spinning the avatar.
			case 2:
					cH.playIcon.setVisibility(View.VISIBLE);
					cH.statusText.setVisibility(View.VISIBLE);
					if (dynamic.getLoopCount() == 1) {
						dynamic.setAnimIcon((ImageView) null);
						dynamic.setPlayIcon(cH.playIcon);
						dynamic.setStatusText(cH.statusText);
						
						dynamic.setLoadingIcon(cH.animView);
						
						AnimationDrawable frameAnim = (AnimationDrawable)context.getResources().getDrawable(R.drawable.kk_recorder_loading);
						dynamic.setFrameAnim(frameAnim);
						RotateAnimation anim = createRotateAnimation();
						dynamic.setPrepareAnimation(anim);
						cH.animView.setAnimation(anim);
						
						cH.playIcon.setImageDrawable(null);
						cH.playIcon.setBackgroundDrawable(frameAnim);
					
						cH.retryArea.setTag(dynamic);
						cH.retryArea.setOnClickListener(retryClickListener);
						
						cH.avatarView.setTag(dynamic);
						cH.avatarView.setOnClickListener(mediaClickListener);
						
						if (dynamic.getPlayerState() == 2) {
							dynamic.onResume();
						} else if (dynamic.getPlayerState() == 1) {
							dynamic.onStart();
						} else {
							dynamic.onStop();
						}
						
						cH.statusText.setText(AppUtils.formatDuration(dynamic.getLastPosition()));
						
					}
				break;
			}
			
			// The comment button is wired to the like listener, and the like count shows the
			// entry's width value.
			cH.commentButton.setTag(dynamic);
			cH.commentButton.setOnClickListener(likeClickListener);
			cH.likeCountText.setText(dynamic.getWidth()+"");
			
			cH.shareButton.setTag(dynamic);
			cH.shareButton.setTag(R.id.position, position);
			cH.shareButton.setOnClickListener(shareClickListener);
			cH.dateText.setText(AppUtils.formatCount(dynamic.getVolume()));
		}
		

		return contentView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Flushes the queued next-page requests held in dataLoader.
	 */
	public final void releaseLoader() {
		dataLoader.flush();
	}

	public final List<PlayerView> getDynamicList(){
		return this.dynamicList;
	}
}
