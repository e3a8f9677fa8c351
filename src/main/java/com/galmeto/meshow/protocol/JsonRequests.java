/*
 * Builds the JSON text of each client request for the chat protocol. Every method makes a fresh
 * JSONObject, puts a fixed MsgTag naming the request kind, a fixed softVersion and the caller's
 * arguments, and returns its toString. Most methods also put platform 2. The class keeps no state.
 * Only the enter-room builder reads shared data, through the AppContext singleton. HeartbeatTask
 * sends the ping built here on every timer tick.
 */
package com.galmeto.meshow.protocol;

import com.galmeto.meshow.AppContext;
import org.json.JSONObject;

public final class JsonRequests {
  
  /**
   * Takes no input, so every call returns the same text; HeartbeatTask relies on this to send the
   * same ping on each tick.
   */
  public static String buildPingRequest() {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010299);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      // A failing put is only printed, and the method still returns whatever keys were added
      // before the throw, so callers always get a string and never an exception.
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * Reads the token from AppContext when it builds the request, so calling before login and after
   * login gives different output.
   */
  public static String buildEnterRoomRequest(int roomId) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010201);
      json.put("roomId", roomId);
      json.put("platform", 2);
      // user credentials are only sent when a token is present
      if (AppContext.getInstance().getToken() != null) {
        json.put("userId", AppContext.getInstance().getUserId());
        json.put("token", AppContext.getInstance().getToken());
      }
      json.put("softVersion", 10027);
      json.put("container", 15);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * Both indices are sent as given; nothing checks that startIndex is at most endIndex or that
   * either is non-negative.
   */
  public static String buildRangeRequest(int startIndex, int endIndex) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010206);
      json.put("platform", 2);
      json.put("startIndex", startIndex);
      json.put("endIndex", endIndex);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  public static String buildBuyRequest(int position, int price, int ucId) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010227);
      json.put("position", position);
      json.put("price", price);
      json.put("ucId", ucId);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * The store flag picks the key for count. For example, store true with count 3 puts
   * "storeHouseCount":3 and no giftCount, while store false puts "giftCount":3 instead. The two
   * keys never appear together.
   */
  public static String buildSendGiftRequest(int giftId, int userId, int count, boolean store) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010208);
      json.put("giftId", giftId);
      json.put("dUserId", userId);
      if (store) json.put("storeHouseCount", count);
      else json.put("giftCount", count);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * The text goes into content unchanged, and contentType is always 1 here; JSONObject escapes
   * quotes and control characters when toString runs.
   */
  public static String buildChatRequest(int type, int userId, String text) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010209);
      json.put("chatType", type);
      json.put("dUserId", userId);
      json.put("contentType", 1);
      json.put("content", text);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * The long timestamp is sent under the key "id", and modType is fixed to the same value that
   * buildStatusRequest uses.
   */
  public static String buildInfoRequest(long timestamp) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010272);
      json.put("id", timestamp);
      json.put("platform", 2);
      json.put("softVersion", 10027);
      json.put("modType", 211);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * Each paging key is sent only for a positive value. For example, index 0 and count 20 give only
   * "c":20, and a zero or negative count leaves c out altogether.
   */
  public static String buildPageRequest(long index, int count) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010263);
      json.put("platform", 2);
      json.put("softVersion", 10027);
      if (index > 0) json.put("i", index);
      if (count > 0) json.put("c", count);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  public static String buildSongRequest(String songId) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010219);
      json.put("platform", 2);
      json.put("songId", songId);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  public static String buildStatusRequest() {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010270);
      json.put("platform", 2);
      json.put("softVersion", 10027);
      json.put("modType", 211);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * Unlike the other builders, this request carries no platform field.
   */
  public static String buildGiftListRequest(int giftVersion) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010207);
      json.put("giftVersion", giftVersion);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * The seatId argument is sent under the key "seatIndex".
   */
  public static String buildSeatRequest(int seatId, int count) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010213);
      json.put("seatIndex", seatId);
      json.put("platform", 2);
      json.put("count", count);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * The page size c is always 30. The start key i is added only when timestamp is positive, so
   * passing 0 asks without a start point.
   */
  public static String buildRoomRequest(long timestamp) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010264);
      json.put("platform", 2);
      json.put("softVersion", 10027);
      if (timestamp > 0) json.put("i", timestamp);
      json.put("c", 30);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * The name is sent under the one-letter key "a".
   */
  public static String buildNameRequest(String myName) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010244);
      json.put("platform", 2);
      json.put("a", myName);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

	public static String buildSyncRequest() {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010266);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
	}

	/**
	 * Has the same shape as buildUserDetailRequest and differs from it only in MsgTag.
	 */
	public static String buildUserRequest(int userId) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010223);
      json.put("userId", userId);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
	}

	public static String buildQueryRequest() {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010216);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
	}

  public static String buildUserDetailRequest(int actorId) {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010224);
      json.put("userId", actorId);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

	/**
	 * Carries only the MsgTag and the two fixed fields, like the sync, query, balance and version
	 * builders.
	 */
	public static String buildConfigRequest() {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010243);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
	}

	public static String buildBalanceRequest() {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010233);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
	}

	public static String buildVersionRequest() {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010269);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
	}

	/**
	 * liveType is always 2; the caller cannot choose it.
	 */
	public static String buildLiveStartRequest() {
    JSONObject json = new JSONObject();
    try {
      json.put("MsgTag", 10010210);
      json.put("liveType", 2);
      json.put("platform", 2);
      json.put("softVersion", 10027);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
	}
}
