/*
 * Builds the marquee queue from the MsgList JSON array string. Each entry's type chooses a
 * builder, and the resulting MarqueeItem objects are gathered in messages in array order. Type 1
 * goes to parseGiftSend, type 2 goes through GiftInfoParser into a GiftWinItem, and type 4 goes to
 * parseRoomGift. Other types, and entries with no type, are dropped. The Context is handed to
 * every item and also supplies the localized connecting text for sent gifts. messages is replaced
 * on each parse() whose MsgList parses as an array, and stays null until one does.
 */
package com.galmeto.meshow.parser;

import android.content.Context;
import android.text.TextUtils;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.gift.FlyWayGiftItem;
import com.galmeto.meshow.room.gift.GiftBannerItem;
import com.galmeto.meshow.room.gift.GiftWinItem;
import com.galmeto.meshow.room.gift.MarqueeItem;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlyWayParser extends BaseParser {
	private final String tag = "FlyWayParser";

	// 所有的消息队列
	private ArrayList<MarqueeItem> messages;
	private Context context;

	public FlyWayParser(Context context, JSONObject jsonObject) {
		super(jsonObject);
		this.context = context;
	}

	/**
	 * Builds a room-gift banner from one type-4 entry. Every field starts at 0 or an empty string,
	 * so absent keys give those values. Any exception, including a malformed nested JSON string,
	 * yields null, and parse() then skips the entry.
	 */
	private GiftBannerItem parseRoomGift(JSONObject jsonObject) {
		GiftBannerItem item = null;
		try {
			int roomid = 0;
			String roomname = "";
			long time = 0;
			int giftId = 0;
			int userId = 0;
			String userName = "";
			// 富豪等级，歌手等级
			int userGrade = 0;
			int actorGrade = 0;
			long delayTime = 0;
			int valueType = 0;
			long totalMoney = 0;

			if (jsonObject.has("roomId")) {
				roomid = jsonObject.getInt("roomId");
			}
			if (jsonObject.has("roomOwnerNickname")) {
				roomname = jsonObject.getString("roomOwnerNickname");
			}
			if (jsonObject.has("time")) {
				time = jsonObject.getLong("time");
			}
			if (jsonObject.has("delayTime")) {
				delayTime = jsonObject.getLong("delayTime");
			}
			if (jsonObject.has("valueType")) {
				valueType = jsonObject.getInt("valueType");
			}
			if (jsonObject.has("totalMoney")) {
				totalMoney = jsonObject.getLong("totalMoney");
			}

			// sUser is itself a JSON string and is parsed a second time here. An empty string
			// leaves every sender field at its default.
			if (jsonObject.has("sUser")) {
				String str = jsonObject.getString("sUser");
				if (!TextUtils.isEmpty(str)) {
					JSONObject user = new JSONObject(str);

					if (user.has("propList")) {
						String ids = user.getString("propList");
						if (!TextUtils.isEmpty(ids)) {
							JSONArray array = new JSONArray(ids);
							int len = array.length();
							// giftId is the smaller of the first two propList ids: [7, 3, 1] gives
							// 3 because the third is never read, and [7] gives 7. An empty list
							// leaves 0.
							if (len > 0)
								giftId = (Integer) array.get(0);
							if (len > 1)
								giftId = Math.min(giftId,
										(Integer) array.get(1));
						}
					}
					if (user.has("nickname")) {
						userName = user.getString("nickname");
					}
					if (user.has("userId")) {
						userId = user.getInt("userId");
					}
					if (user.has("richLevel")) {
						userGrade = user.getInt("richLevel");
					}
					if (user.has("actorLevel")) {
						actorGrade = user.getInt("actorLevel");
					}
				}
			}
			item = new GiftBannerItem(context, roomid, roomname, time, giftId,
					userId, userName, userGrade, actorGrade, delayTime,
					totalMoney);
			// The priority comes from valueType and the setTime value from totalMoney, the same
			// way as in the other two branches of parse().
			item.setPriority(valueType);
			item.setTime(totalMoney);
		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

	/**
	 * Builds a gift-sent item from one type-1 entry. The sender nickname and gift id come from
	 * sUser, the receiver nickname from dUser, and the unit, name and small icon from gift; each
	 * of the three is a nested JSON string. Missing parts keep empty or zero values, and any
	 * exception returns null.
	 */
	private FlyWayGiftItem parseGiftSend(JSONObject jsonObject) {
		FlyWayGiftItem item = null;
		try {
			String str = null;
			long time = 0;
			int giftCount = 0;

			JSONObject senderObj = null;
			String sNickName = "";
			JSONArray idsObj = null;

			JSONObject gift = null;
			int giftId = 0;
			String receiverName = "";
			String unit = "";
			String smallIcon = "";
			String giftName = "";
			JSONObject receiver = null;
			int valueType = 0;
			long totalMoney = 0;
			if (jsonObject.has("time")) {
				time = jsonObject.getLong("time");
			}
			if (jsonObject.has("count")) {
				giftCount = jsonObject.getInt("count");
			}
			if (jsonObject.has("valueType")) {
				valueType = jsonObject.getInt("valueType");
			}
			if (jsonObject.has("totalMoney")) {
				totalMoney = jsonObject.getLong("totalMoney");
			}
			if (jsonObject.has("sUser")) {
				str = jsonObject.getString("sUser");
				if (!TextUtils.isEmpty(str)) {
					senderObj = new JSONObject(str);

					if (senderObj.has("propList")) {
						str = senderObj.getString("propList");
						if (!TextUtils.isEmpty(str)) {
							idsObj = new JSONArray(str);
							int len = idsObj.length();
							// Same rule as in parseRoomGift: the lower of the first two propList
							// ids, or 0 when the list is empty.
							if (len > 0)
								giftId = (Integer) idsObj.get(0);
							if (len > 1)
								giftId = Math.min(giftId,
										(Integer) idsObj.get(1));
						}
					}
					if (senderObj.has("nickname")) {
						sNickName = senderObj.getString("nickname");
					}
				}
			}
			if (jsonObject.has("dUser")) {
				str = jsonObject.getString("dUser");
				if (!TextUtils.isEmpty(str)) {
					receiver = new JSONObject(str);
					if (receiver.has("nickname")) {
						receiverName = receiver.getString("nickname");
					}
				}
			}

			if (jsonObject.has("gift")) {
				str = jsonObject.getString("gift");
				if (!TextUtils.isEmpty(str)) {
					gift = new JSONObject(str);
					if (gift.has("unit")) {
						unit = gift.getString("unit");
					}
					if (gift.has("giftName")) {
						giftName = gift.getString("giftName");
					}
					if (gift.has("androidSmallIcon")) {
						smallIcon = gift.getString("androidSmallIcon");
					}
				}
			}
			// The connecting text between sender and receiver comes from the kk_gift_presented
			// string resource. A null context makes this line throw, and the catch then returns
			// null.
			item = new FlyWayGiftItem(context, time, giftId, sNickName,
					context.getString(R.string.kk_gift_presented), receiverName,
					giftCount, unit, giftName, smallIcon);
			item.setPriority(valueType);
			item.setTime(totalMoney);
		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

	public final void parse() {
		String str = getString("MsgList");
		Logger.verbose(tag, "fly msg:" + str);
		if (!TextUtils.isEmpty(str)) {
			JSONArray ary = null;
			try {
				ary = new JSONArray(str);
				messages = new ArrayList<MarqueeItem>();
				int len = ary.length();
				for (int i = 0; i < len; i++) {
					// Each entry must be a JSON object. The catch below handles only
					// JSONException.
					JSONObject jsonObj = (JSONObject) ary.get(i);
					if (jsonObj.has("type")) {
						int type = jsonObj.getInt("type");
						Logger.info(tag, "type:" + type);
						switch (type) {
						case 1: // 送礼
							FlyWayGiftItem item = parseGiftSend(jsonObj);
							if (item != null)
								messages.add(item);
							break;
						case 2: // 抽中礼物
							// Type 2 reuses GiftInfoParser on the entry itself, so userInfo, gift,
							// winType, times, count, valueType and totalMoney are read from this
							// object. Unlike the other two branches, the result is added without a
							// null check.
							GiftInfoParser parser = new GiftInfoParser(jsonObj);
							parser.parse();
							String userNickname = parser.getNickname();
							String giftGetName = parser.getGiftName();
							int winType = parser.getWinType();
							int times = parser.getTimes();
							long time = parser.getTime();
							long count = parser.getCount();
							GiftWinItem winItem = new GiftWinItem(context,
									true, time, parser.getPropId(),
									userNickname, giftGetName, winType, times,
									count);
							winItem.setPriority(parser.getValueType());
							winItem.setTime(parser.getTotalMoney());
							messages.add(winItem);
							break;
						case 4: // 房间礼物
							GiftBannerItem gift = parseRoomGift(jsonObj);
							if (gift != null)
								messages.add(gift);
							break;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the list built by the last successful parse(), or null if there was none. The field
	 * itself is returned, so changes made by the caller show in this parser.
	 */
	public final ArrayList<MarqueeItem> getMessages() {
		return messages;
	}
}
