/*
 * Runs the live-room screen: it joins a room over a chat socket, shows public and private chat,
 * the member list and a gift tab, and reacts to server and HTTP results. The socket and dispatcher
 * callbacks store state such as user counts or force-exit data, and many of them post numbered
 * messages to messageHandler, which does the follow-up work. Entering follows a fixed order:
 * onCreate or onNewIntent either starts RoomEnterThread or queues a login task, onMessage type 123
 * creates or reuses the ChatClient and connects it, and onEnterRoom then sends the range,
 * gift-list and lucky-star requests. currentTab, chatToUser, giftToUser and the two recent-member
 * lists are shared by the tab switcher, the chat callbacks, the gift popup and the history
 * results. onDestroy releases them, and a room change in onNewIntent resets them.
 */
package com.galmeto.meshow.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.AppContext;
import com.galmeto.meshow.fillmoney.PaymentMethods;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.http.data.RoomSocketInfo;
import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.http.download.DownloadTask;
import com.galmeto.meshow.http.parser.EnterRoomParser;
import com.galmeto.meshow.parser.GiftInfoParser;
import com.galmeto.meshow.http.parser.GiftSendParser;
import com.galmeto.meshow.parser.MessageParser;
import com.galmeto.meshow.http.parser.RankListParser;
import com.galmeto.meshow.parser.RoomMemParser;
import com.galmeto.meshow.http.parser.SongListParser;
import com.galmeto.meshow.parser.TagListParser;
import com.galmeto.meshow.protocol.ChatClient;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.http.protocol.RoomMessageListener;
import com.galmeto.meshow.main.ActionWebview;
import com.galmeto.meshow.main.NameCard;
import com.galmeto.meshow.main.rank.RoomRankList;
import com.galmeto.meshow.room.chat.ChatHighlightMessage;
import com.galmeto.meshow.room.chat.ChatViewManager;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.chat.SelfChatMessage;
import com.galmeto.meshow.room.chat.txt2html.HtmlParser;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.room.gift.GiftWinItem;
import com.galmeto.meshow.room.gift.MarqueeItem;
import com.galmeto.meshow.room.gift.MarqueeView;
import com.galmeto.meshow.room.gift.TimedItem;
import com.galmeto.meshow.room.mode.RoomVideoChatLayout;
import com.galmeto.meshow.room.poplayout.EmptyPopContent;
import com.galmeto.meshow.room.poplayout.GiftScroller;
import com.galmeto.meshow.room.poplayout.OnGiftActionListener;
import com.galmeto.meshow.room.poplayout.PopupManager;
import com.galmeto.meshow.room.poplayout.RoomGiftPop;
import com.galmeto.meshow.room.poplayout.RoomPopupView;
import com.galmeto.meshow.room.videoplayer.VideoPlayManager;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.struct.GiftInfo;
import com.galmeto.meshow.struct.RangeValue;
import com.galmeto.meshow.struct.RoomAlert;
import com.galmeto.meshow.struct.RoomListHolder;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.tcl.BundleContextFactory;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.PaymentDialog;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;
import com.galmeto.meshow.widget.LuckyStarListener;
import com.galmeto.meshow.widget.LuckyStarProgressBar;
import com.galmeto.meshow.widget.OverlayPanel;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apkplug.Bundle.ApkplugOSGIService;
import org.apkplug.Bundle.OSGIServiceAgent;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;

/**
 * The activity itself is the listener for the chat client (set in onMessage type 123), the
 * MessageDispatcher (registered in onCreate), the gift banner (roomInfoView.setListener) and the
 * gift popup (setActionListener), so all their callbacks land in the methods below.
 */
