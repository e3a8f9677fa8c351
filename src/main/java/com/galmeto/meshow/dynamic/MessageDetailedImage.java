/*
 * Shows one dynamic as a header (author name, rich-text content, an optional picture and an
 * optional voice clip) above a list of its comments, and keeps both current from server replies.
 * onCreate registers the activity with MessageDispatcher before it queues the comment-page and
 * reward-top tasks on taskBuffer, so the replies reach onMessage. onMessage switches on the reply
 * type and either passes the data to the handler or updates fields and header views itself. A
 * successful delete returns the list position with a delete flag as the activity result. onDestroy
 * unregisters, flushes pending tasks and releases the adapter, the emoji panel and any player.
 */
package com.galmeto.meshow.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.AppContext;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.room.RoomEmoView;
import com.galmeto.meshow.struct.GoodsItem;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.widget.DialogBuilder;

import java.util.List;

/** One dynamic in detail with its comments (10006007), comment/reply (10006005), reward (10006013) and delete or report. */
public class MessageDetailedImage extends Activity implements MessageListener {
	/**
	 * Static, so every instance of this screen shares one value.
	 */
	static boolean replyMode;
	PlayerView userDynamic;
	int positionDetailed;
	/**
	 * rewardCount and commentCount hold the latest totals from reward and comment replies;
	 * totalCount starts from the dynamic's getWidth value and is what refreshDetail shows.
	 */
	int rewardCount, commentCount, totalCount, maxItem, pickCount;
	String[] tags, giftCounts;
	/**
	 * One row per entry in tags and one column per gift count, filled in onCreate.
	 */
	String[][] tagTable;
	List<GoodsItem> topList;
	EditText commentEdit, replyEdit;
	Button sendButton;
	ProgressBar sendProgress;
	String commentDraft = "";
	RoomEmoView emojiPanel;
	DynamicEmoManager emoManager;
	ItemViewHolder detailViews;
	View newsDetail;
	AudioPlayer voicePlayer;
	AnimationDrawable voiceAnimation;
	ImageView volumeImage;
	PopupWindow moreMenu, tipPopup;
	DynamicListAdapter2 adapter;
	/**
	 * Holds the server tasks this screen starts; onDestroy flushes it.
	 */
	TaskBuffer taskBuffer = new TaskBuffer();
	Handler handler = new MessageHandler(this);
	private TextView rewardTopView;
	private ImageLoaderBuilder imageLoader;
	/**
	 * Key from MessageDispatcher.register; onDestroy clears it after unregistering so unregister
	 * runs at most once.
	 */
	private String cacheKey;

