/*
 * Reads a broadcast chat message: the content type, the text, the chat type, a fans-rank flag, and
 * a sender and receiver built from the sUserId/sNickname and dUserId/dNickname pairs. Call parse()
 * before the getters. clear() afterward drops the JSON and the parsed references.
 */
package com.galmeto.meshow.parser;

import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.util.Logger;

import org.json.JSONObject;

/**
 * 接收广播消息解析
 * 
 */
public final class MessageParser extends BaseParser {

	private final String tag = "MessageParser";

	// 内容类型
	private int contentType;

	// 聊天内容
	private String content;

	// 聊天类型
	private int chatType;

	// 发送者
	private RoomMember sender;

	// 接收者
	private RoomMember receiver;

	private boolean fansRanked;

	public final boolean isFansRanked() {
		return fansRanked;
	}

	public MessageParser(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final void parse() {
		// 内容类型
		contentType = getInt("contentType");

		content = getString("content");

		Logger.info(tag, "sendTxt content = " + content);
		// 聊天类型
		chatType = getInt("chatType");

		// fansRanked is true only when fansListRank equals 1.
		fansRanked = (getInt("fansListRank") == 1 ? true : false);

		// 发送者编号

		int senderId = getInt("sUserId");
		// 发送者昵称
		String senderNickname = getString("sNickname");
		// A sender is built only when the id is not -1 and the nickname is not null. Otherwise
		// sender keeps its earlier value, which is null on a fresh parser.
		if (senderId != -1 && senderNickname != null) {
			sender = new RoomMember();
			sender.userId = senderId;
			sender.userName = senderNickname;
		}
		// 接收者编号
		int receiverId = getInt("dUserId");
		// 接收者昵称
		String receiverNickname = getString("dNickname");
		// The receiver follows the same rule as the sender.
		if (receiverId != -1 && receiverNickname != null) {
			receiver = new RoomMember();
			receiver.userId = receiverId;
			receiver.userName = receiverNickname;
		}
	}

	public final int getContentType() {
		return contentType;
	}

	public final int getChatType() {
		return chatType;
	}

	public final RoomMember getSender() {
		return sender;
	}

	public final RoomMember getReceiver() {
		return receiver;
	}

	public final String getContent() {
		return content;
	}

	/**
	 * clear() leaves contentType, chatType and fansRanked untouched.
	 */
	public final void clear() {
		json = null;
		sender = null;
		receiver = null;
		content = null;
	}

}