public class ChatRoom extends Activity implements RoomMessageListener, RoomViewCallback, OnGiftActionListener,
        MessageListener {
    /**
     * Static handle to the room activity created most recently; onCreate assigns it.
     */
    public static Activity currentActivity;
    /**
     * Room-info timestamp from EnterRoomParser, passed on to the RoomPopupView built in
     * onSurfaceClick; onNewIntent resets it to 0 when it switches rooms.
     */
    private long roomInfoTime;
    /**
     * Room being shown. RoomUtil reads it from the launch intent, and it must be positive and
     * differ from the user's own id. onMessage type 123 overwrites it with the id the server
     * returns before the ChatClient is created for it.
     */
    int roomId;
    RoomVideoChatLayout videoChatLayout;
    /**
     * RoomMessageHandler that receives the numbered messages posted throughout this class.
     * onCreate creates it before any path that posts, and onDestroy removes the pending numbers
     * this class names.
     */
    Handler messageHandler;
    private OverlayPanel overlayHelper;
    RelativeLayout overlayLayout;
    /**
     * Latest text from onRoomNotice. onSurfaceClick shows it, and substitutes a default string
     * when it is empty or the literal text null.
     */
    private String roomNotice;
    private WeeklyGiftStartView weeklyGiftStartButton;
    GiftBanner roomInfoView;
    private TextView publicChatTab;
    private TextView privateChatTab;
    TextView memberTab;
    private TextView giftTab;
    ImageView tipIcon;
    private View tabIndicatorView;
    /**
     * Registered user count last reported by the server. The join and leave callbacks compare the
     * new count against it to decide whether to post message 8.
     */
    int roomUserCount;
    int roomVisitorCount;
    ChatInputPanel chatBarController;
    View chatBarView;
    private EmoManager emoParser;
    /**
     * Value from onRoomConfig; opening the private tab resets it to 0.
     */
    int roomConfigValue;
    /**
     * Private messages received while the private tab was not showing. onSendTxt increments it,
     * and onNewIntent zeroes it on a room change.
     */
    int privateMsgCount;
    private RelativeLayout chatContainer;
    RoomMemLayout memberLayout;
    private View giftTabView;
    ChatViewManager publicChatView;
    ChatViewManager privateChatView;
    /**
     * Guard that stops showChatBar and hideChatBar from starting a second animation while one
     * runs. resetChatBarAnimating clears it for outside callers, and setTab(2), onNewIntent and
     * the reconnect path in onResume clear it directly.
     */
    boolean chatBarAnimating;
    /**
     * True while the member tab (2) or the gift tab (3) is selected; isInPanelTab exposes it.
     */
    private boolean inPanelTab;
    PopupManager popupManager;
    /**
     * onPause sets it and onResume clears it. It decides whether a 201 error waits for a
     * reconnect, whether gift animations play and whether 10005022 results are handled.
     */
    boolean activityPaused;
    /**
     * Force-exit data shown when the connection closes with reason 201; 0 means nothing is
     * recorded. onForceExit fills all seven fields only while it is 0, onRoleChanged sets 2, a
     * socket timeout sets 100, and onError substitutes 1 with a default text when nothing is
     * recorded.
     */
    private int forceTag;
    private CharSequence forceMsg;
    private CharSequence forceTitle;
    private CharSequence forcePositiveStr;
    private CharSequence forcePositiveUrl;
    private CharSequence forceCancelStr;
    private CharSequence forceCancelUrl;
    /**
     * Set when a 10005017 or 10005030 result succeeds with a positive lParam.
     * checkFirstPaymentWindow clears it only once the first-payment window is actually shown.
     */
    private boolean needSetPassword;
    /**
     * OSGi service agent that onDestroy creates to tell the host the room closed.
     */
    private OSGIServiceAgent<ApkplugOSGIService> apkplugCallbackAgent;
    /**
     * Visitor flag captured at creation or reconnect. onResume and onNewIntent compare it with the
     * live AppContext value, so logging in while inside the room triggers a reconnect.
     */
    public boolean isVisitor;
    protected SurfaceView surfaceView;
    /**
     * Key returned by MessageDispatcher.register; onDestroy unregisters with it and then nulls it.
     */
    private String sessionId;
    LoadingDialog loadingDialog;
    /**
     * The single dialog this activity tracks. Code that shows a new dialog here dismisses the
     * previous one first, so this field refers to at most one dialog.
     */
    Dialog currentDialog;
    MarqueeView topMarqueeView;
    private MarqueeView bottomMarqueeView;
    Animation enterAnimation;
    Animation exitAnimation;
    ListView memberListView;
    LuckyStarAdapter memberListAdapter;
    LuckyStarListener luckyStarListener;
    LuckyStarProgressBar luckyStarProgressBar;
    /**
     * onSurfaceClick reads it to decide whether hiding the lucky-star progress bar is animated;
     * nothing in this class sets it.
     */
    boolean luckyStarProgressVisible;
    LuckyStarGiftLayout luckyStarGiftLayout;
    /**
     * True while the room-info popup runs its lucky-star refresh cycle. onSurfaceClick sets it and
     * schedules message 771; onBackPressed and stopLuckyAutoRefresh clear it.
     */
    boolean luckyAutoRefresh;
    boolean luckyRefreshPending;
    ImageView roomIconView;
    GiftPlayer giftAnimator;
    ChatClient messageManager;
    UserProfile roomOwnerInfo;
    final String logTag = ChatRoom.class.getSimpleName();
    /**
     * Delay in milliseconds before message 771 after onSurfaceClick opens the popup; 5000 is five
     * seconds.
     */
    int delayMillis = 5000;
    int luckyStarCount = 10;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Current chat target. userId -1 means no target, shown with a default label. getChatMode and
     * the chat bar read it, and history results or a private-chat intent replace it.
     */
    RoomMember chatToUser = new RoomMember();
    /**
     * Default gift recipient: the room owner after onEnterRoom, or the user picked from history.
     * onNewIntent sets its id to -1.
     */
    RoomMember giftToUser = new RoomMember();
    /**
     * Recent chat targets. The history path drops the oldest entry once 4 are held, so that path
     * keeps the list at 4 or fewer.
     */
    ArrayList<RoomMember> recentChatList = new ArrayList<>();
    /**
     * Recent gift recipients passed to the gift popup. The history path removes the oldest entry
     * only when more than 4 are held, so after an add there are at most 5: size 5 becomes 4 and
     * then 5 again.
     */
    ArrayList<RoomMember> recentPrivateList = new ArrayList<>();
    /**
     * Selected tab: 0 public, 1 private, 2 members, 3 gifts. Because it starts at -1, the first
     * setTab call with any of those tabs differs from it and runs the full switch.
     */
    int currentTab = -1;
    /**
     * Code delivered by a 2012 message and read through getPendingRoomCode.
     */
    private int pendingRoomCode = -1;
    /**
     * Cleared when the gift popup opens (onGiftBtnClick) and when it is dismissed (onDismiss).
     */
    boolean giftSending = false;
    /**
     * Result of the 10003019 task, which is queued with the room id. RoomPopupView is told "added"
     * only for HASADD.
     */
    private FriendAddState addFriendState = FriendAddState.NONE;
    /**
     * Payment window shown by checkFirstPaymentWindow. While it is non-null no second window is
     * created, and it is dropped once the pay state reaches 2.
     */
    private PaymentDialog firstPaymentHelper = null;
    private long unusedTime = 0L;
    /**
     * Gift action that onGiftSend stores when a visitor attempts a gift; -1 means none. A failed
     * room entry clears it for logged-in users.
     */
    int pendingAction = -1;
    /**
     * Queue of HTTP tasks for this room. On a room change onNewIntent flushes it and replaces it
     * with a new buffer; onDestroy flushes it.
     */
    TaskBuffer taskBuffer = new TaskBuffer();
    private View.OnClickListener luckyRobClickListener = new LuckyStarRobClickListener(this);
    /**
     * Call-state listener that onCreate registers with TelephonyManager and onDestroy unregisters.
     */
    private PhoneStateListener phoneStateListener;

    static {
        // Loads the native library named game (libgame.so on Android) when the class is first
        // initialised. If the library is missing, class initialisation fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    /**
     * Static helpers such as this one take the room as a parameter and reach its package-private
     * state. This one returns -1, the same "no action" value it stores.
     */
    static int clearPendingAction(ChatRoom room) {
        room.pendingAction = -1;
        return -1;
    }

    // Shows the floating entry overlay that matches the current network type.
    static void showNetworkFloatEntry(ChatRoom room) {
        if (AppUtils.isMobileHighSpeed(room) && AppContext.getInstance().isHighSpeedFloatEnabled()
                || !AppUtils.isMobileHighSpeed(room) && AppContext.getInstance().isNormalFloatEnabled()) {
            // The overlay is created once and added to the root container. Later calls reuse it
            // and only add another ImageView.
            if (room.overlayLayout == null) {
                room.overlayLayout = new RelativeLayout(room);
                room.overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
                room.overlayLayout.setBackgroundResource(2131165187);
                ((RelativeLayout) room.findViewById(2131296298)).addView(room.overlayLayout);
            }
            ImageView view = new ImageView(room);
            room.overlayLayout.addView(view);
            room.overlayLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
            // Padding converts dp to pixels: with density 2.0 the image gets 16 px above it and 10
            // px to its right.
            view.setPadding(0, (int) (8.0F * AppConstants.density), (int) (5.0F * AppConstants.density), 0);
            // The image is chosen by the same network test used in the condition above.
            if (AppUtils.isMobileHighSpeed(room)) {
                view.setImageResource(2130838129);
            } else {
                view.setImageResource(2130838130);
            }
            // Clicking anywhere on the overlay runs RemoveViewClickListener with the image just
            // added.
            room.overlayLayout.setOnClickListener(new RemoveViewClickListener(room, view));
        } else {
            // When the float for the current network type is disabled, the hint variant from
            // showFloatEntry is used instead.
            room.showFloatEntry();
        }
    }

    /**
     * Opens the login screen by loading its class by name. If the class cannot be loaded, the
     * exception is printed and nothing opens. Pending message 256, which onEnterRoom schedules two
     * minutes after a visitor enters, is removed first, and the popup is closed.
     */
    static void openUserLogin(ChatRoom room) {
        if (room.messageHandler != null) {
            room.messageHandler.removeMessages(256);
        }
        if (room.popupManager != null) {
            room.popupManager.dismiss();
        }
        Intent intent;
        try {
            intent = new Intent(room, Class.forName("com.galmeto.meshow.account.UserLogin"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra("backClass", "com.galmeto.meshow.go");
        intent.putExtra("roomId", room.roomId);
        room.startActivity(intent);
    }

    static boolean resetChatBarAnimating(ChatRoom room) {
        room.chatBarAnimating = false;
        return false;
    }

    /**
     * Returns the shown dialog so the caller can keep it as currentDialog.
     */
    static Dialog openAddFriendDialog(ChatRoom room, String name, String request) {
        return room.showAddFriendDialog(name, request);
    }

    static void openPaymentMethods(ChatRoom room) {
        room.startActivity(new Intent(room, PaymentMethods.class));
    }

    /**
     * Builds a confirmation with the user's name in its text. Only the positive button sends
     * request, through ChatRoomDismissSendListener; the negative button just closes the dialog.
     */
    private Dialog showAddFriendDialog(String name, String request) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setMessage(getString(2131362483, name));
        builder.setPositiveButton(2131362208, new ChatRoomDismissSendListener(this, request));
        builder.setNegativeButton(2131362209, null);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Starts the slide-out animation only when no chat-bar animation runs, the bar exists, and the
     * loading dialog exists and is hidden, so the bar stays in place while the room loads.
     * showList is handed to the animation listener. Pending message 51 is removed in every case,
     * even when no animation starts.
     */
    private void hideChatBar(boolean showList) {
        Logger.verbose(logTag, "hideChatBar");
        if (!chatBarAnimating && chatBarView != null && loadingDialog != null && !loadingDialog.isShowing()) {
            chatBarAnimating = true;
            chatBarController.hideKeyboard();
            Animation anim = AnimationUtils.loadAnimation(this, 2130968591);
            anim.setAnimationListener(new MemberCountAnimationListener(this, showList));
            chatBarView.startAnimation(anim);
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(51);
        }
    }

    /**
     * Disables video while paused, so leaving for the name card stops playback. REORDER_TO_FRONT
     * is added only when the room is not resumed; it brings an existing NameCard in the task
     * forward instead of stacking another.
     */
    final void openNameCard(int userId) {
        videoChatLayout.setDisableVideoWhenPaused(true);
        Intent namecardIntent = new Intent(this, NameCard.class);
        if (!AppConstants.roomResumed) {
            namecardIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        namecardIntent.putExtra("isRoomIn", true);
        namecardIntent.putExtra("userid", userId);
        startActivity(namecardIntent);
    }

    static void hideChatBarWithoutList(ChatRoom room) {
        room.hideChatBar(false);
    }

    static boolean stopLuckyAutoRefresh(ChatRoom room) {
        room.luckyAutoRefresh = false;
        return false;
    }

    /**
     * Dismisses the tracked dialog and starts RoomEnterThread for roomId. The callers check
     * RoomEnterThread.isRunning first. onMessage type 123 is where a RoomSocketInfo with the
     * socket URL is handled and the ChatClient connected.
     */
    final void startSocketConnection() {
        Logger.verbose(logTag, ">>>>>>>>startToConnectSocket<<<<<<<<<" + roomId);
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        new RoomEnterThread(roomId, this).startLoading();
    }

    /**
     * Runs two independent steps. First, when needSetPassword is set and the pay state is not 2,
     * the pay state becomes 1. Then, unless the activity is finishing, a window already exists or
     * the user is a visitor, one PaymentDialog is shown and the flag cleared. In those skip cases
     * the flag stays set, so the next onResume or a 10005017/10005030 result tries again. Second,
     * whenever the pay state is 2, the open window is dismissed and released.
     */
    private void checkFirstPaymentWindow() {
        if (needSetPassword) {
            Logger.verbose(logTag, "[godeye] ChatRomm FirstPaymentWindow check");
            if (AppContext.getInstance().getPayState() != 2) {
                AppContext.getInstance().setPayState(1);
                if (!isFinishing()) {
                    if (firstPaymentHelper != null || AppContext.getInstance().isVisitor()) {
                        return;
                    }
                    Logger.verbose(logTag, "[godeye] ChatRomm FirstPaymentWindow create");
                    firstPaymentHelper = new PaymentDialog(this);
                    firstPaymentHelper.show();
                    needSetPassword = false;
                }
            }
        }
        if (AppContext.getInstance().getPayState() == 2 && firstPaymentHelper != null) {
            firstPaymentHelper.dismiss();
            firstPaymentHelper = null;
        }
    }

    /**
     * Shows the hint image at the bottom right when AppContext reports the hint as showing, lifted
     * 34 dp (102 px at density 3.0). Otherwise it hides an existing overlay without removing it.
     * The overlay is shared with showNetworkFloatEntry, so both variants add their images to the
     * same layout.
     */
    final void showFloatEntry() {
        boolean parseFloatEnabled = AppContext.getInstance().isHintShowing();
        if (parseFloatEnabled) {
            if (overlayLayout == null) {
                overlayLayout = new RelativeLayout(this);
                overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
                overlayLayout.setBackgroundResource(2131165187);
                RelativeLayout layout = (RelativeLayout) findViewById(2131296298);
                layout.addView(overlayLayout);
            }
            ImageView view = new ImageView(this);
            overlayLayout.addView(view);
            overlayLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            if (parseFloatEnabled) {
                int paddingBottom = (int) (34.0F * AppConstants.density);
                view.setPadding(0, 0, 0, paddingBottom);
                view.setImageResource(2130837545);
            }
            overlayLayout.setOnClickListener(new ChatRoomHideListener(this));
        } else if (overlayLayout != null) {
            overlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the slide-in only when no animation runs, the bar exists and it is not already
     * visible. Message 50 is removed in every case.
     */
    final void showChatBar() {
        Logger.verbose(logTag, "showChatBar");
        if (!chatBarAnimating && chatBarView != null && chatBarView.getVisibility() != View.VISIBLE) {
            chatBarAnimating = true;
            Animation anim = AnimationUtils.loadAnimation(this, 2130968592);
            anim.setAnimationListener(new AnimationEndListener(this));
            chatBarView.startAnimation(anim);
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(50);
        }
    }

    // Shows the first payment window when the login status allows it, otherwise a recharge tip.
    static void showFirstPaymentOrTip(ChatRoom room) {
        boolean paymentShown;
        if (AppContext.getInstance().getPayState() == 0) {
            if (!room.isFinishing()) {
                new PaymentDialog(room, room.roomId).show();
            }
            paymentShown = true;
        } else {
            paymentShown = false;
        }
        // A pay state other than 0 falls back to a tip dialog whose positive button runs
        // ChatRoomReturnListener; the tip replaces any tracked dialog.
        if (!paymentShown) {
            if (room.currentDialog != null) {
                room.currentDialog.dismiss();
            }
            DialogBuilder builder = new DialogBuilder(room);
            builder.setTitleRes(2131362195);
            builder.setMessageRes(2131362470);
            builder.setPositiveButton(2131362452, new ChatRoomReturnListener(room));
            builder.setNegativeButton(2131362209, null);
            room.currentDialog = builder.create();
            room.currentDialog.show();
        }
    }

    /**
     * Builds the status request and sends it over the chat socket. Before the ChatClient exists,
     * the request is dropped, not queued.
     */
    final void requestLuckyStar() {
        String msg = JsonRequests.buildStatusRequest();
        Logger.info(logTag, "LuckyStar getLuckyStar msg = " + msg);
        if (messageManager != null) {
            messageManager.send(msg);
        }
    }

    /**
     * Returns the list itself, so a caller's changes affect this room's recent targets.
     */
    public final ArrayList<RoomMember> getRecentChatList() {
        return recentChatList;
    }

    /**
     * First closes the input panel and the emoji panel. Then, only when the tab changes, it clears
     * the container, greys the old tab label, attaches the new content, highlights the new label
     * and slides the indicator. Choosing the current tab again only hides the panels and updates
     * inPanelTab. Tabs 0 and 1 show the chat bar; tabs 2 and 3 hide it, and only tab 2 asks the
     * animation to show the list.
     */
    @SuppressLint("CutPasteId")
    public final void setTab(int tab) {
        Logger.info(logTag, "setTab " + currentTab + "->" + tab);
        chatBarController.hidePanel();
        chatBarController.hideEmoji();
        if (tab == 3 || tab == 2) {
            inPanelTab = true;
        } else {
            inPanelTab = false;
        }
        if (currentTab != tab) {
            if (chatContainer != null) {
                chatContainer.removeAllViews();
            }
            // Uses the previous currentTab, which is updated only at the end of the method; -1
            // matches no case.
            switch (currentTab) {
                case 0:
                    publicChatTab.setTextColor(Color.parseColor("#818181"));
                    break;
                case 1:
                    privateChatTab.setTextColor(Color.parseColor("#818181"));
                    break;
                case 2:
                    memberTab.setTextColor(Color.parseColor("#818181"));
                    if (memberLayout != null) {
                        memberLayout.onActivityPaused();
                    }
                    break;
                case 3:
                    giftTab.setTextColor(Color.parseColor("#818181"));
                    break;
                default:
                    break;
            }
            switch (tab) {
                case 0:
                    if (chatContainer != null) {
                        chatContainer.addView(publicChatView.getView());
                    }
                    showChatBar();
                    publicChatTab.setTextColor(Color.parseColor("#ff74e0"));
                    chatBarController.applySelection(null, 0);
                    chatBarController.clearInputFocus();
                    break;
                case 1: {
                    if (chatContainer != null) {
                        chatContainer.addView(privateChatView.getView());
                    }
                    // Opening the private tab posts message 17 and resets roomConfigValue. The
                    // saved chat target is reapplied only when it is a real user (id above 0).
                    messageHandler.sendEmptyMessage(17);
                    roomConfigValue = 0;
                    showChatBar();
                    privateChatTab.setTextColor(Color.parseColor("#ff74e0"));
                    if (chatToUser.userId > 0) {
                        chatBarController.applySelection(chatToUser, 1);
                    }
                    chatBarController.clearInputFocus();
                    break;
                }
                case 2: {
                    chatBarController.hideEmoji();
                    chatBarController.hidePanel();
                    if (chatContainer != null) {
                        chatContainer.addView(memberLayout);
                    }
                    // memberLayout is paused when leaving tab 2 (above) and resumed here when
                    // entering it.
                    memberLayout.onActivityResume();
                    // Forced false so hideChatBar can start even if a show animation is still
                    // marked as running.
                    chatBarAnimating = false;
                    hideChatBar(true);
                    memberTab.setTextColor(Color.parseColor("#ff74e0"));
                    break;
                }
                case 3: {
                    chatBarController.hideEmoji();
                    chatBarController.hidePanel();
                    if (chatContainer != null) {
                        chatContainer.addView(giftTabView);
                    }
                    giftTab.setTextColor(Color.parseColor("#ff74e0"));
                    hideChatBar(false);
                    break;
                }
                default:
                    break;
            }
            Logger.info(logTag, "setTab do TranslateAnimation");
            // Indicator offsets are relative to the tab the activity was opened with, because
            // onCreate placed the indicator's left margin at that slot. With shortSide 1080, start
            // tab 0 and a move from tab 0 to tab 2: itemWidth is 270, fromX 0 and toX 540. On the
            // first call from onCreate currentTab is -1, so for start tab 0 the indicator slides
            // from -270 to 0.
            int itemWidth = AppConstants.shortSide / 4;
            int initIndex = getIntent().getIntExtra("tab", 0);
            int fromXDelta = (currentTab - initIndex) * itemWidth;
            TranslateAnimation anim = new TranslateAnimation(fromXDelta, itemWidth * (tab - initIndex), 0.0F, 0.0F);
            anim.setDuration(250L);
            // Fill-after keeps the indicator at its end position, because a TranslateAnimation
            // does not move the view's layout.
            anim.setFillAfter(true);
            anim.setFillEnabled(true);
            tabIndicatorView.startAnimation(anim);
            Logger.info(logTag, "setTab startAnimation");
            currentTab = tab;
        }
    }

    /**
     * Maps a connection error reason to a handler message: what 5, 7, 2 or 128, mostly with a
     * string resource in arg1. Unknown reasons use 7 with a general text. Nothing happens once the
     * activity is finishing. Reason 201 is handled separately below, and its mapped message is not
     * sent.
     */
    @Override
    public final void onError(int reason, int functionId) {
        Logger.error(logTag, "onError->" + reason + ",functionId=" + functionId);
        if (!isFinishing()) {
            Message msg;
            switch (reason) {
                case 1:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362459;
                    break;
                case 2:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362462;
                    break;
                case 101:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362460;
                    break;
                case 201:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362463;
                    break;
                case 20020101:
                    msg = messageHandler.obtainMessage(7);
                    msg.arg1 = 2131362468;
                    break;
                case 20020102:
                    msg = messageHandler.obtainMessage(7);
                    msg.arg1 = 2131362467;
                    break;
                case 20020103:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362461;
                    break;
                case 20020104:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362462;
                    break;
                case 20020105:
                    msg = messageHandler.obtainMessage(7);
                    msg.arg1 = 2131362466;
                    break;
                case 20020106:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362312;
                    break;
                case 20020107:
                    msg = messageHandler.obtainMessage(2);
                    break;
                case 20020109:
                case 20020110:
                    msg = messageHandler.obtainMessage(7);
                    msg.arg1 = 2131362469;
                    break;
                case 20020111:
                case 50010202:
                    msg = messageHandler.obtainMessage(128);
                    break;
                case 20020114:
                    msg = messageHandler.obtainMessage(7);
                    msg.arg1 = 2131362465;
                    break;
                case 20020115:
                    msg = messageHandler.obtainMessage(7);
                    msg.arg1 = 2131362474;
                    break;
                case 20020118:
                    msg = messageHandler.obtainMessage(7);
                    msg.arg1 = 2131362471;
                    break;
                case 20020130:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362444;
                    break;
                case 20020131:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362457;
                    break;
                case 20020133:
                    msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362456;
                    break;
                default:
                    msg = messageHandler.obtainMessage(7);
                    msg.arg1 = 2131362460;
                    break;
            }
            Logger.verbose(logTag, "reason = " + reason + "  isActivityPaused = " + activityPaused);
            // Reason 201 closes the client. While paused, it only releases the client and the
            // video, so onResume can reconnect once the ChatClient reports it needs to. In the
            // foreground, it first posts message 3 with the recorded force-exit fields and then
            // releases.
            if (reason == 201) {
                if (activityPaused) {
                    Logger.verbose(logTag, "releaseAndWaitForReConnect");
                    if (messageManager != null) {
                        messageManager.release();
                    }
                    if (messageHandler != null) {
                        messageHandler.removeMessages(0);
                    }
                    videoChatLayout.onReset();
                } else {
                    Logger.verbose(logTag, "forceTag = " + forceTag);
                    Logger.verbose(logTag, "forceMsg = " + forceMsg);
                    // Without a recorded force exit, tag 1 and a default text are used, so the
                    // bundle always carries a message.
                    if (forceTag == 0 || forceMsg == null) {
                        forceTag = 1;
                        forceMsg = getString(2131362540);
                    }
                    Message forceExitMsg = messageHandler.obtainMessage(3);
                    Bundle bundle = new Bundle();
                    bundle.putInt("forceTag", forceTag);
                    bundle.putCharSequence("forceTitle", forceTitle);
                    bundle.putCharSequence("forceMsg", forceMsg);
                    bundle.putCharSequence("forcePositiveStr", forcePositiveStr);
                    bundle.putCharSequence("forcePositiveUrl", forcePositiveUrl);
                    bundle.putCharSequence("forceCancelStr", forceCancelStr);
                    bundle.putCharSequence("forceCancelUrl", forceCancelUrl);
                    forceExitMsg.obj = bundle;
                    messageHandler.sendMessage(forceExitMsg);
                    Logger.error(logTag, ">>>onConnectionClose");
                    if (messageManager != null) {
                        messageManager.release();
                    }
                    if (messageHandler != null) {
                        messageHandler.removeMessages(0);
                    }
                    videoChatLayout.onReset();
                }
            } else {
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Only the first force exit is kept. While forceTag is 0 all seven values are stored together;
     * later calls are only logged. onNewIntent resets forceTag to 0 on a room change. A role
     * change or a socket timeout that set forceTag earlier also blocks these values.
     */
    @Override
    public final void onForceExit(int tag, String title, String msg, String str1, String url1, String str2,
            String url2) {
        Logger.verbose(logTag, "onForceExit " + tag);
        Logger.info(logTag, "title " + title);
        Logger.info(logTag, "msg " + msg);
        Logger.info(logTag, "positiveStr " + str1);
        Logger.info(logTag, "positiveUrl " + url1);
        Logger.info(logTag, "cancelStr " + str2);
        Logger.info(logTag, "cancelUrl " + url2);
        if (forceTag == 0) {
            forceMsg = msg;
            forceTag = tag;
            forceTitle = title;
            forcePositiveStr = str1;
            forcePositiveUrl = url1;
            forceCancelStr = str2;
            forceCancelUrl = url2;
        }
    }

    /**
     * Stores the balance only when it is positive; 0 or a negative value leaves the current
     * balance. onRefreshBalance, by contrast, also accepts 0.
     */
    @Override
    public final void onGetRoomInfo(long allStar) {
        Logger.verbose(logTag, "==>onGetRoomInfo");
        if (allStar > 0L) {
            AppContext.getInstance().setMoney(allStar);
        }
    }

    /**
     * Hands the data to the handler as message 773. arg1 holds the user id narrowed to int, and
     * obj joins the nickname and gift name with an underscore: "Ann" and "Rose" give "Ann_Rose".
     */
    @Override
    public final void onLuckyStarGiftMsg(long userId, String nickName, String giftName) {
        Logger.verbose(logTag, "LuckyStar onLuckyStarGiftMsg , show the layout");
        Message msg = messageHandler.obtainMessage(773);
        msg.arg1 = (int) userId;
        msg.obj = nickName + "_" + giftName;
        messageHandler.sendMessage(msg);
    }

    /**
     * Stores the list in AdventureActivity's static holder, where that screen reads it.
     */
    @Override
    public final void onGetAdventuresList(TagListParser tagListParser) {
        Logger.info(logTag, ">>ongetAdventuresList===size==" + tagListParser.getItems().size());
        AdventureActivity.setAdventureList(tagListParser.getItems());
    }

    /**
     * Works only while bottomMarqueeView exists, that is, after onCreate's view setup and before
     * onDestroy nulls it. A marquee item is added only when the server asks for the flash. The
     * chat line is always added, with the prop id as the member's vipId.
     */
    @Override
    public final void onGiftWin(GiftInfoParser parser) {
        if (bottomMarqueeView != null) {
            Logger.verbose(logTag, "o ye >>>onGiftWin");
            String userNickName = parser.getNickname();
            String giftName = parser.getGiftName();
            int count = parser.getWinType();
            long money = parser.getTotalMoney();

            /* 转发到弹幕 */
            if (parser.isPlayFlash()) {
                long time = parser.getTime();
                int times = parser.getTimes();
                GiftWinItem item = new GiftWinItem(this, false, time, parser.getPropId(), userNickName, giftName,
                        count, times, money);
                bottomMarqueeView.addItem(item, true);
            }

            /* 转发到聊天框 */
            RoomMember member = new RoomMember(parser.getUserId(), userNickName);
            member.vipId = parser.getPropId();
            publicChatView.addGiftMessage(member, giftName, count, money);
        }
    }

    /**
     * Renders a chat line from the server. A sender or receiver whose id equals the current user's
     * id is relabelled with a fixed local string, and that also marks the message as involving the
     * user. A private message from someone else while another tab is open posts message 16 with
     * arg1 1 and is counted in privateMsgCount.
     */
    @Override
    public final void onSendTxt(MessageParser parser) {
        Logger.verbose(logTag, "==>onSendTxt");
        Logger.verbose(logTag, "send msg success");
        Logger.info(logTag, "getChatType=" + parser.getChatType());
        Logger.info(logTag, "getContentType=" + parser.getContentType());
        Logger.info(logTag, "getSendTxt=" + parser.getContent());
        Logger.info(logTag, "getSendFrom=" + parser.getSender());
        Logger.info(logTag, "getSendTo=" + parser.getReceiver());
        if (publicChatView != null && privateChatView != null) {
            boolean involvesMe = false;
            RoomMember sender = parser.getSender();
            RoomMember receiver = null;
            if (parser.getReceiver() != null) {
                receiver = parser.getReceiver();
            }
            int myUserId = AppContext.getInstance().getUserId();
            if (sender != null && sender.userId == myUserId) {
                sender.userName = getString(2131362437);
                involvesMe = true;
            }
            if (receiver != null && receiver.userId == myUserId) {
                receiver.userName = getString(2131362437);
                involvesMe = true;
            }
            // Colour choice: the self colour when the message involves the user and is not private
            // (type 2). Otherwise red (-65536, 0xFFFF0000) for fans-ranked senders and black
            // (-16777216, 0xFF000000) for everyone else.
            boolean highlighted = parser.isFansRanked();
            int color = involvesMe && 2 != parser.getChatType() ? SelfChatMessage.SELF_COLOR
                    : highlighted ? -65536 : -16777216;
            CharSequence msg = emoParser.buildColoredString(parser.getContent(), color);
            Logger.info(logTag, "parseEmoStr->" + msg);
            // Types 0 and 1 go to the public view and type 2 to the private view; other types are
            // dropped.
            switch (parser.getChatType()) {
                case 0:
                case 1:
                    if (publicChatView != null) {
                        publicChatView.addReplyMessage(sender, highlighted, receiver, msg);
                    }
                    break;
                case 2:
                    privateChatView.addReplyMessage(sender, highlighted, receiver, msg);
                    break;
                default:
                    break;
            }
            if (currentTab != 1 && parser.getChatType() == 2 && sender.userId != myUserId) {
                Logger.info(logTag, "send msg PRIVATE_MSG_DOT_ENABLE");
                if (messageHandler != null) {
                    Message unreadMsg = messageHandler.obtainMessage(16);
                    unreadMsg.arg1 = 1;
                    messageHandler.sendMessage(unreadMsg);
                    privateMsgCount++;
                }
            }
        }
    }

    /**
     * Handles member counts delivered with a full list. Message 8 is posted only when the
     * registered count changed and no 8 is already queued, so bursts of updates collapse into one.
     * The visitor count is stored on every call. The list itself goes to memberLayout only while
     * the member tab is open.
     */
    @Override
    public final void onGetRoomMember(RoomMemParser parser) {
        int userCount = parser.getUserCount();
        int guestCount = parser.getGuestCount();
        Logger.verbose(logTag, "[userLogTAG] onGetRoomMember " + guestCount + "/" + userCount + "   "
                + roomVisitorCount + "/" + roomUserCount);
        if (userCount != roomUserCount) {
            roomUserCount = userCount;
            roomVisitorCount = guestCount;
            if (!messageHandler.hasMessages(8)) {
                Message msg = messageHandler.obtainMessage(8);
                messageHandler.sendMessage(msg);
            }
        }
        roomVisitorCount = guestCount;
        if (currentTab == 2) {
            memberLayout.addMembers(parser.getMembers(), userCount, guestCount);
        }
    }

    /**
     * Runs once the server accepts the room entry, and starts the per-room requests.
     */
    @Override
    public final void onEnterRoom(EnterRoomParser parser) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Visitors get message 256 two minutes later (120000 ms); openUserLogin removes it.
        if (isVisitor) {
            Message msg = messageHandler.obtainMessage(256);
            messageHandler.sendMessageDelayed(msg, 120000L);
        }
        // The range request with -1, -1 is sent before the owner check, so it goes out even when
        // the owner is missing.
        messageManager.send(JsonRequests.buildRangeRequest(-1, -1));
        UserProfile userInfo = parser.getRoomOwner();
        // Missing owner info is treated as a failed entry: message 5 carries an error text, and
        // none of the later requests are sent.
        if (userInfo == null) {
            Logger.error(logTag, "no any roomowner info");
            Message msg = messageHandler.obtainMessage(5);
            msg.arg1 = 2131362458;
            if (messageHandler != null) {
                messageHandler.sendMessage(msg);
            }
        } else {
            roomOwnerInfo = new UserProfile(userInfo);
            AppContext appContext = AppContext.getInstance();
            long currentRoomId = roomId;
            appContext.setCurrentRoomId(currentRoomId);
            messageHandler.sendEmptyMessage(777);
            roomInfoView.showGift(roomOwnerInfo);
            Message msg = messageHandler.obtainMessage(1538);
            messageHandler.sendMessage(msg);
            roomInfoTime = parser.getRoomInfoTime();
            if (roomOwnerInfo.getRoomTitle() != null) {
                // The cached file's name is the string hash of the room-title value. For "abc" it
                // is avatarCacheDir + "96354"; a negative hash gives a name that starts with "-".
                String image = AppConstants.avatarCacheDir + roomOwnerInfo.getRoomTitle().hashCode();
                DownloadTask task = new DownloadTask(roomOwnerInfo.getRoomTitle(), image);
                DownloadManager.getInstance().enqueue(task);
            }
            if (videoChatLayout != null) {
                videoChatLayout.setRoomInfo(roomOwnerInfo);
            }
            weeklyGiftStartButton.setGifts(roomOwnerInfo.getNickName(), parser.getGifts());
            // The owner becomes a chat target only when it is not the user. It is always added to
            // the gift recipients and becomes the default giftToUser.
            if (roomOwnerInfo.getUserId() != AppContext.getInstance().getUserId()) {
                RoomMember roomer = new RoomMember(roomOwnerInfo.getUserId(), roomOwnerInfo.getNickName());
                if (!recentChatList.contains(roomer)) {
                    recentChatList.add(roomer);
                }
            }
            RoomMember roomer = new RoomMember(roomOwnerInfo.getUserId(), roomOwnerInfo.getNickName());
            if (!recentPrivateList.contains(roomer)) {
                recentPrivateList.add(new RoomMember(roomer));
            }
            giftToUser.userId = roomOwnerInfo.getUserId();
            giftToUser.userName = roomOwnerInfo.getNickName();
            // Asks for the gift list of the category GiftManager currently has selected.
            String str = JsonRequests.buildGiftListRequest(GiftManager.getInstance().getCurrentCategory());
            messageManager.send(str);
            // Message 770 is posted only when the room id equals the user's id and tasks are
            // enabled.
            if (roomId == AppContext.getInstance().getUserId() && AppContext.getInstance().isTaskEnabled()) {
                Message taskMsg = messageHandler.obtainMessage(770);
                messageHandler.sendMessage(taskMsg);
            }
            requestLuckyStar();
        }
    }

    @Override
    public final void onGetRankData(RankListParser parser) {
        Logger.verbose(logTag, ">>onGetRankData===parser.getRankList().size=" + parser.getRankList().size());
        RoomRankList.setRankList(parser.getRankList());
    }

    /**
     * Adds a gift announcement to public chat only for this room, that is, when the parser's room
     * id equals roomId. An animation plays only while resumed and with external storage mounted.
     * The play type picks the source: type 0 plays a shape (3) for special gift ids, the effect
     * URL as type 2 for gift id 20, and otherwise nothing. Type 1 uses the URL as type 1, type 2
     * uses a shape or the URL as type 2, and type 3 uses the URL as type 5; any other value plays
     * nothing.
     */
    @Override
    public final void onSendGift(GiftSendParser parser) {
        Logger.verbose(logTag, "==>onSendGift");
        if (publicChatView != null) {
            RoomMember sender = parser.getSender();
            RoomMember receiver = parser.getReceiver();
            int giftId = parser.getGiftId();
            int myUserId = AppContext.getInstance().getUserId();
            if (sender.userId == myUserId) {
                sender.userName = getString(2131362437);
            }
            if (receiver.userId == myUserId) {
                receiver.userName = getString(2131362437);
            }
            if (roomId == parser.getRoomId()) {
                publicChatView.addGiftSendMessage(sender, receiver, parser.getGiftId(), parser.getGiftCount(),
                        parser.getGiftType(), parser.getGiftName());
                if (!activityPaused && AppUtils.isSdCardMounted()) {
                    boolean isShape = GiftPlayer.isSpecialGiftId(giftId);
                    int playType = parser.getPlayType();
                    Logger.verbose(logTag, "palyShape = " + isShape + "  playType = " + playType);
                    String path;
                    int type;
                    switch (playType) {
                        case 0:
                            if (isShape) {
                                path = GiftManager.getInstance().getShapePath(parser.getGiftKey());
                                type = 3;
                                break;
                            }
                            if (giftId == 20) {
                                path = parser.getEffectUrl();
                                type = 2;
                                break;
                            }
                        // Case 0 without a match falls through into default, which leaves path
                        // null and type -1, so nothing plays.
                        default:
                            path = null;
                            type = -1;
                            break;
                        case 1:
                            type = 1;
                            path = parser.getEffectUrl();
                            break;
                        case 2:
                            if (isShape) {
                                path = GiftManager.getInstance().getShapePath(parser.getGiftKey());
                                type = 3;
                                break;
                            }
                            path = parser.getEffectUrl();
                            type = 2;
                            break;
                        case 3:
                            type = 5;
                            path = parser.getEffectUrl();
                            break;
                    }
                    if (path != null && type != -1) {
                        giftAnimator.playGift(type, giftId, path);
                    }
                }
            }
        }
    }

    @Override
    public final void onGetSongList(SongListParser parser) {
        Logger.verbose(logTag, ">>onGetSongList===onGetSongList.size=" + parser.getSongs().size());
        ChoiceSong.setSongList(parser.getSongs());
    }

    /**
     * Compares before updating: message 8 is posted only when the registered count changed and
     * none is pending, and both counts are stored afterwards in every case. The member layout is
     * updated only while the member tab is open.
     */
    @Override
    public final void onUserOut(RoomMember mem, int userCount, int guestCount) {
        Logger.verbose(logTag, "[userLogTAG] onUserOut:" + mem.userId + " " + guestCount + "/" + userCount
                + "   " + roomVisitorCount + "/" + roomUserCount);
        if (roomUserCount != userCount && !messageHandler.hasMessages(8)) {
            Message msg = messageHandler.obtainMessage(8);
            messageHandler.sendMessage(msg);
        }
        roomUserCount = userCount;
        roomVisitorCount = guestCount;
        if (currentTab == 2) {
            memberLayout.onUserOut(mem, userCount, guestCount);
        }
    }

    /**
     * When the user made the change, nothing is shown now. A coloured message is stored as
     * forceMsg with forceTag 2, and it appears in the dialog posted when the connection later
     * closes with reason 201. Otherwise a notice goes to public chat and, if the user is the
     * target while the member tab is open, message 53 is posted with arg1 0.
     */
    @Override
    public final void onRoleChanged(RoomMember target, RoomMember setter) {
        if (setter.userId == AppContext.getInstance().getUserId()) {
            if (getResources().getConfiguration().locale.getLanguage().equals("en")) {
                String msgStr = getString(2131362443, target.userName);
                SpannableString sp = new SpannableString(msgStr);
                // Span offsets depend on the formatted text. In English the span colours from
                // character 48 to the end, so a text shorter than 48 characters makes setSpan
                // throw.
                sp.setSpan(new ForegroundColorSpan(0xffff6faa), 48, msgStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                forceMsg = sp;
                forceTag = 2;
            } else {
                String msgStr = getString(2131362443, target.userName);
                SpannableString sp = new SpannableString(msgStr);
                // Other locales colour from character 6 up to 5 characters before the end: a
                // 30-character text gets the span 6 to 25.
                sp.setSpan(new ForegroundColorSpan(0xffff6faa), 6, msgStr.length() - 5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                forceMsg = sp;
                forceTag = 2;
            }
        } else {
            if (currentTab == 2 && target.userId == AppContext.getInstance().getUserId()) {
                Message msg = messageHandler.obtainMessage(53);
                msg.arg1 = 0;
                messageHandler.sendMessage(msg);
            }
            if (publicChatView != null) {
                publicChatView.addNoticeMessage(target, setter, getString(2131362441), 10010223);
            }
        }
    }

    /**
     * Uses the same count order as onUserOut: compare, post message 8 if needed, then store the
     * counts. The member layout receives the new member and its index only while the member tab is
     * open.
     */
    @Override
    public final void onUserIn(RoomMember mem, boolean isForBarrage1, Car car, int memberIndex, int userCount,
            int guestCount) {
        Logger.verbose(logTag, "[userLogTAG] onUserIn:" + mem.userId + " " + guestCount + "/" + userCount + "   "
                + roomVisitorCount + "/" + roomUserCount);
        if (roomUserCount != userCount && !messageHandler.hasMessages(8)) {
            Message msg = messageHandler.obtainMessage(8);
            messageHandler.sendMessage(msg);
        }
        roomUserCount = userCount;
        roomVisitorCount = guestCount;
        if (currentTab == 2) {
            memberLayout.onUserIn(mem, memberIndex, userCount, guestCount);
        }
        // Entry announcements in public chat are only for notable users: a vip or guard id, a rich
        // or star level above 1, a car, or the barrage flag. A user with both levels at 1, no ids,
        // no car and the flag off gets none.
        boolean isForBarrage = mem.vipId > 0 || mem.guardId > 0 || mem.richLevel > 1 || car != null
                || mem.starLevel > 1 || isForBarrage1;
        Logger.info(logTag, isForBarrage + "->" + mem);
        if (publicChatView != null && isForBarrage) {
            publicChatView.addCarMessage(mem, isForBarrage1, car);
        }
    }

    /**
     * Acts only while the gift popup is open: it refreshes the popup's scroll list and then shows
     * the timed item's dialog.
     */
    @Override
    public final void onTimedGift(TimedItem item) {
        if (popupManager != null && popupManager.isShowing() && popupManager.getContent() instanceof RoomGiftPop) {
            RoomGiftPop giftPop = (RoomGiftPop) popupManager.getContent();
            giftPop.sendScrollRefresh();
            giftPop.showGiftDialog(item);
        }
    }

    /**
     * Handles HTTP and app-wide results delivered by MessageDispatcher; nothing runs once the
     * activity is finishing. Result code 30001005 is checked before the type switch, for any type:
     * the token is cleared and a confirm dialog replaces the tracked one.
     */
    @Override
    public final void onMessage(ServerMessage msg) {
        Logger.verbose(logTag, "onMsg->" + msg.getType());
        if (isFinishing()) {
            return;
        }
        if (msg.getRc() == 30001005) {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            AppContext.getInstance().setToken(null);
            currentDialog = AppUtils.showConfirmDialog(this, getString(2131362195), getString(2131362312), true);
            return;
        }
        switch (msg.getType()) {
            // Room lookup result. Success with an enabled room sets roomId from the server,
            // creates the ChatClient once, wires it into the member and video layouts, and
            // connects to the returned socket. Later lookups reuse the same client and only call
            // connect again.
            case 123: {
                int result = msg.getRc();
                if (result == 0) {
                    RoomSocketInfo socketInfo = (RoomSocketInfo) msg.getObject();
                    int newRoomId = socketInfo.getRoomId();
                    int roomState = socketInfo.getRoomState();
                    roomId = newRoomId;
                    boolean isRoomEnable;
                    // State 0 blocks entry and state 1 allows it. State 2 allows it only while the
                    // task count is positive, by falling through into default; with a task count
                    // of 0 it is blocked. Any other state allows entry.
                    switch (roomState) {
                        case 0:
                            isRoomEnable = false;
                            break;
                        case 1:
                            isRoomEnable = true;
                            break;
                        case 2:
                            if (AppContext.getInstance().getTaskCount() <= 0) {
                                isRoomEnable = false;
                                break;
                            }
                        default:
                            isRoomEnable = true;
                            break;
                    }
                    if (isRoomEnable) {
                        String socket = socketInfo.getSocketUrl();
                        Logger.verbose(logTag, "get room socket success:" + newRoomId + "socket=" + socket);
                        if (loadingDialog != null) {
                            LoadingDialog.setMessage(getString(2131362559));
                        }
                        if (messageManager == null) {
                            messageManager = new ChatClient(this, roomId);
                            messageManager.setListener(this);
                            // memberLayout and videoChatLayout receive roomId after it was
                            // replaced with the server's id above.
                            memberLayout.setListMode(roomId);
                            memberLayout.setSocketMessageManager(messageManager);
                            videoChatLayout.setRoomId(roomId);
                            videoChatLayout.setModeSender(messageManager);
                        }
                        messageManager.connect(socket);
                        break;
                    }
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                    final int finalRoomId = roomId;
                    Dialog dialog;
                    // A blocked room shows a dialog. State 0 finishes the activity on confirm.
                    // State 2 uses LoginRedirectListener2 for visitors and ShopRedirectListener
                    // otherwise, both with the room id, and its cancel button finishes the
                    // activity.
                    switch (roomState) {
                        case 0:
                            dialog = AppUtils.showMessageDialogWithListener(this, getString(2131362577),
                                    new ActivityFinishListener(this));
                            break;
                        case 2: {
                            String title = getString(2131362195);
                            boolean visitorNow = AppContext.getInstance().isVisitor();
                            String msgStr = visitorNow ? getString(2131362542) : getString(2131362543);
                            String confirm = getString(2131362556);
                            DialogInterface.OnClickListener listener = visitorNow
                                    ? new LoginRedirectListener2(this, finalRoomId)
                                    : new ShopRedirectListener(this, finalRoomId);
                            FinishClickListener cancelListener = new FinishClickListener(this);
                            dialog = AppUtils.buildDialog(this, title, msgStr, confirm, listener,
                                    getString(2131362209), cancelListener, false);
                            break;
                        }
                        default:
                            dialog = null;
                            break;
                    }
                    currentDialog = dialog;
                    // A logged-in user's pending gift action is dropped when entry does not go
                    // ahead.
                    if (!isVisitor && pendingAction >= 0) {
                        pendingAction = -1;
                    }
                    break;
                }
                // A failed lookup replaces the loading dialog with a non-cancellable dialog whose
                // text ErrorCodeMapper picks from the result code. Its positive button runs
                // RetryShowDialogListener and its negative button ActivityFinishListener2.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
                DialogBuilder builder = new DialogBuilder(this);
                builder.setTitleRes(2131362195);
                builder.setMessageRes(ErrorCodeMapper.getErrorResId(result));
                builder.setCancelable(false);
                builder.setPositiveButton(2131362223, new RetryShowDialogListener(this));
                builder.setNegativeButton(2131362209, new ActivityFinishListener2(this));
                Dialog dialog = builder.create();
                dialog.show();
                currentDialog = dialog;
                if (!isVisitor && pendingAction >= 0) {
                    pendingAction = -1;
                }
                break;
            }
            // Acts only in live mode: it re-enables video for pause and reapplies the current
            // state.
            case 2000:
                if (videoChatLayout.isLiveMode()) {
                    videoChatLayout.setDisableVideoWhenPaused(false);
                    videoChatLayout.onStateChanged(isFinishing());
                }
                break;
            case 2010:
                if (privateChatView != null) {
                    privateChatView.refreshContent();
                }
                break;
            case 2012:
                // Keeps the code for getPendingRoomCode.
                pendingRoomCode = msg.getLParam();
                break;
            case 2014:
                // Forwards a raw string to the socket only while connected; otherwise the string
                // is dropped.
                if (messageManager != null && messageManager.isConnected()) {
                    messageManager.send(msg.getStringParam());
                }
                break;
            case 2023:
                finish();
                break;
            case 2024:
                messageHandler.sendEmptyMessage(784);
                break;
            // Login result. Success only shows a toast, and result 1070103 is ignored without a
            // dialog. Any other failure closes the loading dialog and shows a non-cancellable
            // dialog whose buttons run BalanceRefreshClickListener and ExitDialogClickListener.
            case 10001013: {
                int result = msg.getRc();
                if (result == 0) {
                    AppUtils.showToastById(this, 2131362525);
                    break;
                }
                Logger.info(logTag, "msg.getLParam()==" + msg.getLParam());
                if (result != 1070103) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                    Logger.error(logTag, "login failed:" + result);
                    DialogBuilder builder = new DialogBuilder(this);
                    builder.setTitleRes(2131362195);
                    builder.setMessageRes(2131362526);
                    builder.setCancelable(false);
                    builder.setPositiveButton(2131362223, new BalanceRefreshClickListener(this));
                    builder.setNegativeButton(2131362211, new ExitDialogClickListener(this));
                    Dialog dialog = builder.create();
                    dialog.show();
                    currentDialog = dialog;
                }
                break;
            }
            case 10003016: {
                int result = msg.getRc();
                if (result == 0) {
                    AppUtils.showToastById(this, 2131362337);
                    break;
                }
                Logger.error(logTag, "report failed:" + result);
                break;
            }
            case 10003019:
                // Only a successful result with a non-zero lParam counts as added. A failed
                // request and lParam 0 both give NOADD.
                if (msg.getRc() == 0) {
                    if (msg.getLParam() == 0) {
                        addFriendState = FriendAddState.NOADD;
                    } else {
                        addFriendState = FriendAddState.HASADD;
                    }
                } else {
                    addFriendState = FriendAddState.NOADD;
                }
                break;
            case 10005017:
            case 10005030:
                // The flag is set only for a success with a positive lParam, but the payment check
                // runs in every case, so it can also dismiss the window once the pay state is 2.
                if (msg.getRc() == 0 && msg.getLParam() > 0) {
                    needSetPassword = true;
                    Logger.verbose(logTag, "[godeye] ChatRomm onMsg setNeedSetPassWord true");
                }
                checkFirstPaymentWindow();
                break;
            case 10005020:
                // Processed only for lParam 2, success, and a RoomListHolder object. Each alert is
                // checked by its code. Code 10000001 with a positive value shows a dialog
                // formatted with that value and makes it the tracked dialog. Code 10000007, for
                // non-visitors, copies its flag into the pay state and, unless the flag is 2,
                // stores the holder's users as payment options.
                if (msg.getLParam() == 2 && msg.getRc() == 0 && msg.getObject() != null) {
                    RoomListHolder holder = (RoomListHolder) msg.getObject();
                    for (int i = 0; i < holder.getRooms().size(); i++) {
                        if (((RoomAlert) holder.getRooms().get(i)).getCode() == 10000001) {
                            int showSeconds = ((RoomAlert) holder.getRooms().get(i)).getValue();
                            Dialog payCenterDialog;
                            // A value of 0 or less shows nothing and keeps the current dialog.
                            if (showSeconds <= 0) {
                                payCenterDialog = null;
                            } else {
                                payCenterDialog = new Dialog(this, 2131427338);
                                payCenterDialog.setCanceledOnTouchOutside(false);
                                View layout = LayoutInflater.from(this).inflate(2130903115, null);
                                ((TextView) layout.findViewById(2131296688))
                                        .setText(getString(2131362868, Integer.valueOf(showSeconds)));
                                ((Button) layout.findViewById(2131296690))
                                        .setOnClickListener(new ReportDismissListener(payCenterDialog));
                                payCenterDialog.setContentView(layout);
                                payCenterDialog.show();
                            }
                            if (payCenterDialog != null) {
                                if (currentDialog != null) {
                                    currentDialog.dismiss();
                                }
                                currentDialog = payCenterDialog;
                            }
                        } else if (((RoomAlert) holder.getRooms().get(i)).getCode() == 10000007
                                && !AppContext.getInstance().isVisitor()) {
                            AppContext.getInstance().setPayState(((RoomAlert) holder.getRooms().get(i)).getFlag());
                            if (((RoomAlert) holder.getRooms().get(i)).getFlag() != 2) {
                                AppContext.getInstance().setPaymentOptions(holder.getUsers());
                            }
                        }
                    }
                }
                break;
            case 10005022:
                // Ignored while paused. Only a result whose lParam is 10000007 and whose string
                // parameter is the same number as text counts. On success the pay state becomes 2
                // and a positive amount parsed from the second string is added: a balance of 500
                // plus "120" gives 620. An unparsable string leaves the amount at 0 and the
                // balance unchanged. If tasks remain, message 258 follows.
                if (!activityPaused) {
                    String orderId = msg.getStringParam();
                    if (msg.getLParam() == 10000007 && orderId != null && orderId.equals("10000007")) {
                        if (msg.getRc() == 0) {
                            AppUtils.showToastById(this, 2131362867);
                            AppContext.getInstance().setPayState(2);
                            long taskMoney = 0L;
                            try {
                                taskMoney = Long.parseLong(msg.getStringParam2());
                            } catch (Exception e) {
                                Logger.error(logTag, "get task money ==error");
                            }
                            if (taskMoney > 0L) {
                                Logger.error(logTag, "get task money ==" + taskMoney);
                                long balance = taskMoney + AppContext.getInstance().getMoney();
                                AppContext.getInstance().setMoney(balance);
                            }
                            if (AppContext.getInstance().getTaskCount() > 0) {
                                messageHandler.sendEmptyMessage(258);
                            }
                        } else {
                            AppUtils.showToastById(this, 2131362308);
                        }
                    }
                }
                break;
            case 10006016:
                // Keeps the reward data in AppContext as two parallel arrays: each gift's id as
                // text (id 7 becomes "7") and its name at the same index.
                if (msg.getRc() == 0 && msg.getObject() != null) {
                    List gifts = (List) msg.getObject();
                    String[] rewardCounts = new String[gifts.size()];
                    String[] rewardDescs = new String[gifts.size()];
                    for (int i = 0; i < gifts.size(); i++) {
                        rewardCounts[i] = String.valueOf(((GiftInfo) gifts.get(i)).getGiftId());
                        rewardDescs[i] = ((GiftInfo) gifts.get(i)).getGiftName();
                        Logger.info(logTag, "rewards count[" + i + "]=" + rewardCounts[i]);
                        Logger.info(logTag, "rewards Des[" + i + "]=" + rewardDescs[i]);
                    }
                    AppContext.getInstance().setRewardCounts(rewardCounts);
                    AppContext.getInstance().setRewardDescs(rewardDescs);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A socket timeout shows nothing now. It records tag 100 and a timeout text, overwriting any
     * earlier force-exit tag, and the reason-201 path shows them when the connection closes. Other
     * exceptions go to the handler as message 5 with the exception in obj.
     */
    @Override
    public final void onError(Exception error) {
        Logger.error(logTag, "==>onError:" + error.getMessage());
        if (error instanceof SocketTimeoutException) {
            forceTag = 100;
            forceMsg = getString(2131362319);
        } else if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage(5);
            msg.obj = error;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Packs the rob result into a map under fixed keys and posts it as message 774.
     */
    @Override
    @SuppressLint("NewApi")
    public final void onLuckyStarRob(Long userId, String userNickname, int giftId, String giftName, int luxury) {
        Logger.verbose(logTag,
                "LuckyStar onLuckyStarGiftMsg robResult: userid=" + userId + ",nickName=" + userNickname
                        + ",giftId=" + giftId + ",giftName=" + giftName + ",luxury=" + luxury);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        map.put("nickName", userNickname);
        map.put("giftId", giftId);
        map.put("giftName", giftName);
        map.put("luxury", luxury);
        Message msg = messageHandler.obtainMessage(774);
        msg.obj = map;
        messageHandler.sendMessage(msg);
    }

    /**
     * A notice containing the fixed address in the check goes to private chat, with message 16,
     * but only while the private tab is not showing. With the private tab open, and for every
     * other notice, the text goes to public chat. A null text or a missing public view drops the
     * notice.
     */
    @Override
    public final void onSystemNotice(String text) {
        if (publicChatView != null && text != null) {
            if (currentTab != 1 && text.indexOf("http://www.live.example/extra/ticket") != -1) {
                Message msg = messageHandler.obtainMessage(16);
                messageHandler.sendMessage(msg);
                privateChatView.addSystemMessage(text);
            } else {
                publicChatView.addSystemMessage(text);
            }
        }
    }

    /**
     * Only the text is stored; the url is logged and not kept.
     */
    @Override
    public final void onRoomNotice(String text, String url) {
        Logger.verbose(logTag, "onRoomNotice:" + text + "   ->" + url);
        roomNotice = text;
    }

    /**
     * Forwards the dialog fields to the handler as message 513, in a map keyed by field name.
     */
    @Override
    public final void onDialog(String title, String msg, String positiveStr, String positiveUrl) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", title);
        map.put("msg", msg);
        map.put("positiveStr", positiveStr);
        map.put("positiveUrl", positiveUrl);
        Message caMsg = messageHandler.obtainMessage(513);
        caMsg.obj = map;
        messageHandler.sendMessage(caMsg);
    }

    /**
     * Posts the list unchanged as message 772.
     */
    @Override
    public final void onLuckyStar(ArrayList<RangeValue> list) {
        Logger.info(logTag, "LuckyStar onLuckyStar size = " + list.size());
        Message msg = messageHandler.obtainMessage(772);
        msg.obj = list;
        messageHandler.sendMessage(msg);
    }

    /**
     * Acts only while the gift popup is open; notify adds message 145 after the refresh.
     */
    @Override
    public final void onGiftPopRefresh(boolean notify) {
        if (popupManager != null && popupManager.isShowing() && popupManager.getContent() instanceof RoomGiftPop) {
            ((RoomGiftPop) popupManager.getContent()).sendScrollRefresh();
            if (notify) {
                messageHandler.sendEmptyMessage(145);
            }
        }
    }

    /**
     * The video layout sees every socket message first, and its result is what this method
     * returns. For state 10010210 a mediaAddress that is neither empty nor the text null counts as
     * playing. For a visitor, playing resumes the private chat view and, outside the private tab,
     * posts message 16. A JSON error only prints its stack trace.
     */
    @Override
    public final boolean onSocketMessage(int state, JSONObject bean) {
        boolean isPlaying = false;
        boolean result = videoChatLayout.onMessage(state, bean);
        if (state == 10010210) {
            try {
                if (bean.has("mediaAddress")) {
                    String mediaAddress = bean.getString("mediaAddress");
                    if (!TextUtils.isEmpty(mediaAddress) && !mediaAddress.equals("null")) {
                        isPlaying = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isVisitor && isPlaying) {
                privateChatView.onResume();
                if (currentTab != 1) {
                    Message msg = messageHandler.obtainMessage(16);
                    messageHandler.sendMessage(msg);
                }
            }
        }
        return result;
    }

    /**
     * Visitors get the chat popup, and with no network the user gets a toast. Otherwise the client
     * must exist, since a missing one throws NullPointerException, and roomOwnerInfo must have
     * been set by onEnterRoom. The config request is sent before the screen opens, with the
     * owner's actor level and id as extras.
     */
    public void adventureClick(View view) {
        if (isVisitor) {
            openChatPopup();
        } else if (AppUtils.getNetworkType(this) == 0) {
            AppUtils.showToastById(getApplicationContext(), 2131362315);
        } else {
            if (messageManager == null) {
                throw new NullPointerException("mMessageMgr = null");
            }
            String advenMsg = JsonRequests.buildConfigRequest();
            messageManager.send(advenMsg);
            Intent intent = new Intent(this, AdventureActivity.class);
            intent.putExtra("com.galmeto.meshow.room.AdventureActivity.roomlv", roomOwnerInfo.getActorLevel());
            intent.putExtra("com.galmeto.meshow.room.AdventureActivity.roomid", roomOwnerInfo.getUserId());
            videoChatLayout.setDisableVideoWhenPaused(true);
            startActivity(intent);
        }
    }

    /**
     * Wraps the id in a PostTask and queues it on messageHandler, so the work runs on that
     * handler's thread rather than the caller's.
     */
    @Override
    public final void onUiTask(int msgId) {
        PostTask task = new PostTask(this, msgId);
        messageHandler.post(task);
    }

    /**
     * Uses the same update order as onUserOut, without a member object.
     */
    @Override
    public final void onGuestIn(int userCount, int guestCount) {
        Logger.verbose(logTag, "[userLogTAG] onGuestIn:" + guestCount + "/" + userCount + "   " + roomVisitorCount
                + "/" + roomUserCount);
        if (roomUserCount != userCount && !messageHandler.hasMessages(8)) {
            Message msg = messageHandler.obtainMessage(8);
            messageHandler.sendMessage(msg);
        }
        roomUserCount = userCount;
        roomVisitorCount = guestCount;
        if (currentTab == 2) {
            memberLayout.onGuestIn(userCount, guestCount);
        }
    }

    /**
     * A positive charge is deducted from the stored balance, clamped at 0: 300 minus 120 leaves
     * 180, and 100 minus 150 leaves 0. Message 7 then carries a success text. A result of 0 or
     * less stores nothing and posts a failure text.
     */
    @Override
    public final void onChargeResult(long result) {
        if (result > 0L) {
            long currentMoney = AppContext.getInstance().getMoney() - result;
            if (currentMoney < 0L) {
                AppContext.getInstance().setMoney(0L);
            } else {
                AppContext.getInstance().setMoney(currentMoney);
            }
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage(7);
                msg.arg1 = 2131362430;
                messageHandler.sendMessage(msg);
            }
        } else if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage(7);
            msg.arg1 = 2131362431;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Inspector reminders go to the private view in the highlight colour, with the user's own side
     * relabelled. Message 16 marks the private tab when another tab is open.
     */
    @Override
    public final void onRoomInspectorRemind(MessageParser parser) {
        Logger.verbose(logTag, "==>onRoomInspectorRemind");
        if (publicChatView != null && privateChatView != null) {
            RoomMember sender = parser.getSender();
            RoomMember receiver = parser.getReceiver();
            int myUserId = AppContext.getInstance().getUserId();
            if (sender != null && sender.userId == myUserId) {
                sender.userName = getString(2131362437);
            }
            if (receiver != null && receiver.userId == myUserId) {
                receiver.userName = getString(2131362437);
            }
            CharSequence msg = emoParser.buildColoredString(parser.getContent(), ChatHighlightMessage.highlightColor);
            Logger.info(logTag, "parseEmoStr->" + msg);
            privateChatView.addChatMessage(sender, receiver, msg);
            if (currentTab != 1 && messageHandler != null) {
                Message caMsg = messageHandler.obtainMessage(16);
                messageHandler.sendMessage(caMsg);
            }
        }
    }

    /**
     * Message 53 is posted whenever the member tab is open, whoever the target is; the notice uses
     * code 10010224.
     */
    @Override
    public final void onUserBanned(RoomMember target, RoomMember setter) {
        if (currentTab == 2) {
            Message msg = messageHandler.obtainMessage(53);
            msg.arg1 = 0;
            messageHandler.sendMessage(msg);
        }
        if (publicChatView != null) {
            publicChatView.addNoticeMessage(target, setter, getString(2131362445), 10010224);
        }
    }

    /**
     * Builds a private line between the user and the room owner; without owner info the text is
     * dropped. When the user owns the room, the receiver is a placeholder with id -1 and a fixed
     * label. Otherwise the owner is the sender and the user the receiver.
     */
    @Override
    public final void onPrivateText(String text) {
        if (roomOwnerInfo != null) {
            RoomMember sender = new RoomMember();
            RoomMember receiver = new RoomMember();
            int userId = AppContext.getInstance().getUserId();
            if (roomOwnerInfo.getUserId() == userId) {
                sender.userName = getString(2131362437);
                sender.userId = userId;
                receiver.userName = getString(2131362439);
                receiver.userId = -1;
            } else {
                sender.userName = roomOwnerInfo.getNickName();
                sender.userId = roomOwnerInfo.getUserId();
                receiver.userName = getString(2131362437);
                receiver.userId = userId;
            }
            privateChatView.addReplyMessage(sender, false, receiver, text);
            if (currentTab != 1) {
                Message msg = messageHandler.obtainMessage(16);
                msg.arg1 = 0;
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * While the banner shows, items are added with false and message 1538 is posted; otherwise
     * each item is added with true.
     */
    @Override
    public final void onMarqueeItems(ArrayList<MarqueeItem> items) {
        if (topMarqueeView != null) {
            boolean isShowingBanner = roomInfoView.isBannerShown();
            for (MarqueeItem item : items) {
                topMarqueeView.addItem(item, !isShowingBanner);
            }
            if (isShowingBanner) {
                Message msg = messageHandler.obtainMessage(1538);
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * When the banner hides and the float for the current network type is enabled, a visible
     * overlay is dismissed by simulating its click. A running top marquee then triggers message
     * 1539.
     */
    @Override
    public final void onBannerHidden(boolean hidden) {
        if (hidden && (AppUtils.isMobileHighSpeed(this) && AppContext.getInstance().isHighSpeedFloatEnabled()
                || !AppUtils.isMobileHighSpeed(this) && AppContext.getInstance().isNormalFloatEnabled())
                && overlayLayout != null && overlayLayout.getVisibility() != View.GONE) {
            overlayLayout.performClick();
        }
        if (topMarqueeView != null && topMarqueeView.isRunning()) {
            Message msg = messageHandler.obtainMessage(1539);
            messageHandler.sendMessage(msg);
        }
    }

    public final boolean isInPanelTab() {
        return inPanelTab;
    }

    public final PopupManager getPopupManager() {
        return popupManager;
    }

    /**
     * Any config change marks the private tab with message 16 unless that tab is open; setTab(1)
     * resets the stored value.
     */
    @Override
    public final void onRoomConfig(int config) {
        Logger.verbose(logTag, "onRoomConfig " + config);
        roomConfigValue = config;
        if (currentTab != 1) {
            Message msg = messageHandler.obtainMessage(16);
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onGuestOut(int userCount, int guestCount) {
        Logger.verbose(logTag, "[userLogTAG] onGuestOut:" + guestCount + "/" + userCount + "   " + roomVisitorCount
                + "/" + roomUserCount);
        if (roomUserCount != userCount && !messageHandler.hasMessages(8)) {
            Message msg = messageHandler.obtainMessage(8);
            messageHandler.sendMessage(msg);
        }
        roomUserCount = userCount;
        roomVisitorCount = guestCount;
        if (currentTab == 2) {
            memberLayout.onGuestOut(userCount, guestCount);
        }
    }

    /**
     * Stores 0 and above; only negative values are ignored.
     */
    @Override
    public final void onRefreshBalance(long balance) {
        if (balance >= 0L) {
            AppContext.getInstance().setMoney(balance);
        }
    }

    /**
     * Works like onRoomInspectorRemind, but the text is red (-65536) and is added through
     * addColoredMessage.
     */
    @Override
    public final void onRoomInspectorWarning(MessageParser parser) {
        Logger.verbose(logTag, "==>onRoomInspectorWarning");
        if (publicChatView != null && privateChatView != null) {
            RoomMember sender = parser.getSender();
            RoomMember receiver = parser.getReceiver();
            int myUserId = AppContext.getInstance().getUserId();
            if (sender != null && sender.userId == myUserId) {
                sender.userName = getString(2131362437);
            }
            if (receiver != null && receiver.userId == myUserId) {
                receiver.userName = getString(2131362437);
            }
            CharSequence msg = emoParser.buildColoredString(parser.getContent(), -65536);
            Logger.info(logTag, "parseEmoStr->" + msg);
            privateChatView.addColoredMessage(sender, receiver, msg);
            if (currentTab != 1 && messageHandler != null) {
                Message caMsg = messageHandler.obtainMessage(16);
                messageHandler.sendMessage(caMsg);
            }
        }
    }

    /**
     * Converts the text to HTML with HtmlParser before posting it as message 9 with arg1 0.
     */
    @Override
    public final void onDialogMessage(String msg) {
        Logger.info(logTag, "onDialogMessage " + msg);
        Message caMsg = messageHandler.obtainMessage(9);
        caMsg.arg1 = 0;
        caMsg.obj = HtmlParser.toHtml(msg);
        messageHandler.sendMessage(caMsg);
    }

    /**
     * Stores the seats statically. The flag tells RoomPopupView to refresh only when the shown
     * popup content is a RoomPopupView. popupManager must exist, because it is dereferenced.
     */
    @Override
    public final void onSeatList(ArrayList<RoomSeat> seatList) {
        RoomPopupView.setSeatList(seatList,
                popupManager.getContent() != null && popupManager.isShowing()
                        && popupManager.getContent() instanceof RoomPopupView);
    }

    /**
     * Uses the same guards as adventureClick. It sends the query request before opening ChoiceSong
     * with the owner's level and id.
     */
    public void choiceSong(View view) {
        if (isVisitor) {
            openChatPopup();
        } else if (AppUtils.getNetworkType(this) == 0) {
            AppUtils.showToastById(getApplicationContext(), 2131362315);
        } else {
            if (messageManager == null) {
                throw new NullPointerException("mMessageMgr = null");
            }
            String musicPlay = JsonRequests.buildQueryRequest();
            messageManager.send(musicPlay);
            Intent intent = new Intent(this, ChoiceSong.class);
            intent.putExtra("com.galmeto.meshow.room.ChoiceSong.roomLv", roomOwnerInfo.getActorLevel());
            intent.putExtra("com.galmeto.meshow.room.ChoiceSong.roomId", roomOwnerInfo.getUserId());
            videoChatLayout.setDisableVideoWhenPaused(true);
            startActivity(intent);
        }
    }

    public final int getCurrentTab() {
        return currentTab;
    }

    /**
     * Only visitors are intercepted: the action is saved in pendingAction, the popup is closed and
     * the chat popup shown. For logged-in users nothing happens here.
     */
    @Override
    public final void onGiftSend(int action) {
        if (isVisitor) {
            pendingAction = action;
            popupManager.dismiss();
            openChatPopup();
        }
    }

    /**
     * Unlike the other message-7 posts, this one puts the text in obj instead of a resource id in
     * arg1.
     */
    @Override
    public final void onErrorMessage(String msg) {
        Message caMsg = messageHandler.obtainMessage(7);
        caMsg.obj = msg;
        messageHandler.sendMessage(caMsg);
    }

    /**
     * Uses the same pattern as onSeatList, for the parking list.
     */
    @Override
    public final void onParkList(ArrayList<RoomPark> parkList) {
        RoomPopupView.setParkList(parkList,
                popupManager.getContent() != null && popupManager.isShowing()
                        && popupManager.getContent() instanceof RoomPopupView);
    }

    /**
     * Shows the EmptyPopContent at the top unless the activity is finishing or that content is
     * already on screen, so repeated calls do not stack it.
     */
    public final void openChatPopup() {
        if (!isFinishing() && (popupManager == null || !popupManager.isShowing()
                || !(popupManager.getContent() instanceof EmptyPopContent))) {
            EmptyPopContent popUpContent = new EmptyPopContent(this);
            new ChatRoomAccessListener(this);
            new ChatRoomRefreshListener2(this);
            popupManager.showContent(popUpContent);
            popupManager.showAtTop();
        }
    }

    // 0: public chat, 1: chat to a selected user, 2: private chat to a selected user
    final int getChatMode() {
        // With the emoji panel open, a selected target (id not -1) gives 2; with it closed, a
        // target gives 1. No target gives 0 either way.
        int mode = 0;
        if (chatBarController.isEmojiShown()) {
            Logger.info(logTag, "mCurChatTo.getId()=" + chatToUser.userId);
            if (chatToUser.userId != -1) {
                mode = 2;
            }
        } else if (chatToUser.userId != -1) {
            mode = 1;
        }
        return mode;
    }

    public final RoomMember getChatToUser() {
        return chatToUser;
    }

    /**
     * Has no visitor check. It needs a network and the roomOwnerInfo set by onEnterRoom.
     */
    public void giftRankClick(View view) {
        if (AppUtils.getNetworkType(this) == 0) {
            AppUtils.showToastById(getApplicationContext(), 2131362315);
        } else {
            Intent intent = new Intent(this, RoomStarRankActivity.class);
            intent.putExtra("com.galmeto.meshow.room.RoomStarRankActivity.roomUserId", roomOwnerInfo.getUserId());
            videoChatLayout.setDisableVideoWhenPaused(true);
            startActivity(intent);
        }
    }

    public final ChatClient getMessageManager() {
        return messageManager;
    }

    @Override
    public final void onConnected() {
        Logger.info(logTag, ">>onConnected");
    }

    /**
     * getMessageManager and getChatClient return the same client. It is null before onMessage type
     * 123 creates it and after onDestroy.
     */
    public final ChatClient getChatClient() {
        return messageManager;
    }

    /**
     * Reports a restored connection through message 7 with a fixed text.
     */
    @Override
    public final void onNetworkConnected() {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage(7);
            msg.arg1 = 2131362414;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onReconnectError() {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage(7);
            msg.arg1 = 2131362633;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Uses the same guards as adventureClick, but opens ActionWebview with a title and sends
     * nothing.
     */
    public void luckyDrawClick(View view) {
        if (isVisitor) {
            openChatPopup();
        } else if (AppUtils.getNetworkType(this) == 0) {
            AppUtils.showToastById(getApplicationContext(), 2131362315);
        } else {
            if (messageManager == null) {
                throw new NullPointerException("mMessageMgr = null");
            }
            Intent intent = new Intent(this, ActionWebview.class);
            intent.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title", getString(2131362802));
            videoChatLayout.setDisableVideoWhenPaused(true);
            startActivity(intent);
        }
    }

    /**
     * Message 146 is posted even when the gift popup is not showing.
     */
    @Override
    public final void onRefreshGiftList() {
        if (popupManager != null && popupManager.isShowing() && popupManager.getContent() instanceof RoomGiftPop) {
            ((RoomGiftPop) popupManager.getContent()).sendTabRefresh();
        }
        messageHandler.sendEmptyMessage(146);
    }

    @Override
    public final void onDismiss() {
        giftSending = false;
        Logger.debug(logTag, "=========== isGiftSending false 3 ");
    }

    public final int getPendingRoomCode() {
        return pendingRoomCode;
    }

    /**
     * Handles only RESULT_OK results, and closes any open popup first. Codes 1, 2 and 4 reconnect:
     * with a network and no lookup running, the client is released, both chats are emptied and the
     * loading dialog is shown before startSocketConnection. Without a network, message 5 reports
     * it instead. Code 5 carries a history action on a user.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.verbose(logTag, "onActivityResult>> requestCode=" + requestCode + " resultCode=" + resultCode);
        if (resultCode == RESULT_OK) {
            if (overlayHelper != null) {
                OverlayPanel helper = overlayHelper;
            }
            if (popupManager != null && popupManager.isShowing()) {
                popupManager.dismiss();
            }
            switch (requestCode) {
                case 1:
                case 2:
                case 4: {
                    if (AppUtils.getNetworkType(this) > 0) {
                        if (!RoomEnterThread.isRunning()) {
                            Logger.verbose(logTag, "onActivityResult ReConnect");
                            messageManager.release();
                            publicChatView.refreshContent();
                            privateChatView.refreshContent();
                            LoadingDialog.setMessage(getString(2131362558));
                            loadingDialog.show();
                            startSocketConnection();
                        }
                        break;
                    }
                    Message msg = messageHandler.obtainMessage(5);
                    msg.arg1 = 2131362463;
                    messageHandler.sendMessage(msg);
                    break;
                }
                case 5: {
                    int action = intent.getIntExtra("action", -1);
                    int userId = intent.getIntExtra("userid", -1);
                    String name = intent.getStringExtra("name");
                    Logger.verbose(logTag, "REQUEST_CODE_HISTORY:" + action + " " + userId + " " + name);
                    // Actions on the user's own id are ignored, and visitors only get the chat
                    // popup.
                    if (userId != AppContext.getInstance().getUserId()) {
                        if (isVisitor) {
                            openChatPopup();
                            break;
                        }
                        // Action 0 opens the name card. Action 1 picks a gift recipient and opens
                        // the gift popup on the public tab. Action 2 sets a private chat target
                        // and switches to tab 1. Action 3 asks to add a friend, action 4 requests
                        // user details over the socket, and action 5 queues HTTP task 10003016
                        // with the user and room ids.
                        switch (action) {
                            case 0:
                                openNameCard(userId);
                                break;
                            case 1:
                                giftToUser.userId = userId;
                                giftToUser.userName = name;
                                if (!recentPrivateList.contains(giftToUser)) {
                                    // In the recipient list, the oldest entry is dropped only when
                                    // more than 4 are held.
                                    if (recentPrivateList.size() > 4) {
                                        recentPrivateList.remove(0);
                                    }
                                    RoomMember member = new RoomMember(giftToUser);
                                    recentPrivateList.add(member);
                                }
                                setTab(0);
                                onGiftBtnClick(null);
                                break;
                            case 2: {
                                RoomMember member = new RoomMember(-1, null);
                                member.userId = userId;
                                member.userName = name;
                                chatToUser.userId = member.userId;
                                chatToUser.userName = member.userName;
                                if (!recentChatList.contains(chatToUser) && chatToUser.userId > 0) {
                                    Logger.info(logTag, "mChatToList.add->" + chatToUser.toString());
                                    // In the chat list, the oldest entry is dropped once 4 are
                                    // held, and only users with an id above 0 are added.
                                    if (recentChatList.size() >= 4) {
                                        recentChatList.remove(0);
                                    }
                                    recentChatList.add(member);
                                }
                                setTab(1);
                                // Applied again explicitly with the new member after the tab
                                // switch.
                                chatBarController.applySelection(member, 1);
                                break;
                            }
                            case 3:
                                if (currentDialog != null) {
                                    currentDialog.dismiss();
                                }
                                currentDialog = showAddFriendDialog(name, JsonRequests.buildUserRequest(userId));
                                break;
                            case 4: {
                                String request = JsonRequests.buildUserDetailRequest(userId);
                                messageManager.send(request);
                                break;
                            }
                            case 5: {
                                ServerTask task = HttpManager.getInstance().createTask10003016(userId, roomId);
                                taskBuffer.enqueue(task);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Back closes one thing at a time, in order: a visible overlay (through its click handler),
     * then the emoji panel, then the input panel. Only when none of these was open does it stop
     * the lucky-star refresh (if the banner shows and the refresh runs) and leave the room.
     */
    @Override
    public void onBackPressed() {
        if (overlayLayout != null && overlayLayout.getVisibility() != View.GONE) {
            overlayLayout.performClick();
        } else if (!chatBarController.hideEmoji() && !chatBarController.hidePanel()) {
            if (roomInfoView.isBannerShown() && luckyAutoRefresh) {
                messageHandler.removeMessages(771);
                luckyAutoRefresh = false;
                Logger.info(logTag, "LuckyStar auto refresh end");
            }
            super.onBackPressed();
        }
    }

    /**
     * Sets up the window and the loading dialog, then either rejects the room or builds all views
     * and starts entering. View setup and all requests run only with a network and a positive room
     * id that is not the user's own. The other paths show a dialog or finish, leaving the view
     * fields null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose(logTag, ">>>>>>>>>>>>>onCreate,let's go<<<<<<<<<<<<<<");
        // Resize keeps the chat bar above the keyboard, and the keyboard stays hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        currentActivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(2130903050);
        roomId = RoomUtil.getRoomId(getIntent());

        // 显示加载框
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setTitle(2131362195);
        LoadingDialog.setMessage(getString(2131362199));
        loadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling the loading dialog runs ChatRoomCancelListener; touches outside it do not
        // cancel it.
        loadingDialog.setOnCancelListener(new ChatRoomCancelListener(this));
        // Created before any path that might post to it.
        messageHandler = new RoomMessageHandler(this);
        Logger.verbose(logTag, ">>>>>>>>>>>>init<<<<<<<<<<<<<");
        // Initialises the app context when the activity starts before AppBootstrap has run.
        if (!AppContext.isInitialized()) {
            AppBootstrap.init(this);
        }

        // 进入房间动画
        enterAnimation = AnimationUtils.loadAnimation(this, 2130968582);
        exitAnimation = AnimationUtils.loadAnimation(this, 2130968583);

        // Registration routes MessageDispatcher results to onMessage; onDestroy unregisters with
        // sessionId.
        sessionId = MessageDispatcher.getInstance().register(this);

        isVisitor = AppContext.getInstance().isVisitor();
        Logger.verbose(logTag, "isVisitor = " + isVisitor);
        if (roomId <= 0) {
            Logger.error(logTag, "mRoomId=>" + roomId);
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            currentDialog = AppUtils.showMessageDialogById(this, 2131362459);
        } else if (AppContext.getInstance().getUserId() == roomId) {
            // 不能进入自己的房间
            AppUtils.showToastById(this, 2131363152);
            finish();
        } else {
            // displayFlag 0 means no room was open, and only then is HttpManager reset. The flag
            // then holds this room id until onDestroy puts 0 back.
            if (AppConstants.displayFlag == 0) {
                HttpManager.getInstance().reset();
            }
            AppConstants.displayFlag = roomId;
            if (AppUtils.getNetworkType(this) == 0) {
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
                currentDialog = AppUtils.showMessageDialogById(this, 2131362315);
            } else {
                if (getIntent().getIntExtra("register_get_task_list", 0) == 2) {
                    ServerTask task = HttpManager.getInstance().createTask10005020();
                    taskBuffer.enqueue(task);
                }
                // Clears the static lists that other screens share, so data from a previous room
                // is not shown.
                RoomPopupView.setParkList(null, false);
                RoomPopupView.setSeatList(null, false);
                RoomRankList.setRankList((ArrayList) null);

                emoParser = new EmoManager(this, "kktv/emo_static");

                // A RoomMember in the chatTo extra becomes the chat target; anything else leaves
                // the public default with id -1.
                Serializable privateChatUser = getIntent().getSerializableExtra("chatTo");
                if (privateChatUser != null && privateChatUser instanceof RoomMember) {
                    chatToUser = new RoomMember((RoomMember) privateChatUser);
                } else {
                    chatToUser.userId = -1;
                    chatToUser.userName = getString(2131362434);
                }

                // The member layout and the gift view are inflated without a parent; setTab
                // attaches them to chatContainer when their tab is picked.
                memberLayout = (RoomMemLayout) LayoutInflater.from(this).inflate(2130903142, null);
                memberLayout.setItemClickListener(new ChatRoomPanelClickListener(this));
                memberLayout.setCallback(new ChatIconClickListener(this));
                memberLayout.initViews();
                giftTabView = LayoutInflater.from(this).inflate(2130903150, null);

                MenuClickListener menuClickListener = new MenuClickListener(this);

                // Two ChatViewManagers, public (true) and private (false), share one menu listener
                // and one URL callback.
                publicChatView = new ChatViewManager(this, true);
                publicChatView.setListener(new ChatRoomFriendNameListener(this, menuClickListener));
                privateChatView = new ChatViewManager(this, false);
                privateChatView.setListener(new ChatRoomFriendMenuListener(this, menuClickListener));

                UrlClickListener urlClickListener = new UrlClickListener(this);
                privateChatView.setHtmlCallback(urlClickListener);
                publicChatView.setHtmlCallback(urlClickListener);
                long t = System.currentTimeMillis();
                Logger.verbose(logTag, "==>initViews");

                popupManager = new PopupManager(findViewById(2131296298));

                // 浮窗提示
                if (AppUtils.isMobileHighSpeed(this) && !AppContext.getInstance().isHighSpeedFloatEnabled()
                        || !AppUtils.isMobileHighSpeed(this) && !AppContext.getInstance().isNormalFloatEnabled()) {
                    // Called when the float for the current network type is disabled, the reverse
                    // of showNetworkFloatEntry's condition.
                    showFloatEntry();
                }

                videoChatLayout = (RoomVideoChatLayout) findViewById(2131296300);
                surfaceView = (SurfaceView) videoChatLayout.findViewById(2131296301);
                videoChatLayout.setClickListener(new SurfaceClickListener(this));
                // The isLive extra switches the video layout to record-only.
                videoChatLayout.setRecordOnly(getIntent().getBooleanExtra("isLive", false));
                giftAnimator = new GiftPlayer(this, (RelativeLayout) findViewById(2131296299));
                weeklyGiftStartButton = (WeeklyGiftStartView) findViewById(2131296305);
                topMarqueeView = (MarqueeView) findViewById(2131296304);
                bottomMarqueeView = (MarqueeView) findViewById(2131296303);
                // The top marquee uses mode 1 and the bottom marquee mode 2.
                topMarqueeView.setMode(1);
                bottomMarqueeView.setMode(2);
                roomInfoView = new GiftBanner(findViewById(2131296306), videoChatLayout);
                roomInfoView.setListener(this);
                memberListView = (ListView) findViewById(2131296312);
                luckyStarProgressBar = (LuckyStarProgressBar) findViewById(2131296313);
                luckyStarProgressBar.markFinished();
                memberListAdapter = new LuckyStarAdapter(this, memberListView);
                luckyStarGiftLayout = (LuckyStarGiftLayout) findViewById(2131296314);
                luckyStarGiftLayout.setClickListener(luckyRobClickListener);
                memberListView.setAdapter(memberListAdapter);
                // Message 112 fires after five seconds; onSurfaceClick and onDestroy remove it.
                messageHandler.sendEmptyMessageDelayed(112, 5000L);

                roomIconView = (ImageView) findViewById(2131296311);
                publicChatTab = (TextView) findViewById(2131296316);
                privateChatTab = (TextView) findViewById(2131296318);
                tipIcon = (ImageView) findViewById(2131296319);
                memberTab = (TextView) findViewById(2131296320);
                giftTab = (TextView) findViewById(2131296321);
                tabIndicatorView = findViewById(2131296322);
                memberTab.setText(getString(2131362344, "0"));
                // onTabClick reads tags 0 to 3. The private tab's tag and long-press listener are
                // set on a different view from privateChatTab. Long presses on the public and
                // private tabs use index 0 and 1.
                publicChatTab.setTag(Integer.valueOf(0));
                findViewById(2131296317).setTag(Integer.valueOf(1));
                publicChatTab.setOnLongClickListener(new HistoryLongClickListener(this, 0));
                findViewById(2131296317).setOnLongClickListener(new HistoryLongClickListener(this, 1));
                memberTab.setTag(Integer.valueOf(2));
                giftTab.setTag(Integer.valueOf(3));
                Logger.info(logTag, "mRoomMemCount=" + roomUserCount);

                chatContainer = (RelativeLayout) findViewById(2131296323);

                overlayHelper = new OverlayPanel();
                chatBarController = new ChatInputPanel(this, findViewById(2131296324), overlayHelper);
                chatBarController.setRoomId(roomId);
                chatBarView = chatBarController.getContainer();

                int tabIdx = getIntent().getIntExtra("tab", 0);
                Logger.verbose(logTag, "initTabIdxView " + tabIdx);
                int width = AppConstants.shortSide;
                // The indicator's margin is half of one tab slot (a quarter of the short side)
                // minus 31 dp, plus the start tab's offset. With shortSide 1080 and density 3.0:
                // 270 minus 93 is 177, halved to 88, so tab 0 gets margin 88 and tab 1 gets 270 +
                // 88 = 358.
                int initLeftMargin = (int) (width / 4 - 31.0F * AppConstants.density) / 2;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabIndicatorView.getLayoutParams();
                lp.leftMargin = width * tabIdx / 4 + initLeftMargin;
                tabIndicatorView.setLayoutParams(lp);
                // Runs after the indicator is placed; since currentTab is still -1, this is a full
                // tab switch.
                setTab(tabIdx);

                Logger.info(logTag, "initPortViews need time ->" + (System.currentTimeMillis() - t));

                TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                phoneStateListener = new PhoneStateHandler(this, (byte) 0);
                // Call-state changes go to PhoneStateHandler until onDestroy stops listening.
                phoneMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                AppUtils.setAppContext(this);

                // Visitors and users with a token start the room lookup directly. Everyone else
                // first logs in: by platform type and native uid when a platform is set (not -1),
                // otherwise with stored credentials. The 10001013 result in onMessage then decides
                // what follows.
                loadingDialog.show();
                if (isVisitor || AppContext.getInstance().getToken() != null) {
                    if (!RoomEnterThread.isRunning()) {
                        LoadingDialog.setMessage(getString(2131362558));
                        startSocketConnection();
                    }
                } else {
                    if (AppContext.getInstance().getToken() == null) {
                        LoadingDialog.setMessage(getString(2131362221));
                        if (AppContext.getInstance().getPlatformType() != -1) {
                            ServerTask task = HttpManager.getInstance().createTask10001013(
                                    AppContext.getInstance().getPlatformType(),
                                    AppContext.getInstance().getNativeUid());
                            taskBuffer.enqueue(task);
                        } else {
                            ServerTask task = HttpManager.getInstance().createTask10001013(
                                    AppContext.getInstance().getCredentials());
                            taskBuffer.enqueue(task);
                        }
                    }
                }
                // Logged-in users also ask for the friend state, which onMessage handles under
                // 10003019.
                if (!AppContext.getInstance().isVisitor() && AppContext.getInstance().getToken() != null) {
                    ServerTask task = HttpManager.getInstance().createTask10003019(roomId);
                    taskBuffer.enqueue(task);
                }
                // The rewards a dynamic can be given (case 10006016 keeps them for the dynamics screens).
                ServerTask rewardsTask = HttpManager.getInstance().createTask10006016();
                taskBuffer.enqueue(rewardsTask);

                // 关注主播
                if (roomId != AppContext.getInstance().getUserId()) {
                    // Brings the local follow set in line with the intent's isFollowed flag. When
                    // they differ, a follow or unfollow task is queued and the count adjusted: a
                    // count of 10, with the flag set and the room not followed locally, becomes
                    // 11.
                    boolean getFollowed = getIntent().getBooleanExtra("isFollowed", false);
                    boolean isFollowed = AppContext.getInstance().isFollowing(roomId);
                    Logger.info(logTag, "getFollowed = " + getFollowed + ", isFollowed = " + isFollowed);
                    if (getFollowed != isFollowed) {
                        int followCount = AppContext.getInstance().getFollowCount();
                        if (getFollowed) {
                            ServerTask task = HttpManager.getInstance().createTask10003001(roomId);
                            taskBuffer.enqueue(task);
                            AppContext.getInstance().addFollow(roomId);
                            followCount++;
                            Logger.info(logTag, "help user auto follow");
                        } else {
                            ServerTask task = HttpManager.getInstance().createTask10003002(roomId);
                            taskBuffer.enqueue(task);
                            AppContext.getInstance().removeFollow(roomId);
                            followCount--;
                            Logger.info(logTag, "help user auto cancelFollow");
                        }
                        AppContext.getInstance().setFollowCount(followCount);
                    }
                }
            }
        }
        // 清除礼物以前的选择动画
        GiftScroller.clearSelectedGift();
    }

    /**
     * Releases everything the room holds. The dispatcher registration and the call listener are
     * removed first, displayFlag returns to 0, and the client is closed before the views and lists
     * it feeds are released. The static video-player state is reset. Finally the host is told
     * through an OSGi service, with a closeLiveRoom action; a missing service or a failing call
     * only prints the exception.
     */
    @Override
    protected void onDestroy() {
        Logger.verbose(logTag, ">>>>>>>>>onDestroy<<<<<<<<<<");
        MessageDispatcher.getInstance().unregister(sessionId);
        sessionId = null;
        if (phoneStateListener != null) {
            TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        AppConstants.displayFlag = 0;
        if (messageManager != null) {
            messageManager.close();
        }
        AppConstants.roomVisible = false;
        AppConstants.roomResumed = false;
        if (publicChatView != null) {
            publicChatView.release();
        }
        if (privateChatView != null) {
            privateChatView.release();
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(0);
        }
        if (chatBarController != null) {
            chatBarController.release();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (luckyStarListener != null) {
            luckyStarListener.release();
        }
        luckyStarListener = null;
        if (memberListView != null) {
            memberListView.setAdapter(null);
        }
        memberListView = null;
        if (memberListAdapter != null) {
            memberListAdapter.release();
        }
        if (luckyStarGiftLayout != null) {
            luckyStarGiftLayout.release();
        }
        if (luckyStarProgressBar != null) {
            luckyStarProgressBar.release();
        }
        // These lucky-star messages are removed explicitly, because removeMessages(0) above only
        // clears messages whose what is 0.
        messageHandler.removeMessages(771);
        messageHandler.removeMessages(772);
        messageHandler.removeMessages(773);
        messageHandler.removeMessages(774);
        if (roomInfoView != null) {
            roomInfoView.setListener((RoomViewCallback) null);
        }
        if (videoChatLayout != null) {
            videoChatLayout.onReset();
        }
        if (recentChatList != null) {
            recentChatList.clear();
        }
        if (recentPrivateList != null) {
            recentPrivateList.clear();
        }
        if (memberLayout != null) {
            memberLayout.onActivityDestroy();
        }
        memberLayout = null;
        if (topMarqueeView != null) {
            topMarqueeView.cancelMarquee();
        }
        topMarqueeView = null;
        if (bottomMarqueeView != null) {
            bottomMarqueeView.cancelMarquee();
        }
        bottomMarqueeView = null;
        if (giftAnimator != null) {
            giftAnimator.release();
        }
        if (roomOwnerInfo != null) {
            roomOwnerInfo.clear();
        }
        roomOwnerInfo = null;
        if (popupManager != null && popupManager.isShowing()) {
            popupManager.dismiss();
        }
        // After the dismiss: its listener posts 112 again.
        messageHandler.removeMessages(112);
        taskBuffer.flush();
        VideoPlayManager.getInstance().release();
        VideoPlayManager.getInstance().setPreRoomId(0L);
        VideoPlayManager.getInstance().setPreVideoUrl(null);
        messageManager = null;
        super.onDestroy();

        BundleContext context = BundleContextFactory.getInstance().getBundleContext();
        // 要传递的数据
        Map<String, String> data = new HashMap<String, String>();
        data.put("str_attion_action", "closeLiveRoom"); // 要执行的操作
        // 获取服务
        apkplugCallbackAgent = new OSGIServiceAgent<ApkplugOSGIService>(context, ApkplugOSGIService.class,
                "(serviceName=tianchengCallback)", OSGIServiceAgent.real_time);
        try {
            // 调用服务的方法执行业务逻辑
            ApkplugOSGIService service = apkplugCallbackAgent.getService();
            service.ApkplugOSGIService(context, "tianchengCallback", 2, new Object[]{data});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gift popup for giftToUser, with recentPrivateList as the choices, after closing
     * the panel, the emoji panel and the keyboard. The socket client is passed as the callback
     * even if it is still null before connecting. The history result also calls this with a null
     * view.
     */
    public void onGiftBtnClick(View view) {
        chatBarController.hidePanel();
        chatBarController.hideEmoji();
        chatBarController.hideKeyboard();
        giftSending = false;
        Logger.debug(logTag, "=========== isGiftSending false 1 ");
        RoomGiftPop giftPop = new RoomGiftPop(this, popupManager.getAnchor(), roomId);
        giftPop.setActionListener(this);
        giftPop.setMembers(giftToUser, recentPrivateList);
        giftPop.setListener(new GiftSendListener(this));
        giftPop.setClickListener(new ChatRoomBottomClickListener(this));
        giftPop.setPageListener(new BackPressHandler(this));
        giftPop.setCallback(messageManager);
        popupManager.showContent(giftPop);
        popupManager.showAtBottom();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.error(logTag, ">>>>>>>>>onLowMemory<<<<<<<<<<<<");
    }

    /**
     * Reuses this activity for a new launch. Without a network it only shows a dialog and keeps
     * the current room. An invalid id or the user's own room is rejected as in onCreate. The tab
     * and the private chat target are applied for every valid intent; the full reset below runs
     * only when the room id or the visitor status changed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Logger.verbose(logTag, ">>>>>>>>>>>>>>>>onNewIntent<<<<<<<<<<<<<<<<");
        if (AppUtils.getNetworkType(this) == 0) {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            currentDialog = AppUtils.showMessageDialogById(this, 2131362315);
            return;
        }
        int newRoomId = RoomUtil.getRoomId(intent);
        Logger.verbose(logTag, "isVisitor = " + isVisitor);
        Logger.verbose(logTag, "roomId:" + newRoomId + "   mRoomId= " + roomId);
        if (newRoomId <= 0) {
            Logger.error(logTag, "roomId=>" + newRoomId);
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            currentDialog = AppUtils.showMessageDialogById(this, 2131362459);
            return;
        }
        if (AppContext.getInstance().getUserId() == newRoomId) {
            // 不能进入自己的房间
            AppUtils.showToastById(this, 2131363152);
            finish();
            return;
        }

        if (intent.getBooleanExtra("isPrivate", false)) {
            Serializable privateChatUser = intent.getSerializableExtra("chatTo");
            if (privateChatUser != null && privateChatUser instanceof RoomMember) {
                chatToUser = new RoomMember((RoomMember) privateChatUser);
            } else {
                chatToUser.userId = -1;
                chatToUser.userName = getString(2131362434);
            }
            setTab(intent.getIntExtra("tab", 0));
        } else {
            setTab(0);
        }

        // The reset flushes the old tasks and makes a new buffer, closes and nulls the old client,
        // and starts a new lookup or login before the per-room state is cleared.
        if (newRoomId != roomId || isVisitor != AppContext.getInstance().isVisitor()) {
            // 清除礼物以前的选择动画
            GiftScroller.clearSelectedGift();
            roomId = newRoomId;
            taskBuffer.flush();
            inPanelTab = false;
            taskBuffer = new TaskBuffer();
            loadingDialog.show();
            if (messageManager != null) {
                messageManager.close();
            }
            messageManager = null;
            if (isVisitor || AppContext.getInstance().getToken() != null) {
                if (!RoomEnterThread.isRunning()) {
                    LoadingDialog.setMessage(getString(2131362558));
                    startSocketConnection();
                }
            } else {
                if (AppContext.getInstance().getToken() == null) {
                    LoadingDialog.setMessage(getString(2131362221));
                    if (AppContext.getInstance().getPlatformType() != -1) {
                        ServerTask task = HttpManager.getInstance().createTask10001013(
                                AppContext.getInstance().getPlatformType(),
                                AppContext.getInstance().getNativeUid());
                        taskBuffer.enqueue(task);
                    } else {
                        ServerTask task = HttpManager.getInstance().createTask10001013(
                                AppContext.getInstance().getCredentials());
                        taskBuffer.enqueue(task);
                    }
                }
            }
            messageHandler.removeMessages(0);

            if (videoChatLayout != null) {
                videoChatLayout.onReset();
            }
            if (roomOwnerInfo != null) {
                roomOwnerInfo.clear();
            }
            roomOwnerInfo = null;
            if (weeklyGiftStartButton != null) {
                weeklyGiftStartButton.clearGifts();
            }
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            if (giftAnimator != null) {
                giftAnimator.release();
            }
            roomInfoTime = 0L;
            roomNotice = null;
            roomUserCount = 0;
            roomVisitorCount = 0;
            roomConfigValue = 0;
            privateMsgCount = 0;
            // Force-exit data is cleared so the new room accepts a fresh onForceExit.
            forceTag = 0;
            forceMsg = null;
            forceTitle = null;
            forcePositiveStr = null;
            forcePositiveUrl = null;
            forceCancelStr = null;
            forceCancelUrl = null;
            needSetPassword = false;
            if (topMarqueeView != null) {
                topMarqueeView.clearItems();
                topMarqueeView.setVisibility(View.GONE);
            }
            if (bottomMarqueeView != null) {
                bottomMarqueeView.clearItems();
                bottomMarqueeView.setVisibility(View.GONE);
            }
            memberTab.setText("(0)");
            tipIcon.setBackgroundDrawable(null);
            chatBarController.hideEmoji();
            chatBarController.hidePanel();
            publicChatView.refreshContent();
            privateChatView.refreshContent();
            RoomPopupView.setParkList(null, false);
            RoomPopupView.setSeatList(null, false);
            RoomRankList.setRankList((ArrayList) null);
            recentChatList.clear();
            recentPrivateList.clear();
            giftToUser.userId = -1;
            // A private intent has already set the chat target above.
            if (!intent.getBooleanExtra("isPrivate", false)) {
                chatToUser.userId = -1;
                chatToUser.userName = getString(2131362434);
            }
            chatBarController.applySelection(chatToUser, 0);
            chatBarController.hideKeyboard();
            isVisitor = AppContext.getInstance().isVisitor();
            memberLayout.initViews();
            memberLayout.setListMode(roomId);
            if (popupManager.isShowing()) {
                popupManager.dismiss();
            }

            // 显示入口图标
            if (AppUtils.isMobileHighSpeed(this) && !AppContext.getInstance().isHighSpeedFloatEnabled()
                    || !AppUtils.isMobileHighSpeed(this) && !AppContext.getInstance().isNormalFloatEnabled()) {
                showFloatEntry();
            }

            // Restores the chat bar: the animation guard off, the input reset for the visitor
            // state, the new room id and the bar visible.
            chatBarAnimating = false;
            chatBarController.resetInput(isVisitor);
            chatBarController.setRoomId(roomId);
            chatBarView.setVisibility(View.VISIBLE);
            if (!AppContext.getInstance().isVisitor() && AppContext.getInstance().getToken() != null) {
                ServerTask task = HttpManager.getInstance().createTask10003019(roomId);
                taskBuffer.enqueue(task);
            }
        }
    }

    /**
     * Marks the room paused and pauses the video state, the lucky-star views and the marquees;
     * recording in the chat bar stops. While activityPaused is set, a 201 error waits for a
     * reconnect and gift animations do not play.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoChatLayout != null) {
            videoChatLayout.onStateChanged(isFinishing());
        }
        if (luckyStarGiftLayout != null) {
            luckyStarGiftLayout.pause();
        }
        if (luckyStarProgressBar != null) {
            luckyStarProgressBar.pause();
        }
        activityPaused = true;
        if (topMarqueeView != null) {
            topMarqueeView.onPause();
        }
        if (bottomMarqueeView != null) {
            bottomMarqueeView.onPause();
        }
        if (chatBarController != null) {
            chatBarController.stopRecording();
        }
    }

    /**
     * Shows a password tip when the room id equals the user's id, no password is stored and the
     * user is not a visitor. Its buttons run ForgotPasswordClickListener and
     * FinishDialogClickListener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(logTag, "-->onResume ");
        boolean isSelf = roomId == AppContext.getInstance().getUserId();
        boolean isAccountPswEmpty = TextUtils.isEmpty(AppContext.getInstance().getPassword());
        boolean isTouristLogin = AppContext.getInstance().isVisitor();
        if (isSelf && isAccountPswEmpty && !isTouristLogin) {
            Dialog passwordTipDialog = new Dialog(this, 2131427338);
            passwordTipDialog.setCanceledOnTouchOutside(false);
            View layout = LayoutInflater.from(this).inflate(2130903179, null);
            TextView tv = (TextView) layout.findViewById(2131296351);
            Button forgotPsw = (Button) layout.findViewById(2131296512);
            Button ok = (Button) layout.findViewById(2131296513);
            tv.setText(2131362351);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            forgotPsw.setText(2131362350);
            ok.setText(2131362209);
            forgotPsw.setOnClickListener(new ForgotPasswordClickListener(this, passwordTipDialog));
            ok.setOnClickListener(new FinishDialogClickListener(this, passwordTipDialog));
            passwordTipDialog.setCancelable(false);
            passwordTipDialog.setContentView(layout);
            passwordTipDialog.show();
        }
        // Keeps the loading dialog up whenever the client is missing or disconnected.
        if ((messageManager == null || !messageManager.isConnected()) && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        checkFirstPaymentWindow();
        if (videoChatLayout != null) {
            videoChatLayout.setDisableVideoWhenPaused(false);
        }
        AppConstants.roomVisible = true;
        AppConstants.roomResumed = true;
        activityPaused = false;
        if (topMarqueeView != null) {
            topMarqueeView.onResume();
        }
        if (bottomMarqueeView != null) {
            bottomMarqueeView.onResume();
        }
        if (videoChatLayout != null) {
            videoChatLayout.onClose();
        }
        // Reconnects when the client reports it needs to, or when a visitor has logged in in the
        // meantime. The visitor flag and the chat bar are refreshed before startSocketConnection.
        // Without a network, message 5 reports it instead.
        if (messageManager != null && messageManager.isReconnectNeeded()
                || isVisitor && !AppContext.getInstance().isVisitor()) {
            Logger.verbose(logTag, "==============onResume needReConnect");
            int nettype = AppUtils.getNetworkType(this);
            if (nettype > 0) {
                if (!RoomEnterThread.isRunning()) {
                    LoadingDialog.setMessage(getString(2131362558));
                    loadingDialog.show();
                    publicChatView.refreshContent();
                    privateChatView.refreshContent();
                    isVisitor = AppContext.getInstance().isVisitor();// 重进判断是否游客
                    chatBarAnimating = false;
                    chatBarController.resetInput(isVisitor);// 重新设置状态
                    chatBarController.setRoomId(roomId);
                    chatBarView.setVisibility(View.VISIBLE);
                    startSocketConnection();
                }
            } else {
                Message msg = messageHandler.obtainMessage(5);
                msg.arg1 = 2131362463;
                messageHandler.sendMessage(msg);
            }
        }
        AppUtils.setCacheContext(this);
    }

    /**
     * Closes the popup before finishing.
     */
    public void onRoomBackBtnClick(View view) {
        Logger.verbose(logTag, "onRoomBackBtnClick");
        if (popupManager != null) {
            popupManager.dismiss();
        }
        finish();
    }

    /**
     * A tap first closes the emoji panel, or else the input panel. Only when neither was open does
     * it open the room-info popup. That path hides the keyboard and restarts the lucky-star cycle:
     * 112 and 771 are removed and 771 is rescheduled after delayMillis. It also shows the member
     * list, hides the progress bar, requests lucky-star data, hides the top marquee and shows the
     * banner.
     */
    public void onSurfaceClick(View view) {
        Logger.info(logTag, "onSurfaceClick");
        if (chatBarController != null && chatBarController.hideEmoji()) {
            Logger.info(logTag, "onSurfaceClick    1");
        } else if (chatBarController != null && chatBarController.hidePanel()) {
            Logger.info(logTag, "onSurfaceClick    2");
        } else {
            if (chatBarController != null) {
                chatBarController.hideKeyboard();
            }
            enterAnimation.setDuration(400L);
            exitAnimation.setDuration(400L);
            luckyAutoRefresh = true;
            messageHandler.removeMessages(112);
            messageHandler.removeMessages(771);
            messageHandler.sendEmptyMessageDelayed(771, delayMillis);
            if (!memberListView.isShown()) {
                memberListView.setVisibility(View.VISIBLE);
                memberListView.startAnimation(enterAnimation);
            }
            if (luckyStarProgressVisible) {
                luckyStarProgressBar.setVisibility(View.GONE);
                luckyStarProgressBar.startAnimation(exitAnimation);
            } else {
                luckyStarProgressBar.setVisibility(View.GONE);
            }
            requestLuckyStar();
            if (topMarqueeView.isRunning()) {
                topMarqueeView.onPause();
            }
            if (topMarqueeView.isShown()) {
                topMarqueeView.setVisibility(View.INVISIBLE);
            }
            roomInfoView.show();
            boolean isLiveMode = videoChatLayout.isLiveMode();
            // An empty notice, or the text null, falls back to a default string.
            String noticeStr = !TextUtils.isEmpty(roomNotice) && !roomNotice.equals("null") ? roomNotice
                    : getString(2131362336);
            // The popup takes roomOwnerInfo and the client, and is told the owner is a friend only
            // for HASADD.
            RoomPopupView coverView = new RoomPopupView(this, roomOwnerInfo, messageManager, isLiveMode,
                    roomInfoTime, noticeStr, addFriendState == FriendAddState.HASADD);
            popupManager.showContent(coverView);
            popupManager.setDismissListener(new PopupDismissListener(this, coverView));
            TouchInterceptListener touchInterceptor = new TouchInterceptListener(this, coverView);
            popupManager.setTouchInterceptor(touchInterceptor);
            coverView.setCloseListener(new ChatRoomRefreshListener(this));
            coverView.setTabSelectListener(new ChatRoomBackPressListener(this));
            coverView.setSeatClickListener(new ChatRoomClickListener(this));
            coverView.setActionClickListener(new ChatRoomApplyListener(this));
            coverView.setDataListener(new ChatRoomBackKeyListener(this));
            coverView.setEmptyCarListener(new RoomShopPopup(this));
            coverView.setInfoClickListener(new FamilyInfoClickListener(this));
            popupManager.showAtBottom();
        }
    }

    /**
     * The view's tag must be an Integer, as onCreate sets for the four tabs.
     */
    public void onTabClick(View view) {
        setTab(((Integer) view.getTag()).intValue());
    }

    public final boolean isMessageConnected() {
        return messageManager != null && messageManager.isConnected();
    }

    /**
     * Visitors get the chat popup; everyone else opens their own name card.
     */
    public void personalCard(View view) {
        if (isVisitor) {
            openChatPopup();
        } else {
            openNameCard(AppContext.getInstance().getUserId());
        }
    }

    public final SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void redPacketClick(View view) {
    }

    // Red packets are not part of this plug-in (redPacketClick does nothing), so their entry icon stays hidden.
    final void refreshRedPacket() {
        roomIconView.setVisibility(View.GONE);
    }

    /**
     * Works only with a positive roomId. REORDER_TO_FRONT brings an existing RoomRankList forward
     * instead of stacking a new one.
     */
    public void roomRankClick(View view) {
        // When the client exists, the balance request is sent before the rank screen opens.
        if (roomId > 0) {
            Intent intent = new Intent(this, RoomRankList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("com.galmeto.meshow.main.rank.RoomRankList.userId", roomId);
            videoChatLayout.setDisableVideoWhenPaused(true);
            String msg = JsonRequests.buildBalanceRequest();
            if (messageManager != null) {
                messageManager.send(msg);
            }
            startActivity(intent);
        }
    }
}
