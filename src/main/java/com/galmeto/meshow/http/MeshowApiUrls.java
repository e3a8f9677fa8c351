/*
 * Builds the request URLs for the app's HTTP API. Each public method fills an org.json JSONObject
 * with an integer FuncTag that picks the server operation, usually a fixed platform value of 2,
 * and the call's own fields, then appends the object's JSON text to one of a few fixed entrance
 * addresses as a single query parameter. Most methods read userId and token from the UserManager
 * singleton at call time, so a URL carries whatever session UserManager holds at that moment. A
 * few account methods add an sv field computed by EncodeString.EncodeMD5 over key:value pairs in
 * case-insensitive alphabetical key order; the JSON must carry exactly the same keys. JSON
 * failures are only printed, so a method still returns a URL with whatever fields were put before
 * the failure.
 */
package com.galmeto.meshow.http;

import android.text.TextUtils;

import com.galmeto.engine.utils.EncodeString;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.DeviceInfo;
import com.galmeto.meshow.struct.UserBase;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields: every method builds a fresh JSONObject and a new string per call, so repeated
 * calls with the same session give identical URLs, except where the clock or the device id enters.
 */
public final class MeshowApiUrls {

    /**
     * Needs no session: only FuncTag and platform are sent, so every call returns the same URL.
     */
    public static String getBalanceUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005014);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is appended as it is, not percent-encoded. Only fields that a builder
        // passes through URLEncoder itself are escaped, so the rest of the query keeps its raw
        // braces, quotes and colons.
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Goes to the second host's entrance path rather than the main one, as the money-based payment
     * and card recharge builders below also do.
     */
    public static String getFillPreferentialUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005026);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api8.liveapi.example:8080/api8/entrance?parameter=" + j.toString();
    }

    /**
     * Sends no session fields. A null phoneNum makes JSONObject.put remove the key instead of
     * storing null, so the request then has no phoneNum at all. smsType is passed through
     * unchanged.
     */
    public static String getSmsCodeUrl(String phoneNum, int smsType) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10001022);
            j.put("phoneNum", phoneNum);
            j.put("smsType", smsType);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Unlike getPhoneVerifyUrl further down, this version carries the session's userId and token
     * and no sv signature.
     */
    public static String getVerifyPhoneUrl(String phoneNum, String verifyCode) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10001018);
            j.put("phoneNum", phoneNum);
            j.put("verifyCode", verifyCode);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The md5 flag is forwarded as buildLoginTypeUrl's encode argument. It decides whether user
     * name and password are combined by AppUtils.encodeCredentials or whether the user name alone
     * is sent as the up value.
     */
    public static String getLoginTypeUrl(String mUserName, String password,
                                         int loginType, boolean md5) {
        return buildLoginTypeUrl(mUserName, password, loginType, md5);
    }

    /**
     * Shares its shape with getUserProfileUrl and getUserStatusUrl: the same four fields,
     * differing only in FuncTag.
     */
    public static String getUserInfoUrl () {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10001020);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * userId and token come from the caller, not UserManager. A toUserId of 0 means no target
     * user, and the key is then left out entirely rather than sent as 0. rewardCount is passed as
     * given, with no range check.
     */
    public static String getRewardNewsUrl(int userId, int toUserId, int mNewsId, String token, int mRewardNum) {

        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006013);
            j.put("userId", userId);
            j.put("token", token);
            j.put("newsId", mNewsId);
            j.put("rewardCount", mRewardNum);
            j.put("platform", 2);
            if (toUserId != 0) {
                j.put("toUserId", toUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Same shape as getRewardNewsUrl, plus text. An empty or null comment leaves content out. A
     * non-empty one is percent-encoded as UTF-8, so "a b,c" is stored in the JSON string as
     * a+b%2Cc.
     */
    public static String getCommentNewsUrl(int userId, int toUserId, int mNewsId, String token, String comment) {

        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006005);
            j.put("userId", userId);
            j.put("token", token);
            j.put("newsId", mNewsId);
            if (!TextUtils.isEmpty(comment)) {
                // The puts run in order inside one try, so an encoding failure here would also
                // skip the later platform and toUserId fields. UTF-8 is required on every Java
                // platform, so that branch is not reached in practice.
                j.put("content", URLEncoder.encode(comment, "UTF-8"));
            }
            j.put("platform", 2);
            if (toUserId != 0) {
                j.put("toUserId", toUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * followedIds is passed through as a ready-made string and sent only when non-null and
     * non-empty. The nickname is UTF-8 percent-encoded like other free text. The broad catch also
     * absorbs the encoding exception, and followedIds is then missing because it is put after the
     * nickname.
     */
    public static String getUpdateGenderNicknameUrl(String followedIds, int sex, String nickName) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10001008);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("gender", sex);
            if (!TextUtils.isEmpty(nickName) ) {
                j.put("nickname", URLEncoder.encode(nickName, "UTF-8"));
            }
            if (followedIds != null && !"".equals(followedIds)) {
                j.put("followedIds", followedIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Delegates to buildDpUrl, which falls back to the stored credentials when up is empty.
     */
    public static String getDpUrl(String up, String dp) {
        return buildDpUrl(up, dp);
    }

    /**
     * payMoney is sent as given, with paymentMode 2. referrerId and couponId are optional and
     * omitted unless positive, so 0 and -1 both mean none.
     */
    public static String getPayByMoneyUrl(final int payMoney, int referrerId, int couponId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005028);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("paymentMode", 2);
            j.put("payMoney", payMoney);
            if (referrerId > 0) {
                j.put("referrerId", referrerId);
            }
            if (couponId > 0) {
                j.put("couponId", couponId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api8.liveapi.example:8080/api8/entrance?parameter=" + j.toString();
    }

    /**
     * Differs from getPayByMoneyUrl in four ways: paymentMode 13, a different path on the second
     * host, the query key params instead of parameter, and FuncTag put as a string, so the JSON
     * reads "FuncTag":"10005901" with quotes rather than as a bare number.
     */
    public static String getPaymentS0Url(int payMoney, int referrerId, int couponId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", Integer.toString(10005901));
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("platform", 2);
            j.put("paymentMode", 13);
            j.put("payMoney", payMoney);
            if (referrerId > 0) {
                j.put("referrerId", referrerId);
            }
            if (couponId > 0) {
                j.put("couponId", couponId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api8.liveapi.example:8080/api8/s0?params=" + j.toString();
    }

    /**
     * pictureType is passed through unchecked, together with the session's userId and token.
     */
    public static String getPictureUrl(int pictureType) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10004001);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("pictureType", pictureType);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The userId is the caller's, not UserManager's, and no token is sent. pageIndex is passed as
     * given.
     */
    public static String getUserPhotosUrl(int userId, int pageIndex) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10004003);
            j.put("platform", 2);
            j.put("userId", userId);
            j.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getUploadPhotoUrl(int pictureType, String photoUrl) {

        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10004002);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("photoId", pictureType);
            j.put("photoUrl", photoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getLuckyBagUrl(int cutPrice, int position) {

        JSONObject j = new JSONObject();
        try {
            j.put("token", UserManager.getInstance().getToken());
            j.put("luckyId", cutPrice);
            j.put("idType", position);
            j.put("FuncTag", 10005046);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getFuncPageUrl(int FuncTag, int startIndex, int pageNum) {

        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", FuncTag);
            j.put("platform", 2);
            j.put("userId", startIndex);
            j.put("pageIndex", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Sends a fixed version of 42 alongside the paging fields, as getNewsPraiseUrl also does.
     * inRoom is passed as an int without checks.
     */
    public static String getNewsListUrl(int userId, int pageNo, int pageSize, int inRoom) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006004);
            j.put("userId", userId);
            j.put("version", 42);
            j.put("pageIndex", pageNo);
            j.put("countPerPage", pageSize);
            j.put("inRoom", inRoom);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * userId and token come from the caller rather than UserManager, as in the reward and comment
     * builders, so the URL reflects whatever identity the caller passes.
     */
    public static String getNewsPraiseUrl(int userId, int newsId, String token) {

        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006012);
            j.put("userId", userId);
            j.put("newsId", newsId);
            j.put("token", token);
            j.put("platform", 2);
            j.put("version", 42);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Builds a prepaid card recharge for the second host. payMoney is rmbNum times 100, so 50
     * becomes 5000. cardValue carries amount unchanged, and the card number and password go into
     * the JSON as plain strings. The optional referrer and coupon fields follow the same
     * positive-only rule as the other payments.
     */
    public static String getCardRechargeUrl(int rmbNum, int amount, String cardNo, String pWord, int cardPlatform, int referrerId, int couponId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005017);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("paymentMode", 4);
            j.put("payMoney", rmbNum * 100);
            // The orderId is made on the client from the clock: the date as yyyyMMdd in the
            // default time zone, a fixed middle segment, then the millisecond time divided by 10.
            // For example, 1700000000123 ms gives the suffix 170000000012. Two calls within the
            // same 10 ms produce the same id.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            long time = System.currentTimeMillis();
            j.put("orderId", sdf.format(time) + "-191180-" + time / 10L);
            j.put("cardValue", amount);
            j.put("cardCode", cardNo);
            j.put("cardPwd", pWord);
            j.put("cardType", cardPlatform);
            if (referrerId > 0) {
                j.put("referrerId", referrerId);
            }
            if (couponId > 0) {
                j.put("couponId", couponId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api8.liveapi.example:8080/api8/entrance?parameter=" + j.toString();
    }

    /**
     * context and msgType matter only for type 2. For any other deleteType they are dropped, so
     * callers can pass 0 for them.
     */
    public static String getDeleteMessageUrl(int deleteType, long context, int msgType) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006103);
            j.put("token", UserManager.getInstance().getToken());
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("platform", 2);
            j.put("deleteType", deleteType);
            // only delete type 2 targets a single message
            if (deleteType == 2) {
                j.put("context", context);
                j.put("msgType", msgType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Every car bought here uses the same fixed validity and accessMode values; only carId varies
     * with the call.
     */
    public static String getBuyNormalCarUrl(int carId) {

        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005012);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("carId", carId);
            j.put("validity", 12);
            j.put("accessMode", 1);
            j.put("giveTo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * validity goes out under the key periodOfValidity. referrerId is omitted unless positive, as
     * in the payment builders.
     */
    public static String getBuyPropUrl(int propId, int validity, int referrerId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005010);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("propId", propId);
            j.put("periodOfValidity", validity);
            if (referrerId > 0) {
                j.put("referrerId", referrerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Sends no platform field, unlike most builders here. medalId is a long, so its JSON number
     * may exceed the int range.
     */
    public static String getBuyFamilyMedalUrl(int familyId, int period, long medalId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10008021);
            j.put("token", UserManager.getInstance().getToken());
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("familyId", familyId);
            j.put("period", period);
            j.put("medalId", medalId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The signed text lists FuncTag, loginType, newname, platform, token, up and userId in that
     * order, with the userId value passed separately as the second EncodeMD5 argument. Every value
     * in it must equal what the JSON carries for the same key, except newname, which the JSON
     * holds percent-encoded.
     */
    public static String getChangeNicknameUrl(String newName) {
        // up is the stored credentials string from UserManager. It appears both in the signed text
        // and in the JSON, so both uses must read the same value.
        String up = UserManager.getInstance().getCredentials();
        // sv signs the request parameters before the nickname gets URL-encoded
        String sv = EncodeString.EncodeMD5("FuncTag:" + "40000014"
                + "loginType:" + UserManager.getInstance().getLoginType() + "newname:" + newName + "platform:2" + "token:" + UserManager
                .getInstance().getToken() + "up:" + up + "userId:", "" + UserManager.getInstance().getUserId());

        // If encoding fails, the raw name is kept, and the JSON then carries the same text that
        // was signed.
        try {
            newName = URLEncoder.encode(newName, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 40000014);
            j.put("platform", 2);
            j.put("up", up);
            j.put("loginType", UserManager.getInstance().getLoginType());
            j.put("sv", sv);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("newname", newName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" +
                j.toString();
    }

    /**
     * Delegates to buildModifyPasswordUrl, which pairs the new password with the current session
     * userId.
     */
    public static String getModifyPasswordUrl(String newPwd) {
        return buildModifyPasswordUrl(newPwd);
    }

    /**
     * Needs no session: the family id and the two selectors are passed as given.
     */
    public static String getFamilyRankUrl(int familyId, int rankType, int slotType) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10008003);
            j.put("platform", 2);
            j.put("familyId", familyId);
            j.put("rankType", rankType);
            j.put("slotType", slotType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }


    /**
     * Names the family only through the session user; no family id is sent.
     */
    public static String getFamilyInfoUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10008006);
            j.put("platform", 2);
            j.put("token", UserManager.getInstance().getToken());
            j.put("userId", UserManager.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Join and leave differ only in FuncTag. Like the medal purchase, they send no platform field.
     */
    public static String getFamilyJoinUrl(int familyId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10008005);
            j.put("token", UserManager.getInstance().getToken());
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("familyId", familyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }


    public static String getFamilyLeaveUrl(int familyId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10008007);
            j.put("token", UserManager.getInstance().getToken());
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("familyId", familyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * A userId of 0 means no user filter and drops the key. The page size is fixed at 20, and rn
     * is sent unchanged under the key refresh.
     */
    public static String getNewsFeedUrl(int userId, int pageNo, long rn) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006014);
            if (userId != 0) {
                j.put("userId", userId);
            }
            j.put("pageIndex", pageNo);
            j.put("countPerPage", 20);
            j.put("refresh", rn);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * publishInfo must hold at least three entries: media URL, image URL and optional text at
     * index 2. A shorter or null array throws inside the try. The broad catch then returns a URL
     * missing the field at the bad index and everything after it.
     */
    public static String getPublishMediaUrl(int type, int mediaType, long mediaDur, String[] publishInfo) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006002);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("type", type);
            j.put("mediaType", mediaType);
            j.put("mediaDur", mediaDur);
            j.put("platform", 2);
            j.put("mediaUrl", publishInfo[0]);
            j.put("imageUrl", publishInfo[1]);
            if (!TextUtils.isEmpty(publishInfo[2])) {
                j.put("content", URLEncoder.encode(publishInfo[2], "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The summary request uses the session's token and userId and sends no platform.
     * getNewsDetailUrl below sends only the news id and platform.
     */
    public static String getNewsSummaryUrl(int newsId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006003);
            j.put("newsId", newsId);
            j.put("token", UserManager.getInstance().getToken());
            j.put("userId", UserManager.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getNewsDetailUrl(int newsId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006015);
            j.put("newsId", newsId);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Looks up the account of whatever id is passed, with no token.
     */
    public static String getUserAccountUrl(int userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005001);
            j.put("platform", 2);
            j.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Room and news reports share one FuncTag. The two are told apart only by whether roomId or
     * newsId is sent.
     */
    public static String getReportRoomUrl(int type, int roomId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10003016);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("reportId", type);
            j.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getReportNewsUrl(int type, int newsId, String reason) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10003016);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("reportId", type);
            j.put("newsId", newsId);
            // The one-argument URLEncoder.encode uses the platform default charset. A null reason
            // is put as null, which JSONObject.put treats as removing the key, so no reason field
            // appears.
            j.put("reason", reason == null ? null : URLEncoder.encode(reason));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Free text is UTF-8 encoded into fuzzyString. An empty or null keyword leaves the key out, so
     * the request then carries only FuncTag and platform.
     */
    public static String getSearchUserUrl(String keyword) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10002008);
            j.put("platform", 2);
            try {
                if (!TextUtils.isEmpty(keyword)) {
                    j.put("fuzzyString", URLEncoder.encode(keyword, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Enter and exit differ only in FuncTag, and neither sends platform.
     */
    public static String getRoomEnterUrl(int roomId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10003017);
            j.put("roomId", roomId);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getRoomExitUrl(int roomId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10003018);
            j.put("roomId", roomId);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * userId is sent only when positive, while the token is put unconditionally. A null token
     * would remove the key rather than store null.
     */
    public static String getMyRoomsUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10003015);
            j.put("platform", 2);
            j.put("token", UserManager.getInstance().getToken());
            if (UserManager.getInstance().getUserId() > 0) {
                j.put("userId", UserManager.getInstance().getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * orderId is passed through as a string, without checks or encoding.
     */
    public static String getOrderQueryUrl(String orderId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005027);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getOrderListUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005030);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Config and update-check URLs need no session, and each call returns the same text.
     */
    public static String getConfigUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006016);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getCheckUpdateUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10009001);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();

    }

    /**
     * Uses the default-charset URLEncoder and then doubles every encoded backslash: a\b first
     * becomes a%5Cb and then a%5C%5Cb. An empty or null feedback leaves content out.
     */
    public static String getFeedbackUrl(String feedback) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10007001);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            if(!TextUtils.isEmpty(feedback)) {
                j.put("content", URLEncoder.encode(feedback).replaceAll("%5C", "%5C%5C"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The token is sent only when non-empty, so a report built with no session carries no token
     * key, while userId is always put. appName is UTF-8 encoded; the other device fields go in
     * raw.
     */
    public static String getReportDeviceUrl(DeviceInfo info) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10007003);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            if(!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                j.put("token", UserManager.getInstance().getToken());
            }
            j.put("imei", info.imei);
            j.put("ipSource", info.ipSource);
            j.put("ipVersion", info.ipVersion);
            j.put("model", info.model);
            j.put("release", info.release);
            j.put("screenHeight", info.screenHeight);
            j.put("screenWidth", info.screenWidth);
            j.put("packageName", info.packageName);
            j.put("appName", URLEncoder.encode(info.appName, "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // After serialization, every space in the JSON text is replaced by %20, so a model value
        // "ab cd" becomes ab%20cd. appName holds no spaces by then, because URLEncoder turned them
        // into +.
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString().replaceAll(" ", "%20");
    }

    /**
     * Returns null instead of a URL when the profile or its uid is null, so callers must handle a
     * null result. An empty uid still goes on to buildSignedLoginUrl.
     */
    public static String getSignedLoginUrl(UserBase baseProfile) {
        return baseProfile != null && baseProfile.getUid() != null ? buildSignedLoginUrl(baseProfile) : null;
    }

    /**
     * The queried userId comes from the caller, while the token is the session's.
     */
    public static String getUserLevelUrl(int userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005051);
            j.put("userId", userId);
            j.put("platform", 2);
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Task list, completion and reward builders share the session fields and differ only in
     * FuncTag and the taskId and type values passed through.
     */
    public static String getTaskListUrl(int type) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005020);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getCompleteTaskUrl(int taskId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005021);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getTaskRewardUrl(int taskId, int type) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005022);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("taskId", taskId);
            j.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The passed userId goes out as ucId, while userId carries the session's id.
     */
    public static String getUcInfoUrl(int userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("token", UserManager.getInstance().getToken());
            j.put("ucId", userId);
            j.put("FuncTag", 10005033);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The bag, cars, assets, props and detail builders share one shape: FuncTag, platform and the
     * passed userId, with no token.
     */
    public static String getUserBagUrl(int userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005013);
            j.put("platform", 2);
            j.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getUserCarsUrl(int userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005025);
            j.put("platform", 2);
            j.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getUserAssetsUrl(int userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005052);
            j.put("platform", 2);
            j.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getUserPropsUrl(int userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005019);
            j.put("platform", 2);
            j.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getUserDetailUrl(int userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005042);
            j.put("platform", 2);
            j.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getUserProfileUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10001017);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Each field is compared with the values cached in UserManager before it is put, and the
     * nickname is UTF-8 percent-encoded.
     */
    public static String getUserInfoUpdateUrl(UserProfile profile) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005002);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            // only changed values are sent
            if (!TextUtils.isEmpty(profile.getNickName()) && !profile.getNickName().equals(UserManager.getInstance().getNickName())) {
                try {
                    if(!TextUtils.isEmpty(profile.getNickName())) {
                        j.put("nickname", URLEncoder.encode(profile.getNickName(), "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // -1 marks an unset sex, so it is never sent. For example, sex 1 against a cached 0 is
            // sent, but sex 1 against a cached 1 is not.
            if (profile.getSex() != -1 && profile.getSex() != UserManager.getInstance().getSex()) {
                j.put("gender", profile.getSex());
            }
            if(profile.getVipFlag() != -1 && profile.getVipFlag() != UserManager.getInstance().getCityId()) {
                j.put("city", profile.getVipFlag());
            }
            // The photo is sent whenever it is non-empty, without comparing it to any cached
            // value.
            if(!TextUtils.isEmpty(profile.getAvatarUrl())) {
                j.put("photo", profile.getAvatarUrl());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getUserStatusUrl() {
        JSONObject j = new JSONObject();
        try {

            j.put("FuncTag", 10001016);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Page size, sort order and category are fixed; only pageIndex varies with the call.
     */
    public static String getCategoryListUrl(int page) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10005011);
            j.put("platform", 2);
            j.put("pageIndex", page);
            j.put("numPerPage", 20);
            j.put("orderBy", 0);
            j.put("sortMode", "asc");
            j.put("category", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Sends no platform field, only FuncTag and the session's userId and token.
     */
    public static String getUserTokenUrl() {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10001025);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The followed user's id goes out under the key canceledId.
     */
    public static String getUnfollowUrl(int followedId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10003002);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("canceledId", followedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getFollowListUrl(int followerId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10003001);
            j.put("platform", 2);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("token", UserManager.getInstance().getToken());
            j.put("followedIds", followerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    public static String getNewsListPageUrl(int start, int count, String userId) {
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 10006007);
            j.put("newsId", start);
            j.put("start", count);
            j.put("offset", userId);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * The signed text lists channel, deviceUId, FuncTag, phoneNum, platform, an optional userId,
     * and then verifyCode, whose value is passed separately to EncodeMD5. The JSON holds the same
     * keys.
     */
    public static String getPhoneRegisterUrl(String phoneNum, String verifyCode) {
        int id = UserManager.getInstance().getUserId();
        String paramString = "channel:" + UserManager.getInstance().getChannel() + "deviceUId:" + AppUtils.getDeviceId()+
                "FuncTag:" + "40000011"+ "phoneNum:" + phoneNum + "platform:" + "2";

        // Both the signed text and the JSON include userId only for a positive session id, so they
        // stay in step. An id of 0 ends the text in platform:2verifyCode:, while an id of 55 ends
        // it in platform:2userId:55verifyCode:.
        if(id > 0) {

            paramString += "userId:" + id + "verifyCode:";
        } else {
            paramString += "verifyCode:";
        }
        Logger.info("TAG", "paramString="+paramString);

        String sv = EncodeString.EncodeMD5(paramString,verifyCode);

        JSONObject j = new JSONObject();
        try {
            // channel is signed as its raw string but sent through Integer.valueOf, so it must be
            // a numeric string.
            j.put("channel", Integer.valueOf(UserManager.getInstance().getChannel()));
            // AppUtils.getDeviceId is called separately for the signed text and for the JSON, so
            // both rely on it returning the same value each time.
            j.put("deviceUId", AppUtils.getDeviceId());
            j.put("FuncTag", 40000011);
            j.put("phoneNum", phoneNum);
            j.put("verifyCode", verifyCode);
            j.put("platform", 2);
            if (id > 0) {
                j.put("userId", UserManager.getInstance().getUserId());
            }
            j.put("sv", sv);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Signed counterpart of getVerifyPhoneUrl, with no session fields. Phone 123 and code 456 sign
     * FuncTag:40000010phoneNum:123platform:2verifyCode: with 456 as the second argument.
     */
    public static String getPhoneVerifyUrl(String phoneNum, String verifyCode) {
        String sv = EncodeString.EncodeMD5("FuncTag:" + "40000010" + "phoneNum:" + phoneNum
                + "platform:" + "2" + "verifyCode:", verifyCode);
        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 40000010);
            j.put("phoneNum", phoneNum);
            j.put("verifyCode", verifyCode);
            j.put("platform", 2);
            j.put("sv", sv);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * dp is first wrapped as dp=<value> and run through EncodeString.EncodeUserNameAndPassword.
     * The encoded result, not the raw dp, is what gets signed and sent. The key order dp, FuncTag,
     * platform, token, up, userId follows the same case-insensitive alphabetical pattern as the
     * other signed builders.
     */
    private static String buildDpUrl(String up, String dp) {
        // An empty or null up falls back to the credentials stored in UserManager, so callers can
        // pass null to reuse them.
        if (TextUtils.isEmpty(up)) {
            up = UserManager.getInstance().getCredentials();
        }
        String uri = "dp=" + dp;
        String dp64 = EncodeString.EncodeUserNameAndPassword(uri);

        // With token t1, up u1 and userId 9, the signed text is
        // dp:<dp64>FuncTag:40000008platform:2token:t1up:u1userId: and 9 is passed as the second
        // argument.
        String sv = EncodeString.EncodeMD5("dp:" + dp64
                + "FuncTag:" + "40000008"
                + "platform:" + "2"
                + "token:" + UserManager.getInstance().getToken() + "up:" + up + "userId:", "" + UserManager.getInstance().getUserId());
        JSONObject j = new JSONObject();
        try {
            j.put("dp", dp64);
            j.put("FuncTag", 40000008);
            j.put("platform", 2);
            j.put("token", UserManager.getInstance().getToken());
            j.put("up", up);
            j.put("userId", UserManager.getInstance().getUserId());
            j.put("sv", sv);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * Puts the fields shared by every login type first; the switch then adds the credential field
     * and its signature for the types it knows. Any other loginType yields a URL with no
     * credentials and no sv.
     */
    private static String buildLoginTypeUrl(String mUserName, String password, int loginType, boolean encode) {
        String urlParams = null;
        JSONObject j = new JSONObject();
        try {

            // The device id is added to the JSON and to the signed text under the same null test,
            // so a missing id is left out of both.
            if (AppUtils.getDeviceId() != null) {
                j.put("deviceUId", AppUtils.getDeviceId());
            }
            j.put("FuncTag", 40000002);
            j.put("loginType", loginType);
            j.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String paramString = "";
        if (AppUtils.getDeviceId() != null) {
            paramString = "deviceUId:" + AppUtils.getDeviceId();
        }
        String up;
        String uuid;
        String sv;

        paramString = paramString + "FuncTag:" + "40000002" + "loginType:"
                + loginType + "platform:" + "2";
        // Types -4, -3 and -2 send up, and type 33 sends uuid. In both cases the signed text ends
        // with that key name, and the value is passed as the second EncodeMD5 argument.
        switch (loginType) {
            case -4:
            case -3:
            case -2:
                // With encode false, mUserName is taken as an already prepared up value and
                // password is not used.
                if (encode) {
                    up = AppUtils.encodeCredentials(mUserName, password);
                } else {
                    up = mUserName;
                }
                paramString += "up:";
                // With no device id and type -2, the signed text is
                // FuncTag:40000002loginType:-2platform:2up: and up goes in as the second argument.
                sv = EncodeString.EncodeMD5(paramString, up);
                try {
                    j.put("up", up);
                    j.put("sv", sv);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Type 33 uses only the user name: it becomes uuid=<percent-encoded name> and then
            // goes through EncodeUserNameAndPassword. An empty name leaves uuid null before that
            // call.
            case 33:
                uuid = null;
                try {
                    if (!TextUtils.isEmpty(mUserName)) {
                        uuid = "uuid=" + URLEncoder.encode(mUserName, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Returning null here makes the whole result null, unlike the other catch
                    // blocks, which go on with a partial object.
                    return null;
                }
                up = EncodeString.EncodeUserNameAndPassword(uuid);
                paramString += "uuid:";
                sv = EncodeString.EncodeMD5(paramString, up);
                try {
                    j.put("uuid", up);
                    j.put("sv", sv);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Every path that reaches here returns a URL, including unknown login types; only the
        // encoding failure in case 33 returns null.
        urlParams = "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();

        return urlParams;
    }

    /**
     * The new password is paired with the session userId by AppUtils.encodeCredentials to form up.
     * The signed text runs FuncTag, platform, token and up, and the userId value is passed
     * separately, matching the JSON keys.
     */
    private static String buildModifyPasswordUrl(String password1) {
        String up = AppUtils.encodeCredentials(
                "" + UserManager.getInstance().getUserId(), password1);
        String sv = EncodeString.EncodeMD5(
                "FuncTag:" + "40000012"
                        + "platform:" + "2" + "token:" + UserManager.getInstance().getToken() + "up:" + up + "userId:", "" + UserManager.getInstance().getUserId());

        JSONObject j = new JSONObject();
        try {
            j.put("FuncTag", 40000012);
            j.put("up", up);
            j.put("platform", 2);
            j.put("sv", sv);
            j.put("token", UserManager.getInstance().getToken());
            j.put("userId", UserManager.getInstance().getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

    /**
     * uid becomes uuid=<percent-encoded uid> and is passed through EncodeUserNameAndPassword. That
     * result is both the uuid field and the separately passed last value of the signature.
     */
    private static String buildSignedLoginUrl(UserBase baseProfile) {
        String uid = null;
        try {
            if (!TextUtils.isEmpty(baseProfile.getUid())) {
                uid = "uuid=" + URLEncoder.encode(baseProfile.getUid(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            // As in buildLoginTypeUrl, an encoding failure returns null rather than a partial URL.
            return null;
        }

        // When the uid is empty, uid is never assigned, so EncodeUserNameAndPassword receives
        // null.
        String up = EncodeString.EncodeUserNameAndPassword(uid);
        // sv is computed over the parameters in this fixed order
        String paramString = "channel:" + UserManager.getInstance().getChannel() + "deviceUId:" + AppUtils.getDeviceId()+
                "FuncTag:" + "40000003"+
                "gender:" + baseProfile.getType();
        // nickname, photo and sessionId are added to the signed text and to the JSON under the
        // same tests, so both carry the same optional keys. The signed nickname is the raw name,
        // while the JSON gets it percent-encoded.
        if(!TextUtils.isEmpty(baseProfile.getName())) {
            paramString += "nickname:" +  baseProfile.getName();
        }
        paramString +="openPlatform:" + baseProfile.getKind();
        if(!TextUtils.isEmpty(baseProfile.getExtraInfo())) {
            paramString += "photo:" + baseProfile.getExtraInfo();
        }
        paramString +=  "platform:" + "2";
        if(baseProfile.getSessionKey() != null) {

            paramString += "sessionId:" + baseProfile.getSessionKey();
        }
        // With a session id of 0 the signed text ends in uuid:, and with 7 it ends in
        // userId:7uuid:, matching whether the JSON gets a userId key.
        if(UserManager.getInstance().getUserId() > 0) {
            paramString += "userId:" + UserManager.getInstance().getUserId() + "uuid:";
        } else {
            paramString += "uuid:";
        }
        String sv = EncodeString.EncodeMD5(paramString, up);
        JSONObject j = new JSONObject();

        try {
            // channel is signed as its raw string but sent through Integer.valueOf, so it must be
            // a numeric string here too.
            j.put("channel", Integer.valueOf(UserManager.getInstance().getChannel()));
            j.put("deviceUId", AppUtils.getDeviceId());
            j.put("FuncTag", 40000003);
            j.put("gender", baseProfile.getType());
            try {
                if (!TextUtils.isEmpty(baseProfile.getName())) {
                    j.put("nickname", URLEncoder.encode(baseProfile.getName(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            j.put("openPlatform", baseProfile.getKind());
            if(!TextUtils.isEmpty(baseProfile.getExtraInfo())) {
                j.put("photo", baseProfile.getExtraInfo());
            }
            j.put("platform", 2);
            if(baseProfile.getSessionKey() != null) {

                j.put("sessionId", baseProfile.getSessionKey());
            }
            if (UserManager.getInstance().getUserId() > 0) {
                j.put("userId", UserManager.getInstance().getUserId());
            }
            j.put("uuid", up);
            j.put("sv", sv);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "http://api1.liveapi.example:8080/live/entrance?parameter=" + j.toString();
    }

}
