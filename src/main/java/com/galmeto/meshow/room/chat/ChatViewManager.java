package com.galmeto.meshow.room.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.txt2html.HtmlCallback;
import com.galmeto.meshow.room.chat.txt2html.HtmlParser;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

/**
 * Builds the room chat list view and turns room events into chat items. Each add method creates
 * one item and appends it to the list controller.
 */
public class ChatViewManager {

	private static final String TAG = ChatViewManager.class.getSimpleName();

	private View rootView;
	private ChatListController messageList;
	private Context context;
	private NameClickListener listener;
	/**
	 * Shared by all instances. It is computed once from the screen size and reused by every later
	 * manager.
	 */
	private static int webViewHeight = 0;
	private HtmlCallback htmlCallback;
	private boolean loadOnShow;

	/**
	 * 在activity的onCreate中 调ChatViewManager chatView = new ChatViewManager(this, autoRefresh);
	 * 在activity的onResume中 调chatView.onResume();
	 * 在activity的onDestroy中 调chatView.release();
	 * 
	 * @param context
	 * @param autoRefresh
	 */
	public ChatViewManager(Context context, boolean autoRefresh) {
		super();
		this.context = context;
		loadOnShow = autoRefresh;
		// Worked out only on the first construction. Later managers reuse the stored height.
		if (webViewHeight == 0) {
			if (AppConstants.statusBarHeight == 0) {
				if (this.context != null
						&& this.context instanceof Activity) {
					AppConstants.statusBarHeight = AppUtils
							.getStatusBarHeight((Activity) this
									.context);
				} else {
					// Without an activity, the status bar is taken as 25dp.
					AppConstants.statusBarHeight = (int) (25.0F * AppConstants.density);
				}
			}
			Logger.verbose(TAG, "Global.statusBarHeight = " + AppConstants.statusBarHeight);
			// The area above the chat is taken as three quarters of the short side.
			int titleHeight = AppConstants.shortSide * 3 / 4;
			Logger.info(TAG, "Global.windowsHeight = " + AppConstants.longSide);
			// Long side minus that area, the status bar and three 41dp rows. For example, 1280×720
			// px at density 2 with a 50 px bar gives 1280 − 540 − 50 − 246 = 444 px.
			webViewHeight = (int) (AppConstants.longSide - titleHeight
					- AppConstants.statusBarHeight - 41 * 3 * AppConstants.density);
			Logger.info(TAG, "webviewHeight = " + webViewHeight);
		}
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.kk_chatview_list, null);
		rootView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, webViewHeight));
		// Must come after rootView is inflated, because the controller is built on it.
		messageList = new ChatListController(this.context, rootView);
	}

	public final void refreshContent() {
		messageList.refresh();
		// Logged-in users get the pay hint item, and others get the login hint. Both use the
		// current htmlCallback.
		if (!UserManager.getAppContext().isLoggedIn()) { // 未登陆消息
			messageList.addItem(new LoginHintChatItem(context, htmlCallback));
		} else {
			messageList.addItem(new PayHintChatItem(
					context, htmlCallback));
		}
	}

	/**
	 * 获取ChatViewManager的rootview，使用后加入到其他view中
	 * @return
	 */
	public final View getView() {
		if (messageList != null) {
			// Scrolls to the newest message each time the view is fetched.
			messageList.scrollToBottom();
		}
		return rootView;
	}

	/**
	 * 设置消息列表的点击监听
	 * 
	 * @param listener
	 *            点击用户名之后回调返回该点击事件
	 */
	public final void setListener(NameClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 添加礼物信息
	 * @param userTo
	 * @param userFrom
	 * @param amount 礼物数量
	 * @param giftName 礼物名字
	 * @param url 礼物图片url
	 * @param guide 礼物引导语
	 */
	public final void addGiftMessage(RoomMember userTo,
			RoomMember userFrom, int amount, String giftName, String url,
			String guide) {
		// Throws on a null sender or receiver. addChatMessage and addColoredMessage do not check
		// either one.
		if (userTo == null || userFrom == null) {
			throw new NullPointerException();
		}
		ChatImageMessage item = new ChatImageMessage(
				context, userTo, userFrom, amount, giftName, url,
				guide);
		// Items take the listener current at creation. A later setListener does not reach items
		// already added.
		item.setClickListener(listener);
		messageList.addItem(item);
	}

	/**
	 * A gift sent in the room: sender, receiver, count and name, then the gift's thumbnail.
	 */
	public final void addGiftSendMessage(RoomMember sender, RoomMember receiver, int giftId, int count,
			int giftType, String giftName) {
		addGiftMessage(sender, receiver, count, giftName, " ",
				GiftManager.getInstance().getThumbUrl(giftId));
	}

	/**
	 * A gift won: who won how many of which gift, and its value.
	 */
	public final void addGiftMessage(RoomMember member, String giftName, int count, long money) {
		messageList.addItem(new TextChatItem(context.getString(R.string.kk_gift_win_chat,
				member.userName, count, giftName, money)));
	}

	/**
	 * 添加聊天消息
	 * @param userTo
	 * @param userFrom
	 * @param msg 聊天内容
	 */
	public final void addChatMessage(RoomMember userTo,
			RoomMember userFrom, CharSequence msg) {
		ChatHighlightMessage item = new ChatHighlightMessage(
				context, userTo, userFrom, msg,
				ChatHighlightMessage.highlightColor);
		item.setClickListener(listener);
		messageList.addItem(item);
	}

	/**
	 * 添加私信消息
	 * @param userFrom 谁发的
	 * @param userTo 发给谁
	 * @param content 私信内容
	 * @param noticeId 私信id
	 */
	public final void addNoticeMessage(RoomMember userFrom,
			RoomMember userTo, String content, int noticeId) {
		if (userFrom == null || userTo == null) {
			throw new NullPointerException("msg send from who?");
		}
		ChatPrivateMessage item = new ChatPrivateMessage(
				context, userFrom, userTo, content, noticeId);
		item.setClickListener(listener);
		messageList.addItem(item);
	}

	/**
	 * 添加进场消息
	 * @param roomMember 进场用户
	 * @param msg 进场消息内容
	 * @param enterType
	 * @param delay
	 */
	public final void addEnterMessage(RoomMember roomMember, String msg,
			int enterType, long delay) {
		ChatVipMessage item = new ChatVipMessage(context, roomMember,
				msg, enterType, delay);
		messageList.addItem(item);
	}

	/**
	 * 添加代发消息
	 * @param userFrom 谁发的
	 * @param isFull
	 * @param userTo 发给谁
	 * @param msg 消息内容
	 */
	public final void addReplyMessage(RoomMember userFrom, boolean isFull,
			RoomMember userTo, CharSequence msg) {
		Logger.verbose(TAG, "addChatMessage isFirst=" + isFull);
		// Only the sender is checked here. userTo is passed on as given.
		if (userFrom == null) {
			throw new NullPointerException("msg send from who?");
		}
		ChatTopMessage item = new ChatTopMessage(
				context, userFrom, isFull, userTo, msg);
		item.setClickListener(listener);
		messageList.addItem(item);
	}

	/**
	 * 在消息列表中添加汽车通知
	 * @param user 进场者信息
	 * @param light
	 * @param car 座驾
	 */
	public final void addCarMessage(RoomMember user, boolean light,
			Car car) {
		// A null user adds nothing instead of throwing.
		if (user != null) {
			CarChatItem item = new CarChatItem(context, user, car,
					light);
			item.setNameClickListener(listener);
			messageList.addItem(item);
		}
	}

	/**
	 * 设置htmlcallback
	 * @param callback
	 */
	public final void setHtmlCallback(HtmlCallback callback) {
		htmlCallback = callback;
		// With autoRefresh on, the hint is added as soon as the callback is set, so the hint gets
		// the callback.
		if (loadOnShow) {
			refreshContent();
		}
	}
	
	/**
	 * 添加系统消息
	 * @param content 消息内容，可能含有htmltag
	 */
	public final void addSystemMessage(String content) {
		Logger.verbose(TAG, "addSystemMessage " + content);
		// Parsed with the current htmlCallback, which is null before setHtmlCallback and after
		// release.
		Spanned msg = HtmlParser.parse(content, htmlCallback);
		TextChatItem item = new TextChatItem(msg);
		messageList.addItem(item);
	}

	/**
	 * 添加登录提示
	 */
	public final void addTipMessage() {
		ChatRegisterTip item = new ChatRegisterTip(context, htmlCallback);
		messageList.addItem(item);
	}

	public final void addNotification(String title, String content) {
		if (title == null || content == null) {
			throw new NullPointerException();
		}
		ChatLuckyStarMessage item = new ChatLuckyStarMessage(context, title, content);
		messageList.addItem(item);
	}

	/**
	 * Call from the activity's onDestroy. It clears the callbacks, so items added afterwards get
	 * no listener or callback.
	 */
	public final void release() {
		listener = null;
		htmlCallback = null;
		if (messageList != null) {
			messageList.clear();
		}
	}

	/**
	 * 以红色显示的消息
	 * @param userFrom
	 * @param userTo
	 * @param msg 消息内容
	 */
	public final void addColoredMessage(RoomMember userFrom,
			RoomMember userTo, CharSequence msg) {
		ChatHighlightMessage item = new ChatHighlightMessage(
				context, userFrom, userTo, msg, Color.RED);
		item.setClickListener(listener);
		messageList.addItem(item);
	}

	/**
	 * Refreshes the list. With autoRefresh on, it also adds the login or pay hint again on every
	 * resume.
	 */
	public final void onResume() {
		if (messageList != null) {
			messageList.refresh();
		}
		if (loadOnShow) {
			refreshContent();
		}
	}
}
