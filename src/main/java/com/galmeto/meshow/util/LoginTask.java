/*
 * The constructor keeps only the token. start() stores it on the app context, then creates request
 * 10001013 with the platform type and native uid that UserManager holds at that moment.
 */
package com.galmeto.meshow.util;

import android.app.Activity;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;

/**
 * Logs the stored account in again the way RoomLoginHelper does (open platform and its uid),
 * keeping the given token until the reply replaces it; the reply reaches the screens through
 * MessageDispatcher, so the activity is not needed here.
 */
public final class LoginTask {
	private final String token;

	public LoginTask(Activity activity, String token) {
		this.token = token;
	}

	public final void start() {
		UserManager.getAppContext().setToken(token);
		HttpManager.getInstance().createTask10001013(UserManager.getInstance().getPlatformType(), UserManager.getInstance().getNativeUid());
	}
}
