/*
 * Signs the user in before opening the chat room. The constructor reads gender, nickname, session
 * key and uid from the extras, registers for server messages and builds a loading dialog. start
 * opens the room at once when the given uid matches the stored native uid and a token is stored;
 * otherwise it sends a login request, logging out first unless the uids matched. Results come back
 * through onMessage: success opens ChatRoom and finishes the calling Activity, login code 1070103
 * leads to registration, and other failures show a dialog offering retry or exit. release
 * unregisters from the dispatcher and drops the dialog.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.DeviceInfo;
import com.galmeto.meshow.struct.UserBase;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;

import java.util.ArrayList;

public class RoomLoginHelper implements RoomEntry, MessageListener {

	/**
	 * Context used to start ChatRoom and build dialogs; it is finished when it is an Activity on
	 * success, on exit and on cancel, and the dialog listeners read it directly.
	 */
	Context context;
	private String listenerId;
	/**
	 * Package-visible so the retry listener can show it; null after release, so login and register
	 * must not run after release.
	 */
	LoadingDialog loadingDialog;
	private UserBase userInfo;
	private int roomId;

	private Bundle extras;

	private static final String className = RoomLoginHelper.class.getSimpleName();

	/**
	 * Gender defaults to 1 when the extra is absent. An empty uid or session key throws
	 * NullPointerException, while an empty nickname is only rejected later in start.
	 */
	public RoomLoginHelper(Context context, int roomId, Bundle extras) {

		userInfo = new LoginUserInfo(this);
		this.context = context;
		this.roomId = roomId;
		// A missing bundle is replaced so the reads below and the roomId added in enterRoom have a
		// bundle to work on.
		if (extras == null) {
			extras = new Bundle();
		}
		this.extras = extras;

		userInfo.setType(extras.getInt("usergender", 1));
		userInfo.setName(extras.getString("usernickname"));
		userInfo.setSessionKey(extras.getString("usersessionid"));
		userInfo.setUid(extras.getString("userid"));
		Logger.info(className, "get userInfo ==" + userInfo);
		listenerId = MessageDispatcher.getInstance().register(this);

		if (TextUtils.isEmpty(userInfo.getUid()) || TextUtils.isEmpty(userInfo.getSessionKey())) {
			throw new NullPointerException("please get me openid,sessionkey");
		}

		// Cancelling the loading dialog finishes the calling Activity through LoginCancelListener.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setMessage(this.context.getResources().getString(
					R.string.kk_room_enter_loading));
			loadingDialog
					.setOnCancelListener(new LoginCancelListener(this));
		}

	}

	
	/**
	 * Adds roomId to the same extras bundle, so ChatRoom receives the user fields together with
	 * the room, then finishes the calling context when it is an Activity.
	 */
	private void enterRoom() {

		Intent intent = new Intent();
		intent.setClass(context, ChatRoom.class);
		extras.putInt("roomId", roomId);
		intent.putExtras(extras);
		
		context.startActivity(intent);

		if (context instanceof Activity) {
			Activity spec = (Activity) context;
			spec.finish();
		}
	}
	

	/**
	 * With an empty nickname the calling Activity is finished and no request is sent. For example,
	 * uid "a" with stored native uid "a" and a stored token opens the room; the same uids without
	 * a token call login; a different or empty native uid logs out first and then calls login.
	 */
	@Override
	public final void start() {
		if (TextUtils.isEmpty(userInfo.getName())) {
			Log.e(className, "please get me a nickname");
			if (context != null && context instanceof Activity){
				Activity spec = (Activity) context;
				spec.finish();
			}
			return;
		}

		String nativeUid = UserManager.getInstance().getNativeUid();

		Logger.info(className, "==nativeUid==" + nativeUid);
		if (!TextUtils.isEmpty(userInfo.getUid())
				&& !TextUtils.isEmpty(nativeUid)) {
			if (userInfo.getUid().equals(nativeUid)) {
				if (TextUtils.isEmpty(UserManager.getInstance()
						.getToken())) {

					login();

				} else {
					enterRoom();
				}

			} else {

				UserManager.getInstance().logout();
				login();
			}


		} else {

			UserManager.getInstance().logout();
			login();
		}

	}
	

	@Override
	public final void onMessage(ServerMessage msg) {
		Logger.verbose(className, "onMsg:" + msg);
		switch (msg.getType()) {
		
		// register result
		case 10001006: {
			int rc = msg.getRc();
			Logger.verbose(className, "registe rc:" + rc);
			// The loading dialog is closed whatever the result code is.
			loadingDialog.dismiss();
			if (rc == 0) {

				Logger.verbose(className, "kasscend registe ok  -> go to room ");
				enterRoom();
				// After the room is started, a list carried by the message object is emptied.
				if (msg.getObject() != null && msg.getObject() instanceof ArrayList<?>) {
					ArrayList<?> modelList = (ArrayList<?>) msg.getObject();
					modelList.clear();
				}

				// Device info is sent only when none is stored yet; this happens for both register
				// and login success.
				if (!UserManager.getInstance().hasDeviceInfo()) {
					HttpManager hs = HttpManager.getInstance();
					hs.createTask10007003(new DeviceInfo(context.getApplicationContext()));
				}

			} else {

				// The dialog cannot be cancelled, so only retry, which registers again, or exit,
				// which finishes the Activity, closes it.
				DialogBuilder registerDialog = new DialogBuilder(context);

				registerDialog.setTitleRes(R.string.kk_room_error);
				registerDialog.setMessage(context.getString(ErrorCodeMapper.getErrorResId(rc)));
				registerDialog.setCancelable(false);
				registerDialog.setPositiveButton(R.string.kk_room_login_retry, new RegisterListener(this));
				registerDialog.setNegativeButton(R.string.exit, new RegisterExitListener(this));
				
				registerDialog.create().show();
			}
			break;
		}

		// login result
		case 10001013:
			int rc = msg.getRc();
			if (rc == 0) {
				loadingDialog.dismiss();
				Logger.verbose(className, "kasscend login ok -> go to room");
				if (!UserManager.getInstance().hasDeviceInfo()) {
					HttpManager hs = HttpManager.getInstance();
					hs.createTask10007003(new DeviceInfo(context.getApplicationContext()));
				}
				
				enterRoom();
			} else if (rc == 1070103) {
				Logger.verbose(className, "to registe");
				register();
			} else {
				loadingDialog.dismiss();
				DialogBuilder loginDialog = new DialogBuilder(context);
				loginDialog.setTitleRes(R.string.kk_room_error);
				loginDialog.setMessage(context.getString(ErrorCodeMapper.getErrorResId(rc)));
				loginDialog.setCancelable(false);
				loginDialog.setPositiveButton(R.string.kk_room_login_retry, new LoginRetryListener(this));
				loginDialog.setNegativeButton(R.string.exit, new LoginExitListener(this));
				loginDialog.create().show();
			}

			break;

		default:

			break;
		}
	}
	

	/**
	 * Unregisters only when registration produced an id, then clears the id and the dialog so a
	 * second call does nothing more.
	 */
	@Override
	public final void release() {

		userInfo = null;

		if (listenerId != null) {
			MessageDispatcher.getInstance().unregister(listenerId);
		}
		listenerId = null;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
	

	/**
	 * Shows the loading dialog and sends the uid with kind 33; onMessage handles the reply under
	 * type 10001013.
	 */
	public final void login() {
		loadingDialog.show();
		Log.i("TAG", "user start login");
		HttpManager hs = HttpManager.getInstance();
		hs.createTask10001013(33, userInfo.getUid());
	}

	/**
	 * Shows the loading dialog and sends the whole user record, whose kind is 33; onMessage
	 * handles the reply under type 10001006.
	 */
	public final void register() {
		loadingDialog.show();
		Logger.info(className, "before regist");
		HttpManager hs = HttpManager.getInstance();
		hs.createTask10001006(userInfo);
		
		Logger.info(className, "end regist");
	}

}
