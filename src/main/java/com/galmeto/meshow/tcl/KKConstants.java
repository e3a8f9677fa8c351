/*
 * Shared action names and extra keys. They pass user and room details into the room screen, and
 * they carry follow, unfollow and payment results back through broadcast Intents.
 */
package com.galmeto.meshow.tcl;

public class KKConstants {
	public static final String ACTION_FOLLOW = "action_follow";
	public static final String ACTION_CANCEL_FOLLOW = "action_cancel_follow";
	public static final String ACTION_PAY_RESULT = "action_pay_result";

	public static final String KEY_RESULT = "result";
	public static final String KEY_ANCHOR_ID = "anchor_id";
	public static final String KEY_ANCHOR_NAME = "anchor_name";
	public static final String KEY_FOLLOW_CODE = "follow_code";
	public static final String KEY_USER_ID = "userid";
	public static final String KEY_USER_NICK_NAME = "usernickname";
	public static final String KEY_USER_SESSION_ID = "usersessionid";
	public static final String KEY_ROOM_ID = "roomid";
	public static final String KEY_USER_GENDER = "usergender";
	public static final String KEY_IS_FOLLOWED = "isFollowed";
	/**
	 * Pay money and pay channel are read only from ACTION_PAY_RESULT broadcasts, together with
	 * KEY_USER_ID, which is also written into the launch Bundle.
	 */
	public static final String KEY_PAY_MONEY = "pay_money";
	public static final String KEY_PAY_CHANNEL = "pay_channel";
}
