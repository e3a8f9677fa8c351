/*
 * Stores the account in the "session" preferences and device flags in "settings". Each value has a
 * getter that reads with a default and a setter that writes through apply(), which updates the
 * in-memory copy at once and saves to disk in the background. init builds the single static
 * instance, always an AppContext, and getInstance and getAppContext return that same object, so
 * init must run first or both return null. Photos and the purchase, coupon and price values are
 * plain fields, lost when the instance is replaced; logout wipes the session file and the photos
 * but leaves settings.
 */
package com.galmeto.meshow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmeto.meshow.struct.KeyValue;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.struct.UserProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The logged-in session, kept in SharedPreferences: "session" holds the account and is cleared by
 * logout, "settings" holds what belongs to the device (uuid, apk source, tips shown).
 */
public class UserManager {
	/**
	 * Typed as the subclass so getAppContext returns it without a cast.
	 */
	private static AppContext instance;

	final String tag = "UserManager";
	final SharedPreferences prefs;
	final SharedPreferences settings;
	// the preferences keep their listeners weakly
	private final PrefsChangeListener listener;
	private final ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
	private List<KeyValue> paymentOptions;
	/**
	 * The ticket, coupon and purchase values below live only in this instance, not in the
	 * preferences, so they go back to their defaults when init runs again.
	 */
	private long ticketCount;
	private int couponCount;
	private int payState;
	private int goodsId;
	private int price;
	/**
	 * getUnitPrice returns this starting value of 1.
	 */
	private int unitPrice = 1;
	private boolean purchaseBlocked;
	private boolean specialPrivilege;
	private String liveUrl;

