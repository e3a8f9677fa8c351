/*
 * Turns a chat message payload into a sender and a receiver RoomMember, each holding an id and a
 * nickname, plus the message text. parse() creates both members anew on every call, so the getters
 * return null until parse() has run.
 */
package com.galmeto.meshow.parser;

import com.galmeto.meshow.room.chat.RoomMember;

import org.json.JSONObject;

/**
 * 聊天消息
 * 
 */
public final class ChatMsgParser extends BaseParser {
	private String content;

	// 发送者
	private RoomMember sender;

	// 接收者
	private RoomMember receiver;

	public ChatMsgParser(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final void parse() {
		
		sender = new RoomMember();
		receiver = new RoomMember();
		// 发送者编号
		sender.userId = getInt("sUserId");
		// 发送者昵称
		sender.userName = getString("sNickname");
		// 接收者编号
		receiver.userId = getInt("dUserId");
		// 接收者昵称
		receiver.userName = getString("dNickname");
		// 消息内容
		content = getString("content");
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
}
