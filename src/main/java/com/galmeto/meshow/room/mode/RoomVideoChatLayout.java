/*
 * Hosts a room's video area and picks, from server room messages, which room mode to show: no
 * stream (0), player modes, or recording on this device (65535). onMessage parses room-state and
 * mode-update messages and chooses a mode from the media URL, network speed and app settings. It
 * posts that mode to a RoomModeHandler, so changeRoomMode and setRoomMode run on the handler's
 * thread. For modes 1 and 2 a VideoChatPlayer becomes the child controller and receives forwarded
 * lifecycle calls and unhandled messages. onReset clears the mode and child and cancels queued
 * mode messages.
 */
package com.galmeto.meshow.room.mode;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.parser.RoomStateMessage;
import com.galmeto.meshow.protocol.ChatClient;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.RoomMessageListener;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomVideoChatLayout extends RelativeLayout implements
        RoomMessageListener, MessageListener {

    private static final String TAG = RoomVideoChatLayout.class
            .getSimpleName();

    private Context context;

    /**
     * 当前模式
     */
    private int roomMode = -1;

    /**
     * The active child, set only by setRoomMode for modes 1 and 2 and cleared by onReset.
     * Lifecycle calls and unhandled messages are forwarded to it.
     */
    private RoomMessageListener childController;

    private RoomModeListener modeListener;

    private View.OnClickListener clickListener;

    /**
     * 模块发送
     */
    private ChatClient modeSender;

    /**
     * Chosen once by setRoomInfo from the sex value; later calls keep the first bitmap.
     */
    private Bitmap backgroundBitmap;

    /**
     * Stream URL from the latest room-state message; an empty value and the literal string "null"
     * both count as no stream.
     */
    private String mediaUrl;

    /**
     * Shared by all instances and forced on every measure pass, with height kept at three quarters
     * of width.
     */
    public static int viewWidth;

    public static int viewHeight;

    /**
     * Last mode from a 10010250 message, -1 until one arrives. It is used as the mode when the app
     * setting returns 1.
     */
    private int liveMode = -1;

    /**
     * While set, the next room-state message posts nothing and clears the flag, and mode updates
     * start recording instead of switching mode.
     */
    private boolean recordOnly;

    /**
     * Set from a successful 4001 reply with a host parameter appended, or from mediaUrl when
     * recording on this device.
     */
    private String playUrl;

    /**
     * When non-null, onReset unregisters it from the MessageDispatcher and clears it.
     */
    private String cachedUrl;

    /**
     * Held by the lifecycle methods, changeRoomMode, isLiveMode and getVideoChatPlayer while they
     * read or change the mode, the pause flag or the child.
     */
    private Object stateLock = new Object();

    /**
     * Passed to each new VideoChatPlayer, so a player created while paused only remembers its URL.
     */
    private boolean paused;

    /**
     * When true, the next 4001 reply posts message 3 and clears it.
     */
    private boolean pendingPlay = false;

    private UserProfile roomInfo;

    private int roomId;

    private ProgressDialog progressDialog;

    static {
        viewWidth = AppConstants.shortSide;
        viewHeight = viewWidth * 3 / 4;
    }

    public RoomVideoChatLayout(Context context) {
        super(context);
        this.context = context;
        initSize();
    }

    public RoomVideoChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSize();
    }

    /**
     * Queued mode messages on this handler are removed by onReset.
     */
    private Handler handler = new RoomModeHandler(this);

    /**
     * Falls back to the display width if the static default was zero. For example, a width of 1080
     * gives 1080 x 810.
     */
    private void initSize() {
        if (viewWidth == 0 || viewHeight == 0) {
            Logger.error(TAG, "init w&h, VIEW_WIDTH = " + viewWidth + " , VIEW_HEIGHT = " + viewHeight);
            viewWidth = getResources().getDisplayMetrics().widthPixels;
            viewHeight = viewWidth * 3 / 4;
        }
        Logger.info(TAG, "init : size:" + viewWidth + " x " + viewHeight);
    }

    /**
     * Returns null unless the current child is a VideoChatPlayer.
     */
    private VideoChatPlayer getVideoChatPlayer() {
        VideoChatPlayer player = null;
        synchronized (stateLock) {
            if (childController != null) {
                if (childController instanceof VideoChatPlayer) {
                    player = (VideoChatPlayer) childController;
                }
            }
        }
        return player;
    }

    /**
     * Clears the pause flag and forwards the resume to the child while holding stateLock.
     */
    @Override
    public final void onClose() {
        synchronized (stateLock) {
            paused = false;

            if (childController != null) {
                childController.onClose();
            }
        }
    }

    public final void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public final void setClickListener(OnClickListener l) {
        clickListener = l;
        setOnClickListener(l);
    }

    public final void setModeSender(ChatClient sender) {
        this.modeSender = sender;
    }

    public final void setModeListener(RoomModeListener l) {
        this.modeListener = l;
    }

    /**
     * roomInfo must be non-null when no background is cached yet, because getSex is called on it.
     */
    public final void setRoomInfo(UserProfile roomInfo) {
        this.roomInfo = roomInfo;
        if (backgroundBitmap == null) {
            if (roomInfo.getSex() == 1) {
                backgroundBitmap = ((BitmapDrawable) context
                        .getResources().getDrawable(
                                2130837570)).getBitmap();
            } else {
                backgroundBitmap = ((BitmapDrawable) context
                        .getResources().getDrawable(
                                2130837571)).getBitmap();
            }
        }
    }

    /**
     * Handles reply 4001: with rc 0, its string parameter becomes playUrl with a host parameter
     * appended. If a play was pending, mediaUrl is the fallback and message 3 is posted.
     */
    @Override
    public final void onMessage(ServerMessage gmsg) {
        switch (gmsg.getType()) {

            case 4001:
                if (gmsg.getRc() == 0) {
                    playUrl = gmsg.getStringParam();
                    playUrl = playUrl + "&wsHost=push.stream.example";
                }
                if (pendingPlay) {
                    if (playUrl == null) {
                        playUrl = mediaUrl;
                    }
                    handler.sendEmptyMessage(3);
                    pendingPlay = false;
                }
                break;
        }
    }

    /**
     * Sets the pause flag so later players start paused, and forwards the loggedOut flag to the
     * child.
     */
    @Override
    public final void onStateChanged(boolean loggedOut) {
        synchronized (stateLock) {
            paused = true;

            if (childController != null) {
                childController.onStateChanged(loggedOut);
            }
        }
    }

    /**
     * Handles two message types and forwards any other to the child, returning false when there is
     * no child. Actual mode changes are posted to handler instead of run here.
     */
    @Override
    public final boolean onMessage(int type, JSONObject msg) {
        Logger.verbose(TAG, "onMsgHandled:" + msg);
        boolean handled = true;
        switch (type) {

            case 10010210:
                RoomStateMessage roomObj = new RoomStateMessage(msg);
                roomObj.parse();
                mediaUrl = roomObj.getMediaUrl();
                int srcUserId = roomObj.getRoomId();
                Logger.info(TAG, "mediaUrl = " + mediaUrl);
                Logger.info(TAG, "roomId = " + srcUserId);
                // This local shadows the field; its value is what gets posted as arg1.
                int roomMode = 1;

                // Defaults to message 1 (changeRoomMode); the record-on-device branch swaps it for
                // message 3.
                Message message = handler.obtainMessage(1);
                // A missing, empty or "null" URL leads to mode 0.
                if (!TextUtils.isEmpty(mediaUrl)
                        && !mediaUrl.equals("null")) {

                    // 65535: recording on this device
                    if (this.roomMode == 65535) {
                        Logger.info(TAG,
                                "  ROOM_MODE_RECORD_ON_MOBILE mediaUrl = "
                                        + mediaUrl);

                        // Blocks the calling thread for one second before playUrl takes the fresh
                        // media URL.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        playUrl = mediaUrl;
                        message = handler.obtainMessage(3);
                        recordOnly = false;

                    } else if (AppUtils.isMobileHighSpeed(context)) {
                        switch (UserManager.getAppContext().getHighSpeedRoomMode()) {

                            case 1:
                                if (liveMode >= 0) {
                                    roomMode = liveMode;
                                } else {
                                    roomMode = 1;
                                }
                                message.arg1 = roomMode;
                                break;

                            case 4:
                                roomMode = 4;
                                message.arg1 = roomMode;
                                break;

                            default:
                                roomMode = 1;
                                message.arg1 = roomMode;
                                break;
                        }
                    } else {
                        switch (UserManager.getAppContext().getNormalRoomMode()) {

                            case 1:
                                if (liveMode >= 0) {
                                    roomMode = liveMode;
                                } else {
                                    roomMode = 1;
                                }
                                message.arg1 = roomMode;
                                break;

                            case 4:
                                roomMode = 4;
                                message.arg1 = roomMode;
                                break;

                            default:
                                roomMode = 1;
                                message.arg1 = roomMode;
                                break;
                        }

                    }
                } else {
                    roomMode = 0;
                    message.arg1 = roomMode;
                }
                // recordOnly swallows one state message: nothing is posted and the flag is
                // cleared.
                if (!recordOnly) {
                    handler.sendMessage(message);
                } else {
                    recordOnly = false;
                }
                break;

            // Stores field "a" as liveMode; a missing or unreadable "a" keeps the previous value.
            case 10010250:
                if (msg.has("a")) {
                    try {
                        liveMode = msg.getInt("a");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Logger.verbose(TAG, " ROOM_MODE: " + liveMode);
                // While record-only, the update starts recording and recordOnly stays set.
                if (recordOnly) {
                    handler.sendEmptyMessage(4);
                    break;
                }
                // Modes 1 and 2 are only stored for the next room-state message to use. Any other
                // value, including -1, is posted as a change.
                if (liveMode == 1
                        || liveMode == 2) {
                    break;
                } else {
                    Message amessage = handler.obtainMessage(1);
                    amessage.arg1 = liveMode;
                    handler.sendMessage(amessage);
                }
                break;

            default:
                if (childController != null) {
                    handled = childController.onMessage(type, msg);
                } else {
                    handled = false;
                }
                break;
        }

        return handled;
    }

    /**
     * Returns the layout to its initial state: mode -1, no child, no media URL and no queued mode
     * messages. This way a stale post cannot create a player after reset.
     */
    @Override
    public final void onReset() {
        synchronized (stateLock) {
            if (cachedUrl != null) {
                MessageDispatcher.getInstance().unregister(cachedUrl);
                cachedUrl = null;
            }
            roomMode = -1;

            if (childController != null) {
                childController.onReset();
            }
            childController = null;
            mediaUrl = null;

            handler.removeCallbacksAndMessages(null);

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }


    /**
     * Resets the current child first, then applies the mode. Modes 1 and 2 create a player only
     * when mediaUrl is usable; values other than 0, 1, 2 and 65535 only reset the child.
     */
    public final void setRoomMode(int mode) {
        if (childController != null) {
            childController.onReset();
        }

        switch (mode) {
            case 1:
            case 2: {
                if (!TextUtils.isEmpty(mediaUrl) && !mediaUrl.equals("null")) {
                    Logger.verbose(TAG,
                            "==test setRoomMode ROOM_MODE_LIVE_ON_PC  1");
                    VideoChatPlayer livePlayer = new VideoChatPlayer(
                            this, paused, context);
                    livePlayer.startVideo(mediaUrl);

                    // roomMode changes only when a player is actually started, so an unusable URL
                    // leaves the old mode recorded.
                    roomMode = mode;

                    childController = livePlayer;
                }
            }
            break;

            // recording on this device: ask the server to start the live
            case 65535: {
                String startStr;
                roomMode = mode;
                startStr = JsonRequests.buildLiveStartRequest();
                modeSender.send(startStr);
            }
            break;

            // No stream: shows a fixed background image.
            case 0:
                roomMode = mode;
                setBackgroundResource(2130837895);
                break;
        }
    }

    public final void setRecordOnly(boolean recordOnly) {
        this.recordOnly = recordOnly;
    }

    /**
     * Applies a mode only when it differs from the current one. Switching between 0 and 3 just
     * records the new value: 0 then 3 sets roomMode to 3 and keeps the background. Leaving 65535
     * first dismisses a showing progress dialog.
     */
    public final void changeRoomMode(int mode) {
        synchronized (stateLock) {
            Logger.verbose(TAG, "==test setRoomMode start");
            if (modeListener != null) {
                RoomModeListener listener = modeListener;
                int previousMode = roomMode;
            }
            if (roomMode != mode) {
                if (roomMode == 0
                        && mode == 3
                        || roomMode == 3
                        && mode == 0) {
                    Logger.verbose(TAG, "curRoomMode->" + mode + "  return");
                    roomMode = mode;
                } else {

                    if (roomMode == 65535) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    setRoomMode(mode);
                    Logger.verbose(TAG, "==test setRoomMode end");
                }
            }
        }

    }

    /**
     * Ignored unless a VideoChatPlayer is active; a player created later starts with the flag
     * false.
     */
    public final void setDisableVideoWhenPaused(boolean disable) {
        VideoChatPlayer videoPlayer = getVideoChatPlayer();
        if (videoPlayer != null) {
            videoPlayer.setVideoDisableWhenPaused(disable);
        }
    }

    /**
     * Treats 1, 2 and 4 as live, read under stateLock.
     */
    public final boolean isLiveMode() {
        synchronized (stateLock) {
            return roomMode == 1 || roomMode == 2 || roomMode == 4;
        }
    }

    /**
     * The parent measures the children first, then the shared fixed size replaces whatever the
     * specs asked for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Proceeds only when the record switch setting is 1 and the network type is positive. It hides
     * the cover, replaces any showing dialog with one that cannot be cancelled, and switches to
     * mode 65535; changeRoomMode dismisses that dialog when leaving 65535.
     */
    public final void startRecording() {
        if (UserManager.getAppContext().getRecordSwitch() == 1
                && AppUtils.getNetworkType(context) > 0) {
            View coverView = findViewById(R.id.room_cover);
            coverView.setVisibility(View.GONE);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(2131362195);
            progressDialog.setMessage(context
                    .getString(2131363151));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            changeRoomMode(65535);
        }
    }
}
