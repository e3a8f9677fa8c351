package com.galmeto.meshow.http.protocol;

import com.galmeto.meshow.http.parser.EnterRoomParser;
import com.galmeto.meshow.http.parser.GiftSendParser;
import com.galmeto.meshow.http.parser.RankListParser;
import com.galmeto.meshow.http.parser.SongListParser;
import com.galmeto.meshow.parser.GiftInfoParser;
import com.galmeto.meshow.parser.MessageParser;
import com.galmeto.meshow.parser.RoomMemParser;
import com.galmeto.meshow.parser.TagListParser;
import com.galmeto.meshow.room.RoomPark;
import com.galmeto.meshow.room.RoomSeat;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.gift.MarqueeItem;
import com.galmeto.meshow.room.gift.TimedItem;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.struct.RangeValue;

import java.util.ArrayList;

import org.json.JSONObject;

// Callbacks of the room socket (protocol.ChatClient), delivered on the main thread.
public interface RoomMessageListener {
    void onConnected();

    void onNetworkConnected();

    void onReconnectError();

    void onError(int reason, int functionId);

    void onError(Exception error);

    void onForceExit(int tag, String title, String msg, String str1, String url1, String str2, String url2);

    void onEnterRoom(EnterRoomParser parser);

    void onGetRoomInfo(long allStar);

    void onRefreshBalance(long balance);

    void onChargeResult(long result);

    void onGetRoomMember(RoomMemParser parser);

    void onUserIn(RoomMember mem, boolean isForBarrage, Car car, int memberIndex, int userCount, int guestCount);

    void onUserOut(RoomMember mem, int userCount, int guestCount);

    void onGuestIn(int userCount, int guestCount);

    void onGuestOut(int userCount, int guestCount);

    void onRoleChanged(RoomMember target, RoomMember setter);

    void onUserBanned(RoomMember target, RoomMember setter);

    void onSendTxt(MessageParser parser);

    void onRoomInspectorRemind(MessageParser parser);

    void onRoomInspectorWarning(MessageParser parser);

    void onPrivateText(String text);

    void onSendGift(GiftSendParser parser);

    void onGiftWin(GiftInfoParser parser);

    void onGiftPopRefresh(boolean notify);

    void onRefreshGiftList();

    void onTimedGift(TimedItem item);

    void onMarqueeItems(ArrayList<MarqueeItem> items);

    void onGetRankData(RankListParser parser);

    void onGetSongList(SongListParser parser);

    void onGetAdventuresList(TagListParser parser);

    void onLuckyStar(ArrayList<RangeValue> list);

    void onLuckyStarGiftMsg(long userId, String nickName, String giftName);

    void onLuckyStarRob(Long userId, String userNickname, int giftId, String giftName, int luxury);

    void onSystemNotice(String text);

    void onRoomNotice(String text, String url);

    void onDialog(String title, String msg, String positiveStr, String positiveUrl);

    void onDialogMessage(String msg);

    void onErrorMessage(String msg);

    void onRoomConfig(int config);

    void onUiTask(int msgId);

    void onSeatList(ArrayList<RoomSeat> seatList);

    void onParkList(ArrayList<RoomPark> parkList);

    boolean onSocketMessage(int state, JSONObject bean);
}