	UserManager(Context context) {
		prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
		settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// One listener serves both files, so a change to either preferences file reaches the same
		// object.
		listener = new PrefsChangeListener(this);
		prefs.registerOnSharedPreferenceChangeListener(listener);
		settings.registerOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Makes a new instance over the stored session; getInstance, getAppContext and
	 * AppContext.getInstance all return it.
	 */
	public static void init(Context context) {
		// The application context keeps the long-lived instance from holding an Activity. Calling
		// init again replaces the instance: stored preferences carry over, but in-memory fields
		// such as photos start fresh, and references taken earlier still point at the old object.
		instance = new AppContext(context.getApplicationContext());
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public static UserManager getInstance() {
		return instance;
	}

	public static AppContext getAppContext() {
		return instance;
	}

	public int getUserId() {
		// Returns 0 when no id is stored, which isVisitor treats as no account.
		return prefs.getInt("userId", 0);
	}

	public String getUserIdString() {
		return String.valueOf(getUserId());
	}

	public String getToken() {
		return prefs.getString("token", null);
	}

	public void setToken(String token) {
		// Passing null removes the key, so getToken then returns null; resetSession relies on
		// this.
		prefs.edit().putString("token", token).apply();
	}

	/**
	 * A visitor has no account in the session.
	 */
	public boolean isVisitor() {
		// Independent of isLoggedIn: after resetSession the id stays, so the user is neither a
		// visitor nor logged in until a new token is set.
		return getUserId() <= 0;
	}

	public boolean isLoggedIn() {
		return getToken() != null;
	}

	/**
	 * Takes the account of a login or register reply: id, profile fields, balance, follows and
	 * photos.
	 */
	public void setUser(UserProfile user) {
		// The boxed balance may be null, in which case 0 is stored.
		Long balance = user.getBalance();
		// All fields go through one editor and one apply, so they are written together. Follows
		// become the set of comma-separated parts of the string form of getUserIds(): "12,34"
		// gives {"12", "34"}, the decimal form isFollowing looks up.
		prefs.edit().putInt("userId", user.getUserId()).putString("nickName", user.getNickName())
				.putInt("sex", user.getSex()).putString("avatarUrl", user.getAvatarUrl())
				.putInt("richLevel", user.getRichLv()).putLong("money", balance == null ? 0 : balance)
				.putInt("followCount", user.getFollowCount())
				.putStringSet("follows", new HashSet<String>(Arrays.asList(TextUtils.split(user.getUserIds().toString(), ","))))
				.apply();
		// Photos are kept in memory only, never in the preferences.
		setPhotos(user.getPhotos());
	}

	/**
	 * The account as a profile, or null for a visitor.
	 */
	public UserProfile getCurrentUser() {
		if (isVisitor())
			return null;
		// The profile is rebuilt from the stored fields on each call; cityId and vipType are not
		// copied into it.
		UserProfile user = new UserProfile();
		user.setUserId(getUserId());
		user.setNickName(getNickName());
		user.setSex(getSex());
		user.setAvatarUrl(getAvatarUrl());
		user.setRichLv(getRichLevel());
		user.setBalance(getMoney());
		user.setFollowCount(getFollowCount());
		user.setPhotos(photos);
		return user;
	}

	public String getNickName() {
		return prefs.getString("nickName", null);
	}

	public void setNickName(String nickName) {
		prefs.edit().putString("nickName", nickName).apply();
	}

	/**
	 * 1 male (the default), 0 female.
	 */
	public int getSex() {
		return prefs.getInt("sex", 1);
	}

	public void setSex(int sex) {
		prefs.edit().putInt("sex", sex).apply();
	}

	public int getCityId() {
		return prefs.getInt("cityId", 0);
	}

	public void setCityId(int cityId) {
		prefs.edit().putInt("cityId", cityId).apply();
	}

	public String getAvatarUrl() {
		return prefs.getString("avatarUrl", null);
	}

	public void setAvatarUrl(String url) {
		prefs.edit().putString("avatarUrl", url).apply();
	}

	public int getRichLevel() {
		return prefs.getInt("richLevel", 0);
	}

	public void setRichLevel(int level) {
		prefs.edit().putInt("richLevel", level).apply();
	}

	public int getVipType() {
		return prefs.getInt("vipType", 0);
	}

	public void setVipType(int vipType) {
		prefs.edit().putInt("vipType", vipType).apply();
	}

	/**
	 * The coin balance.
	 */
	public long getMoney() {
		return prefs.getLong("money", 0);
	}

	public void setMoney(long money) {
		prefs.edit().putLong("money", money).apply();
	}

	/**
	 * -2 account, -3 SMS, -4 phone register, 33 open platform; 0 before any login.
	 */
	public int getLoginType() {
		return prefs.getInt("loginType", 0);
	}

	public void setLoginType(int loginType) {
		prefs.edit().putInt("loginType", loginType).apply();
	}

	/**
	 * The encoded user name and password of an account login (the "up" request field).
	 */
	public String getCredentials() {
		return prefs.getString("credentials", null);
	}

	public void setCredentials(String credentials) {
		prefs.edit().putString("credentials", credentials).apply();
	}

	public String getLoginName() {
		return prefs.getString("loginName", null);
	}

	public void saveLoginInfo(String loginName) {
		prefs.edit().putString("loginName", loginName).apply();
	}

	public String getPassword() {
		return prefs.getString("password", null);
	}

	/**
	 * The host's user id an open platform login used, and that platform's login type.
	 */
	public void setOpenPlatform(String uid, int platform) {
		prefs.edit().putString("nativeUid", uid).putInt("platformType", platform).apply();
	}

	public String getNativeUid() {
		return prefs.getString("nativeUid", null);
	}

	/**
	 * -1 when the account did not log in through an open platform.
	 */
	public int getPlatformType() {
		return prefs.getInt("platformType", -1);
	}

	public String getPhoneNumber() {
		return prefs.getString("phoneNumber", null);
	}

	public void setPhoneNumber(String phoneNumber) {
		prefs.edit().putString("phoneNumber", phoneNumber).apply();
	}

	/**
	 * The distribution channel sent with registrations, a number.
	 */
	public String getChannel() {
		// Always "0"; nothing stored changes it.
		return "0";
	}

	public boolean hasDeviceInfo() {
		return prefs.getBoolean("deviceInfoSent", false);
	}

	public void setDeviceInfoSent(boolean sent) {
		prefs.edit().putBoolean("deviceInfoSent", sent).apply();
	}

	public String getDeviceUuid() {
		return settings.getString("deviceUuid", null);
	}

	public void setDeviceUuid(String uuid) {
		settings.edit().putString("deviceUuid", uuid).apply();
	}

	public String getApkSource() {
		return settings.getString("apkSource", null);
	}

	public void setApkSource(String source) {
		settings.edit().putString("apkSource", source).apply();
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss", or null before the first check.
	 */
	public String getLastCheckTime() {
		return settings.getString("lastCheckTime", null);
	}

	public void setLastCheckTime(String time) {
		settings.edit().putString("lastCheckTime", time).apply();
	}

	/**
	 * Ends the login session: the next room entry logs in again. The account stays.
	 */
	public void resetSession() {
		// Only the token goes; the id, profile, follows and credentials stay in the session file.
		setToken(null);
	}

	/**
	 * Forgets the account and everything kept for it.
	 */
	public void logout() {
		// clear() removes every session key, including token, login type, credentials and follows;
		// the settings file keeps the device uuid, apk source and shown-tip flags.
		prefs.edit().clear().apply();
		photos.clear();
	}

	public ArrayList<PhotoInfo> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<PhotoInfo> list) {
		// The list is cleared before copying, so a null argument leaves it empty. Passing the list
		// getPhotos returns would also leave it empty, since that is the same object.
		photos.clear();
		if (list != null)
			photos.addAll(list);
	}

	public void removePhoto(PhotoInfo photo) {
		// Removes the first element equal to the argument, if there is one.
		photos.remove(photo);
	}

	public boolean isFollowing(int userId) {
		// Ids are matched as decimal strings, the form that addFollow and setUser store.
		return prefs.getStringSet("follows", new HashSet<String>()).contains(String.valueOf(userId));
	}

	public void addFollow(int userId) {
		// Copied first because the set getStringSet returns belongs to the preferences and must
		// not be changed in place. Adding an id that is already present changes nothing, and
		// followCount is not adjusted.
		Set<String> follows = new HashSet<String>(prefs.getStringSet("follows", new HashSet<String>()));
		follows.add(String.valueOf(userId));
		prefs.edit().putStringSet("follows", follows).apply();
	}

	public void removeFollow(int userId) {
		// Follows the same copy rule as addFollow; removing an absent id just rewrites the same
		// set.
		Set<String> follows = new HashSet<String>(prefs.getStringSet("follows", new HashSet<String>()));
		follows.remove(String.valueOf(userId));
		prefs.edit().putStringSet("follows", follows).apply();
	}

	public int getFollowCount() {
		return prefs.getInt("followCount", 0);
	}

	public void setFollowCount(int count) {
		prefs.edit().putInt("followCount", count).apply();
	}

	/**
	 * The followed ids above are the only copy, so there is nothing to reload.
	 */
	public void refreshFollows() {
	}

	public int getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(int count) {
		couponCount = count;
	}

	/**
	 * The first-payment offer: 0 not offered yet, 1 offered, 2 paid.
	 */
	public int getPayState() {
		return payState;
	}

	public void setPayState(int state) {
		payState = state;
	}

	/**
	 * Up to three payment methods the first-payment dialog lists.
	 */
	public List<KeyValue> getPaymentOptions() {
		return paymentOptions;
	}

	public void setPaymentOptions(List<KeyValue> options) {
		paymentOptions = options;
	}

	public int getUnitPrice() {
		return unitPrice;
	}

	public void updateTicketCount(long count) {
		ticketCount = count;
	}

	public boolean isPurchaseBlocked() {
		return purchaseBlocked;
	}

	public void setPurchaseBlocked(boolean blocked) {
		purchaseBlocked = blocked;
	}

	public boolean hasSpecialPrivilege() {
		return specialPrivilege;
	}

	public void setSpecialPrivilege(boolean privilege) {
		specialPrivilege = privilege;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int id) {
		goodsId = id;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public boolean isHintShowing() {
		// Shown until dismissHint writes the flag; the flag sits in settings, so logout does not
		// bring the hint back.
		return !settings.getBoolean("hintDismissed", false);
	}

	public void dismissHint() {
		settings.edit().putBoolean("hintDismissed", true).apply();
	}

	public void markWifiTipShown() {
		settings.edit().putBoolean("wifiTipShown", true).apply();
	}

	public void markMobileTipShown() {
		settings.edit().putBoolean("mobileTipShown", true).apply();
	}

	/**
	 * No list of the user's dynamics is kept here to invalidate.
	 */
	public void notifyDynamicChanged() {
	}
}
