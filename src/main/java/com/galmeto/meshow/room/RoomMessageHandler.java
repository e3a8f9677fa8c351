package com.galmeto.meshow.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.room.gift.TextGiftItem;
import com.galmeto.meshow.room.poplayout.RoomGiftPop;
import com.galmeto.meshow.struct.RangeValue;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.widget.LuckyStarListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Drives all ChatRoom UI updates from message codes in msg.what. The no-argument Handler
 * constructor binds it to the Looper of the creating thread, so it must be built on the main
 * thread because every case touches views.
 */
final class RoomMessageHandler extends Handler {
	final ChatRoom room;

	RoomMessageHandler(ChatRoom chatRoom) {
		this.room = chatRoom;
	}

	@Override
	@SuppressLint("NewApi")
	public final void handleMessage(Message msg) {

		// Once the activity is finishing, queued messages are dropped, so no dialog is shown on a
		// dying window and no view is touched after teardown.
		if (room.isFinishing()) {
			// if room finishing, do nothing
			return;
		}

		switch (msg.what) {
		case 2:
		{
			// The session key is cleared before the confirm dialog appears, so the session is
			// already gone whatever the user picks.
			UserManager.getAppContext().setSessionKey(null);
			if (room.currentDialog != null) {
				room.currentDialog.dismiss();
			}
			room.currentDialog = AppUtils.showConfirmDialog(room,
					room.getString(R.string.kk_tips),
					room.getString(2131362312), true);
			break;
		}
		case 3:
		{
			Logger.info(room.logTag, "SHOW_FORCE_EXIT_DIALOG .." + msg);
			// Any other payload is ignored and the current dialog stays up.
			if (msg.obj != null && msg.obj instanceof Bundle) {
				// Both the loading dialog and any earlier dialog are closed, so the force-exit
				// dialog is the only one left on screen.
				if (room.loadingDialog != null) {
					room.loadingDialog.dismiss();
				}
				if (room.currentDialog != null) {
					room.currentDialog.dismiss();
				}
				Dialog dlg = null;
				Context context = room;
				int roomId = room.roomId;
				Bundle b = (Bundle) msg.obj;
				Logger.verbose("TAG", "showForceExitDialog");
				int forceTag = b.getInt("forceTag");
				CharSequence title = b.getCharSequence("forceTitle");
				CharSequence msgStr = b.getCharSequence("forceMsg");
				CharSequence forcePositiveStr = b
						.getCharSequence("forcePositiveStr");
				CharSequence forcePositiveUrl = b
						.getCharSequence("forcePositiveUrl");
				CharSequence forceCancelStr = b.getCharSequence("forceCancelStr");
				CharSequence forceCancelUrl = b.getCharSequence("forceCancelUrl");
				Logger.info("RoomUtil", "tag = " + forceTag);
				Logger.info("RoomUtil", "title = " + title);
				Logger.info("RoomUtil", "msg = " + msgStr);
				Logger.info("RoomUtil", "forcePositiveStr = " + forcePositiveStr);
				Logger.info("RoomUtil", "forcePositiveUrl = " + forcePositiveUrl);
				Logger.info("RoomUtil", "forceCancelStr = " + forceCancelStr);
				Logger.info("RoomUtil", "forceCancelUrl = " + forceCancelUrl);
				// Listed tags replace the message from the bundle with local text. Tag 2 and
				// unlisted tags keep the bundle text.
				switch (forceTag) {
				case 1:
					msgStr = context.getString(2131362540);
					break;
				case 3:
					msgStr = context.getString(2131362541);
					break;
				case 4:
					msgStr = context.getString(2131362542);
					break;
				case 5:
					msgStr = context.getString(2131362543);
					break;
				case 6:
					msgStr = context.getString(2131362544);
					break;
				case 7:
					msgStr = context.getString(2131362545);
					break;
				case 8:
					msgStr = context.getString(2131362546);
					break;
				case 9:
					msgStr = context.getString(2131362547);
					break;
				case 10:
				{
					// Uses a separate text only for stream type 1; any other stream type gets the
					// same text as tag 8.
					msgStr = UserManager.getAppContext().getStreamType() == 1 ? context
							.getString(2131362548)
							: context.getString(2131362546);
					break;
				}
				case 11:
					msgStr = context.getString(2131362549);
					break;
				case 12:
				{
					msgStr = UserManager.getAppContext().getStreamType() == 1 ? context
							.getString(2131362550)
							: context.getString(2131362546);
					break;
				}
				case 14:
					msgStr = context.getString(2131362551);
					break;
				case 15:
					msgStr = context.getString(2131362552);
					break;
				case 16:
					msgStr = context.getString(2131362553);
					break;
				case 17:
					msgStr = context.getString(2131362554);
					break;
				case 100:
					msgStr = context.getString(2131362319);
					break;
				default:
					break;
				}
				Logger.verbose("RoomUtil", "msgStr = " + msgStr);
				// This second switch picks the dialog kind from the same tag, so adding a tag may
				// need an entry in both switches.
				switch (forceTag) {
				case 1:
				case 3:
				case 9:
				case 10:
				case 11:
				case 12:
				case 14:
				case 15:
				case 16:
				case 17:
				case 100:
					dlg = AppUtils.showMessageDialog(context, msgStr);
					dlg.show();
					break;
				case 2:
				{
					dlg = new Dialog(context, R.style.kk_dialog_theme);
					dlg.setCanceledOnTouchOutside(false);
					View dlgLayout = LayoutInflater.from(context).inflate(
							2130903077, null);
					TextView msgText = (TextView) dlgLayout.findViewById(2131296330);
					// Needed so that links inside msgStr respond to taps.
					msgText.setMovementMethod(LinkMovementMethod.getInstance());
					msgText.setText(msgStr);
					dlgLayout.findViewById(2131296508).setOnClickListener(
							new ForceExitCloseListener(dlg, context));
					dlgLayout.findViewById(2131296507).setOnClickListener(
							new ForceExitRoomListener(dlg, context, roomId));
					dlg.setContentView(dlgLayout);
					dlg.show();
					break;
				}
				case 4:
				case 6:
					// Tags 4 and 6 keep a title from the bundle when one is present. Tags 5 and 7
					// below always use the standard title.
					if (title == null) title = context.getString(R.string.kk_tips);
					dlg = AppUtils.buildDialog(context, title, msgStr,
							context.getString(R.string.kk_start_live_login), new LoginRedirectListener(context, roomId),
							context.getString(R.string.kk_cancel),
							new ContextFinishListener(context), false);
					break;
				case 5:
				case 7:
					title = context.getString(R.string.kk_tips);
					dlg = AppUtils
							.buildDialog(context, title, msgStr, context
									.getString(R.string.kk_buy_now),
									new ShopStartFinishListener(context),
									context.getString(R.string.kk_cancel),
									new ContextFinishClickListener(context),
									false);
					break;
				case 8:
					// Tag 8 clears the session key, the same as message 2.
					UserManager.getAppContext().setSessionKey(null);
					dlg = AppUtils.showConfirmDialog((Activity) context, context
							.getString(R.string.kk_tips),
							String.valueOf(msgStr), true);
					break;
				// Covers tag 13 and every tag not listed above. The bundle may supply the title,
				// the button texts and the button URLs.
				default:
				{
					// just show message
					Logger.verbose("RoomUtil", "showCommonExitDialog");
					dlg = new Dialog(context, R.style.kk_dialog_theme);
					dlg.setCanceledOnTouchOutside(false);
					dlg.setOnCancelListener(new CancelFinishListener(context));
					LayoutInflater dlgInflater = LayoutInflater.from(context);
					View dlgLayout = dlgInflater.inflate(
							R.layout.mshow_dialog_message, null);
					TextView tv = (TextView) dlgLayout.findViewById(
							R.id.dialog_message_title);
					TextView msgText = (TextView) dlgLayout.findViewById(
							R.id.dialog_message_text);
					Button positiveButton = (Button) dlgLayout.findViewById(
							R.id.dialog_positive_button);
					Button negativeButton = (Button) dlgLayout.findViewById(
							R.id.dialog_negative_button);
					if (title == null) title = context.getString(R.string.kk_tips);
					tv.setText(title);
					// Plain Strings are parsed as HTML. Other CharSequences may already carry
					// spans, so they are shown unchanged.
					if (msgStr instanceof String) {
						// compatible, parsing html string msg
		                msgText.setText(Html.fromHtml((String) msgStr));
					}
					else msgText.setText(msgStr);
					if (forcePositiveStr == null) {
						forcePositiveStr = context.getString(R.string.kk_ok);
					}
					positiveButton.setText(forcePositiveStr);
					positiveButton.setVisibility(View.VISIBLE);
					positiveButton.setOnClickListener(new ActionClickListener(
							dlg,
							context,
							forcePositiveUrl, roomId, forceTag));
					// add negative button
					if (TextUtils.isEmpty(forceCancelStr)) {
						negativeButton.setVisibility(View.GONE);
					}
					else {
						negativeButton.setVisibility(View.VISIBLE);
						negativeButton.setText(forceCancelStr);
						negativeButton.setOnClickListener(new UrlOrFinishListener(
								dlg,
								context,
								forceCancelUrl,
								roomId));
					}
					dlg.setContentView(dlgLayout);
					dlg.show();
					break;
				}
				}
				// Every branch above assigns dlg, so later messages can dismiss this dialog
				// through currentDialog.
				room.currentDialog = dlg;
			}
			break;
		}
		case 5:
			if (room.currentDialog != null) {
				room.currentDialog.dismiss();
			}
			// An Exception payload takes precedence over arg1. If there is no exception and arg1
			// is 0 or less, no new dialog is shown.
			if (msg.obj != null && msg.obj instanceof Exception) {
				room.currentDialog = AppUtils.showMessageDialogById(
						room,
						R.string.kk_error);
			} else {
				if (msg.arg1 > 0) {
					room.currentDialog = AppUtils.showMessageDialogById(
							room, msg.arg1);
				}
			}
			break;
		case 7:
			// arg1 is a string resource id. One particular id opens the chat popup instead of
			// showing a toast. If arg1 is 0 or less, a String payload is toasted instead.
			if (msg.arg1 > 0) {
				if (msg.arg1 == R.string.kk_level_not_enough_public_chat) {
					room.openChatPopup();
				} else {
					AppUtils.showToastById(room, msg.arg1);
				}
			} else {
				if (msg.obj != null && msg.obj instanceof String) {
					String toast = (String) msg.obj;
					AppUtils.showToast(room, toast);
				}
			}
			break;
		case 9: {
			// This return also skips the member-count refresh that case 9 otherwise falls through
			// to.
			if (null == msg.obj || !(msg.obj instanceof CharSequence)) return;
			CharSequence forceMsg = (CharSequence)msg.obj;
			if (room.currentDialog != null) {
				room.currentDialog.dismiss();
			}
			ShopRedirectClickListener shopListener = new ShopRedirectClickListener(this, msg);
			Context context = room;
			room.currentDialog = AppUtils.buildDialog(context, context.getString(R.string.kk_tips), forceMsg,
					context.getString(R.string.kk_buy_now), shopListener,
					context.getString(R.string.kk_leave_room_confirm), null,
					true);
			room.currentDialog.setCanceledOnTouchOutside(false);
			// the member count is refreshed afterwards as well
		}
		// Reached directly and by fall-through from case 9. Case 8 must stay directly below case
		// 9.
		case 8:
			Logger.verbose(room.logTag, "REFRESH_MEM_COUNT:mRoomMemTotalCount = "
					+ room.roomUserCount + " mTabMember = " + String.valueOf(room.memberTab));
			if (room.memberTab != null) {
				// A negative user count is shown as 0.
				int memberCount = Math.max(0, room.roomUserCount);
				SpannableString tabText = new SpannableString(
						room.getString(R.string.kk_members,
								String.valueOf(memberCount)));
				// The first two characters of the kk_members text get the larger size and the rest
				// the smaller one. At density 2.0 that is 30 px and 24 px. The formatted text must
				// be at least two characters long, or setSpan throws.
				tabText.setSpan(new AbsoluteSizeSpan((int)(15.0F * AppConstants.density)), 0, 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tabText.setSpan(new AbsoluteSizeSpan(
						(int)(12.0F * AppConstants.density)), 2, tabText.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				room.memberTab.setText(tabText);
			}
			break;
		case 16: {
			// One animation is used when both light counts are zero, the other as soon as either
			// count is non-zero.
			if (room.lightOnCount + room.lightOffCount == 0) {
				room.animatedIconView.setBackgroundResource(2130968601);
				((AnimationDrawable) room.animatedIconView.getBackground()).start();
			} else {
				room.animatedIconView.setBackgroundResource(2130968600);
				((AnimationDrawable) room.animatedIconView.getBackground()).start();
			}
			break;
		}
		case 17: {
			// The running animation is stopped before resource 0 removes the background.
			if (room.animatedIconView.getBackground() != null) {
				((AnimationDrawable)room.animatedIconView.getBackground()).stop();
			}
			room.animatedIconView.setBackgroundResource(0);
			break;
		}
		case 50:
			room.handleRoomEnter();
			break;
		case 51:
			room.refreshRoomInfo();
			break;
		case 53:
			room.setTab(msg.arg1);
			break;
		case 112: {
			room.enterAnimation.setDuration(400L);
			room.exitAnimation.setDuration(400L);
			room.memberListView.setVisibility(View.GONE);
			room.memberListView.startAnimation(room.exitAnimation);
			room.hideLuckyStarList();
			// Removing pending 771 messages ends the self-rescheduling lucky-star refresh loop.
			room.messageHandler.removeMessages(771);
			Logger.info(room.logTag, "LuckyStar auto refresh end");
			if (room.luckyStarProgressVisible) {
				room.luckyStarProgressBar.setVisibility(View.VISIBLE);
				room.luckyStarProgressBar.startAnimation(room.enterAnimation);
			} else {
				room.luckyStarProgressBar.setVisibility(View.GONE);
			}
			// The animation object is shared, so each call replaces the previous listener.
			room.exitAnimation.setAnimationListener(new ResumeAnimationListener(this));
			break;
		}
		case 113:
			room.requestLuckyStar();
			break;
		case 128:
			room.showUserGuide();
			break;
		case 144: {
			//  show gift panel
			room.setTab(0);
			room.onGiftBtnClick(null);
			break;
		}
		case 146: {
			// Runs only when no chat popup is pending and a tab index is set. clearGiftTab makes
			// it a one-shot action.
			if (!room.chatPopupPending && room.giftTabIndex >= 0) {
				RoomGiftPop.setSelectedTab(room.giftTabIndex);
				room.onGiftBtnClick(null);
				room.clearGiftTab();
			}
			break;
		}
		case 256:
			if (room.chatPopupPending) {
				room.openChatPopup();
			}
			break;
		case 257:
			room.roomMemberList.addMember((RoomMember) msg.obj, 0);
			break;
		case 258: {
			// A network type of 0 or less is treated as offline and reported through message 5
			// instead.
			if (AppUtils.getNetworkType(room) > 0) {
				Logger.verbose(room.logTag, "onActivityResult ReConnect");
				// The socket is reset and both chat views are cleared before reconnecting, so
				// messages from the old connection do not mix with new ones.
				room.roomSocket.reset();
				room.publicChatView.clearMessages();
				room.privateChatView.clearMessages();
				room.loadingDialog.setMessage(room.getString(2131362558));
				room.loadingDialog.show();
				room.reconnect();
				break;
			}
			// The error goes through the queue rather than a direct call, so it is handled as an
			// ordinary message 5.
			Message errorMsg = room.messageHandler.obtainMessage(5);
			errorMsg.arg1 = 2131362463;
			room.messageHandler.sendMessage(errorMsg);
			break;
		}
		case 513:
		{
			if (msg.obj != null && msg.obj instanceof HashMap) {
				if (room.currentDialog != null) {
					room.currentDialog.dismiss();
				}
				Dialog dialog = new Dialog(room, R.style.kk_dialog_theme);
				dialog.setCanceledOnTouchOutside(false);
				View dialogLayout = LayoutInflater.from(room).inflate(
						R.layout.mshow_dialog_message, null);
				TextView tv = (TextView) dialogLayout.findViewById(R.id.dialog_message_title);
				TextView msgText = (TextView) dialogLayout.findViewById(R.id.dialog_message_text);
				Button positiveButton = (Button) dialogLayout.findViewById(
						R.id.dialog_positive_button);
				((Button) dialogLayout.findViewById(
						R.id.dialog_negative_button)).setVisibility(View.GONE);
				// Expected keys are "title", "msg" (parsed as HTML), "positiveStr" and, for the
				// click listener, "positiveUrl". The negative button is always hidden.
				HashMap dataMap = (HashMap) msg.obj;
				tv.setText((CharSequence) dataMap.get("title"));
				msgText.setText(Html.fromHtml((String) dataMap.get("msg")));
				String positiveStr = (String) dataMap.get("positiveStr");
				if (TextUtils.isEmpty(positiveStr)){
					positiveButton.setVisibility(View.GONE);
				} else {
					positiveButton.setText(positiveStr);
					positiveButton.setOnClickListener(new OpenUrlClickListener(this, dataMap, dialog));
				}
				dialog.setContentView(dialogLayout);
				dialog.show();
				room.currentDialog = dialog;
			}
			break;
		}
		case 770:
		{
			if (UserManager.getAppContext().needShowGuide()) {
				// The flag is cleared before the finishing check, so the guide is offered at most
				// once even if it is never shown.
				UserManager.getAppContext().clearGuideFlag();
				Activity activity = room;
				if (!activity.isFinishing()) {
					Dialog dialog = new Dialog(activity, R.style.kk_dialog_theme);
					dialog.setCanceledOnTouchOutside(false);
					View dialogLayout = LayoutInflater.from(activity).inflate(2130903053, null);
					((Button) dialogLayout.findViewById(2131296331)).setOnClickListener(new GuideCloseListener(dialog));
					dialog.setContentView(dialogLayout);
					dialog.show();
				}
			}
			// the gift popup is closed afterwards as well
		}
		// Reached directly and by fall-through from case 770.
		case 145:
			if (room.popupManager != null && room.popupManager.isShowing()
					&& room.popupManager.getContentPop() instanceof RoomGiftPop) {
				room.popupManager.setOnDismissListener(new GiftPopDismissListener(this));
				room.popupManager.dismiss();
			}
			break;
        case 771:
        {
        	// Reposts itself every room.delayMillis for as long as the flag stays set. Cases 771
        	// and 112 stop it by removing queued copies.
        	if (room.luckyStarAutoRefresh) {
        		Logger.info(room.logTag, "LuckyStar auto refresh every 5s");
        		room.requestLuckyStar();
        		room.messageHandler.sendEmptyMessageDelayed(771, room.delayMillis);
        		break;
        	}
        	Logger.info(room.logTag, "LuckyStar auto refresh closed");
        	room.messageHandler.removeMessages(771);
			break;
        }
        case 772:
        {
			ArrayList<RangeValue> rvList = (ArrayList<RangeValue>) msg.obj;
        	if (rvList != null) {
        		if (room.memberListView.isShown()) {
        			room.memberListView.setVisibility(View.VISIBLE);
        		}
        		room.memberListAdapter.setData(rvList);

        		// welcomeSent can only flip from false to true here, so message 1025 is sent at
        		// most once per room instance.
        		if (!room.welcomeSent && room.memberListAdapter.getCount() > 0 && !UserManager.getAppContext().isWelcomedToday() && AppUtils.getMinutesSinceLastCheck() >= room.refreshIntervalMinutes) {
                	sendEmptyMessage(1025);
                	UserManager.getAppContext().setLastWelcomeTime(room.timeFormat.format(new Date()));
	                room.welcomeSent = !room.welcomeSent;
                }

        		room.luckyStarProgressBar.setVisibility(View.GONE);
        		RangeValue rv = new RangeValue();
        		// The adapter's list takes precedence over the payload; the payload is used only
        		// when the adapter returns null.
        		if (room.memberListAdapter.getData() != null) {
        			rvList = room.memberListAdapter.getData();
        		}
                // Picks the highest ratio; on a tie the earlier entry is kept. For ratios 0.5,
                // 0.85 and 0.7, 0.85 is chosen and, being at least 0.8, shows the bar. An empty
                // list skips the loop, leaving the bar hidden and luckyStarProgressVisible
                // unchanged.
                for(int i = 0; i < rvList.size(); i++) {
                    if (i == 0) {
                    	rv = rvList.get(i);
                    } else {
                    	if (rvList.get(i).computeRatio() > rv.computeRatio()) {
                            rv = rvList.get(i);
                    	}
                    }
                    if (i == rvList.size() - 1) {
                    	if (rv.computeRatio() >= 0.8) {
                    		if (!room.memberListView.isShown()) {
                    			room.luckyStarProgressBar.setVisibility(View.VISIBLE);
                        		if (!room.memberListView.isShown()) {
                        			room.luckyStarProgressBar.forceRefresh();
                        		}
                    		}
                    		room.luckyStarProgressBar.setData(rv);
                    		room.luckyStarProgressVisible = true;
                    		return;
                    	}
                    	room.luckyStarProgressVisible = false;
                    	room.luckyStarProgressBar.setVisibility(View.GONE);
                    }
                }
        	}
        	break;
        }
        case 773: {
        	int giftCount = msg.arg1;
        	// the message text holds two parts joined by "_"
        	String[] parts = ((String) msg.obj).split("_");
        	// A text without "_" makes parts[1] throw. Anything after a second "_" is not shown.
        	room.luckyStarGiftLayout.showGift(giftCount, parts[0], parts[1]);
        	break;
        }
        case 774: {
        	Logger.info(room.logTag, "LuckyStar get gift result");
        	if (msg.obj != null) {
        		HashMap map = (HashMap) msg.obj;
        		// Each value must be present with this exact type, or unboxing or casting throws.
        		long userId = (Long) map.get("userid");
        		String nickName = (String) map.get("nickName");
        		int giftId = (Integer) map.get("giftId");
        		String giftName = (String) map.get("giftName");
        		int giftCat = (Integer) map.get("luxury");
	        	room.luckyStarGiftLayout.setVisibility(View.GONE);
	        	if (room.publicChatView != null && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(giftName)) {
	        		room.publicChatView.addLuckyStarMessage(nickName, giftName);
	        		if (!room.activityPaused && AppUtils.isSdCardMounted()) {
	        			String giftUrl = null;
	        			int giftType = 0;
	        			// Luxury categories 1, 2 and 3 map to animation types 1, 2 and 5. Any
	        			// other category plays no animation but still gets the marquee item.
	        			switch (giftCat) {
	        			case 1:
	        				giftType = 1;
	        				giftUrl = GiftManager.getInstance().getGiftUrl(giftId);
	        				break;
	        			case 2:
	        				giftType = 2;
	        				giftUrl = GiftManager.getInstance().getGiftUrl(giftId);
	        				break;
	        			case 3:
	        				giftType = 5;
	        				giftUrl = GiftManager.getInstance().getGiftUrl(giftId);
	        				break;
	        			default:
	        				break;
	        			}
	        			if (giftUrl != null) {
	        				room.giftAnimator.addGift(giftType, 1, giftUrl);
	        			}
	        			boolean dark = room.roomInfoView.isVisible();
	        			TextGiftItem item = new TextGiftItem(room, nickName, giftName);
	        			room.topMarqueeView.addItem(item, !dark);
	        			room.requestLuckyStar();
	        		}
	        	}
        	}
        	break;
        }
        case 775:
        {
        	// getRunningTasks(1) returns the foreground task. On newer platform versions it may
        	// report only this app's own tasks.
        	ComponentName topActivity = ((ActivityManager) room.getSystemService(Context.ACTIVITY_SERVICE))
        			.getRunningTasks(1).get(0).topActivity;
        	Logger.debug(room.logTag, "RedPacket topActivity cls:" + topActivity.getShortClassName());
        	// The room icon reappears only when neither red-packet screen is in front. The names
        	// are relative to the package.
        	if (!topActivity.getShortClassName().equals(".room.redpacket.RedPacketActivity") && !topActivity.getShortClassName().equals(".room.redpacket.RedPacketSendActivity")) {
                Logger.debug(room.logTag, "RedPacket RedPacketActivity is not topActivity");
                room.enterAnimation.setDuration(300L);
                room.roomIconView.setAnimation(room.enterAnimation);
                room.roomIconView.setVisibility(View.VISIBLE);
        	}
        	break;
        }
        case 777:
        	room.refreshRedPacket();
        	break;
        case 784:
        	if (room.actionPanel != null) {
        		room.actionPanel.refresh();
        	}
        	break;
        case 1025: {
        	room.luckyStarWidget = new LuckyStarListener(room);
        	room.luckyStarWidget.show();
		    room.luckyStarWidget.start();
        	// An arg1 of 0, as sent from case 772, means the widget stops after room.delayMillis.
        	// Otherwise arg1 is the delay in ms.
        	if (msg.arg1 == 0) {
        		sendEmptyMessageDelayed(1026, room.delayMillis);
        	} else {
        		sendEmptyMessageDelayed(1026, msg.arg1);
        	}
        	break;
        }
        case 1026: {
        	// Only the most recently created widget is stopped.
        	if (room.luckyStarWidget != null) {
        		room.luckyStarWidget.stop();
        	}
        	break;
        }
        case 1538:
        	room.topMarqueeView.onPause();
        	room.topMarqueeView.setVisibility(View.INVISIBLE);
        	break;
        case 1539:
        	room.topMarqueeView.onResume();
        	room.topMarqueeView.setVisibility(View.VISIBLE);
        	break;
        default:
        	break;
		}
	}
}