	/**
	 * Looks up the login screen by class name at run time; if that or startActivity throws, the
	 * exception is only printed and no screen opens.
	 */
	static void openLogin(MessageDetailedImage activity) {
		try {
			activity.startActivity(new Intent(activity,
					Class.forName("com.galmeto.meshow.account.UserLogin")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Positive button goes to OpenPaymentListener, negative just closes, and cancelling the dialog
	 * goes to PickerCancelListener.
	 */
	static void paymentRequest(MessageDetailedImage activity) {
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle(activity.getString(2131362195))
				.setMessage(activity.getString(2131362470))
				.setPositiveButton(2131362452, new OpenPaymentListener(activity))
				.setNegativeButton(2131362209, null);
		builder.setOnCancelListener(new PickerCancelListener(activity));
		builder.create().show();
	}

	/**
	 * Builds the popup the first time and reuses it afterwards, so the label chosen here is fixed
	 * for the life of the screen.
	 */
	static void toggleMoreMenu(MessageDetailedImage activity) {
		if (activity.moreMenu == null) {
			View view = LayoutInflater.from(activity).inflate(R.layout.kk_dynamic_more_menu, null);
			TextView item = (TextView) view.findViewById(R.id.tv_delete);
			// The same item reads Delete when the dynamic's room id is the logged-in user's id,
			// and Report otherwise; one listener handles both.
			item.setText(activity.userDynamic.getRoomId() == UserManager.getInstance().getUserId()
					? R.string.kk_delete : R.string.kk_report);
			item.setOnClickListener(new MessageImageClickListener(activity));
			// -2 is WRAP_CONTENT for both sides, and true makes the popup focusable.
			activity.moreMenu = new PopupWindow(view, -2, -2, true);
			activity.moreMenu.setBackgroundDrawable(new ColorDrawable(0));
		}
		// Each call flips the state: a showing menu is dismissed, a hidden one drops down under
		// the more button.
		if (activity.moreMenu.isShowing()) {
			activity.moreMenu.dismiss();
		} else {
			activity.moreMenu.showAsDropDown(activity.findViewById(R.id.iv_more));
		}
	}

	/**
	 * Built once, full width (-1 is MATCH_PARENT) and wrap-content height, then anchored to the
	 * bottom of the window that holds commentEdit.
	 */
	void promptLogin() {
		if (tipPopup == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.kk_dynamic_login_tip, null);
			view.findViewById(R.id.login_button).setOnClickListener(new RefreshClickListener(this));
			tipPopup = new PopupWindow(view, -1, -2, true);
			tipPopup.setBackgroundDrawable(new ColorDrawable(0));
		}
		tipPopup.showAtLocation(commentEdit, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Relies on topList having been stored by a 10006015 reply before it runs.
	 */
	void onTopListLoaded() {
		rewardTopView.setVisibility(topList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * The reward line formats the dynamic's getVolume value, which a reward reply replaces before
	 * this is called again.
	 */
	void refreshDetail() {
		detailViews.countView.setText(AppUtils.formatThousands(totalCount));
		rewardTopView.setText(getString(R.string.kk_dynamic_reward_top, userDynamic.getVolume()));
	}

	private void requestTopList() {
		ServerTask task = HttpManager.getInstance().createTask10006015(userDynamic.getIndex());
		// createTask10006015 can return null, in which case nothing is queued and the top list
		// stays as it was.
		if (task != null) {
			taskBuffer.enqueue(task);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onMessage(ServerMessage message) {
		switch (message.getType()) {
		case 10006007:
			if (message.getRc() == 0) {
				// The page goes to the handler as what 3, with lParam as arg1, the second string
				// parameter parsed as arg2 and the reply object as obj.
				handler.sendMessage(handler.obtainMessage(3, message.getLParam(),
						Integer.parseInt(message.getStringParam2()), message.getObject()));
			}
			break;
		case 10006015:
			if (message.getRc() == 0) {
				topList = (List<GoodsItem>) message.getObject();
				handler.sendEmptyMessage(4);
			}
			break;
		case 10006005:
			// The progress bar is hidden on success and on failure alike.
			sendProgress.setVisibility(View.GONE);
			if (message.getRc() == 0) {
				// Both edits are cleared, then the handler gets what 5 carrying the new count in
				// arg1 and arg2, followed by an empty what 2.
				commentCount = message.getLParam();
				commentEdit.setText("");
				replyEdit.setText("");
				handler.sendMessage(handler.obtainMessage(5, commentCount, commentCount));
				handler.sendEmptyMessage(2);
			} else {
				AppUtils.showToastById(this, R.string.kk_dynamic_reply_fail);
			}
			break;
		case 10006013:
			if (message.getRc() == 0) {
				rewardCount = message.getLParam();
				// The new total goes into the dynamic's volume so refreshDetail shows it; the top
				// list is then fetched again.
				userDynamic.setVolume(rewardCount);
				refreshDetail();
				requestTopList();
			} else {
				AppUtils.showToastById(this, R.string.kk_dynamic_reply_fail);
			}
			break;
		case 10006003:
			if (message.getRc() == 0) {
				Intent intent = new Intent();
				// positionDetailed is -1 when the opener passed no position.
				intent.putExtra("positionDetailed", positionDetailed);
				intent.putExtra("deleteDetailed", true);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				AppUtils.showToastById(this, R.string.kk_member_delete_dynamic_fail);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kk_message_detailed);
		// Registered before any task is queued so no reply is missed.
		cacheKey = MessageDispatcher.getInstance().register(this);
		// The caller must pass a PlayerView under userDynamic.
		userDynamic = (PlayerView) getIntent().getSerializableExtra("userDynamic");
		positionDetailed = getIntent().getIntExtra("positionDetailed", -1);
		totalCount = userDynamic.getWidth();
		giftCounts = AppContext.getInstance().getRewardCounts();
		String[] tips = AppContext.getInstance().getRewardDescs();
		// A single empty tag gives tagTable one row; each cell joins a gift count with the
		// description at the same index, so count "10" and tip t become "♥x10  t". tips needs at
		// least as many entries as giftCounts.
		tags = new String[] { "" };
		tagTable = new String[tags.length][giftCounts.length];
		for (int i = 0; i < giftCounts.length; i++) {
			tagTable[0][i] = "♥x" + giftCounts[i] + "  " + tips[i];
		}
		emoManager = new DynamicEmoManager(this);

		commentEdit = (EditText) findViewById(R.id.comment_edit);
		replyEdit = (EditText) findViewById(R.id.reply_edit);
		sendButton = (Button) findViewById(R.id.send_button);
		sendProgress = (ProgressBar) findViewById(R.id.send_progress);
		emojiPanel = (RoomEmoView) findViewById(R.id.emo_view);
		emojiPanel.setListener(new EmojiInsertListener(this));
		findViewById(R.id.emo_button).setOnClickListener(new EmojiPanelToggleListener(this));
		// Opened without a position (-1) the header image closes via CloseClickListener2; opened
		// with one, FinishResultListener handles it.
		findViewById(R.id.header_image).setOnClickListener(positionDetailed == -1
				? new CloseClickListener2(this) : new FinishResultListener(this));
		findViewById(R.id.iv_more).setOnClickListener(new ImageToggleListener(this));
		commentEdit.addTextChangedListener(new ReplyTextWatcher(this));
		commentEdit.setOnTouchListener(new TouchInterceptListener(this));
		replyEdit.setOnTouchListener(new PanelHideTouchListener(this));
		sendButton.setOnClickListener(new SendCommentListener(this));

		// Inflated without a parent and handed to the adapter as its header; the cast below
		// requires the layout root to be a RelativeLayout.
		newsDetail = LayoutInflater.from(this).inflate(R.layout.kk_message_detailed_header, null);
		newsDetail.setOnClickListener(new EditCancelClickListener(this));
		detailViews = new ItemViewHolder(this);
		detailViews.nickName = (TextView) newsDetail.findViewById(R.id.detail_name);
		detailViews.contentView = (TextView) newsDetail.findViewById(R.id.detail_content);
		detailViews.coverIcon = (ImageView) newsDetail.findViewById(R.id.detail_picture);
		detailViews.voiceLayout = (RelativeLayout) newsDetail.findViewById(R.id.detail_voice);
		detailViews.playIcon = (ImageView) newsDetail.findViewById(R.id.iv_voice_play);
		detailViews.timeView = (TextView) newsDetail.findViewById(R.id.detail_voice_time);
		detailViews.countView = (TextView) newsDetail.findViewById(R.id.detail_comment_count);
		volumeImage = (ImageView) newsDetail.findViewById(R.id.detail_volume);
		rewardTopView = (TextView) newsDetail.findViewById(R.id.detail_reward_top);
		rewardTopView.setOnClickListener(new RewardClickListener(this));
		newsDetail.findViewById(R.id.detail_reward).setOnClickListener(new PickerClickListener(this));

		// The dynamic's getUrl value is shown as the author name and also set on the profile given
		// to the rich-text formatter.
		detailViews.nickName.setText(userDynamic.getUrl());
		UserProfile author = new UserProfile();
		author.setNickName(userDynamic.getUrl());
		new RichTextFormatter(this, emoManager, author).setRichText(detailViews.contentView,
				userDynamic.getTitle());
		if (userDynamic.getUrlBackup() != null) {
			// Decode size is 300 by 225 dp scaled by density, so density 2.0 gives 600 by 450
			// pixels.
			imageLoader = new ImageLoaderBuilder(this, (int) (300 * AppConstants.density),
					(int) (225 * AppConstants.density));
			imageLoader.loadImage(userDynamic.getUrlBackup(), detailViews.coverIcon);
			detailViews.coverIcon.setOnClickListener(new PhotoClickListener2(this));
		} else {
			detailViews.coverIcon.setVisibility(View.GONE);
		}
		// Only play states 2 and 4 get a voice row; in any other state voicePlayer stays null,
		// which onDestroy checks.
		if (userDynamic.getPlayState() == 2 || userDynamic.getPlayState() == 4) {
			voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.kk_recorder_loading);
			detailViews.playIcon.setImageDrawable(voiceAnimation);
			detailViews.timeView.setText(AppUtils.formatDuration(userDynamic.getLastPosition()));
			voicePlayer = new AudioPlayer(userDynamic.getCdnPath());
			voicePlayer.setPlayerListener(new PlayerCallback2(this));
			detailViews.voiceLayout.setOnClickListener(new VoicePlayClickListener(this));
			volumeImage.setOnClickListener(new VoiceToggleClickListener(this));
		} else {
			detailViews.voiceLayout.setVisibility(View.GONE);
		}

		adapter = new DynamicListAdapter2(this, userDynamic, replyEdit, sendButton, commentEdit);
		adapter.setHeaderLayout((RelativeLayout) newsDetail);
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new InputResetTouchListener(this));
		// Shows the counts carried in the intent before any reply arrives.
		refreshDetail();
		// First comment page requested with 0 as the second argument.
		ServerTask task = HttpManager.getInstance().createTask10006007(userDynamic.getIndex(), 0);
		if (task != null) {
			taskBuffer.enqueue(task);
		}
		requestTopList();
		// With the comment extra set, the screen opens with focus and the keyboard on the comment
		// field.
		if (getIntent().getBooleanExtra("comment", false)) {
			commentEdit.requestFocus();
			AppUtils.toggleKeyboard(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guard keeps a second onDestroy from unregistering twice.
		if (cacheKey != null) {
			MessageDispatcher.getInstance().unregister(cacheKey);
			cacheKey = null;
		}
		taskBuffer.flush();
		adapter.release();
		emojiPanel.release();
		// Null when the dynamic has no voice clip.
		if (voicePlayer != null) {
			voicePlayer.stop();
			voicePlayer.release();
		}
	}
}
