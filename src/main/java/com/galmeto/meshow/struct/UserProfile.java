/*
 * Holds a user's profile: identity, age and place, level values with their start, end, current and
 * next figures, room title, notice and cover, counts, VIP and guard data, photos, medals and a
 * comma-separated id list. The default constructor creates an empty photo list and id builder, and
 * the copy constructor duplicates another profile with fresh containers. addUserId, removeUserId
 * and containsUserId keep the ids as text such as "5,7,9" and match whole ids by wrapping the text
 * in commas. clear drops the avatar, nickname, id builder and photo list.
 */
package com.galmeto.meshow.struct;

import com.galmeto.meshow.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public final class UserProfile implements Serializable {
	private String nickName;

	private String signature = "";

	private int newsId = 0;

	/**
	 * Boxed, so setBalance can store null and getBalance then returns null.
	 */
	private Long balance = 0L;

	private String country = "";

	private String hometown = "";

	private int age = 0;

	private String avatarUrl;

	private int userId;

	private int userLevel;

	private int anchorLevel;

	private int friendCount;

	private int sex = 1;

	private int actorLevel;

	private long actorLevelStart;

	private long actorLevelEnd;

	private long actorLevelCurrent;

	private int richLv;

	private long richLvStart;

	private long richLvEnd;

	private long richLvCurrent;

	private long richLvNext;

	private String roomNotice;

	private String roomCover;

	private String roomTitle;
	
	private int vipFlag;

	/**
	 * Created by both constructors and refilled in place by setPhotos; clear sets it to null.
	 */
	private ArrayList<PhotoInfo> photos;
	
	private String province = "";
	
	private String bio = "";
	
	private int fansCount;
	
	private int followCount;

	private int medalType;

	private long lastTime;

	private long onlineTime;

	private long offlineTime;
	
	private int honorLevel;

	private int guardNum ;

	private int guardCount ;
	
	/**
	 * Comma-separated ids with no trailing comma, as addUserId builds them, for example "5,7,9";
	 * setUserIds stores any text as given.
	 */
	private StringBuilder userIds;

	/**
	 * Null after the default constructor until setMedals is called; the copy constructor always
	 * supplies a list.
	 */
	private ArrayList<UserMedal> medals;

	private int guardLevel = 0;
	
	private int nobleLevel = 0;
	
	private int fansRank = 0;
	
	private int carLevel;

	// Name card fields (10005001).
	private int upgradeFlag;
	private String badgeUrl;
	private long vipRemainTime;
	private int vipState;
	private int visitCount;
	private int totalCount;
	private int playState;
	private int liveType;
	private int price;
	private int priceType;
	private int goodsId;
	private int dynamicCount;
	
	/**
	 * Gives setPhotos, removePhoto and addUserId an existing list and builder to work on; medals
	 * stays null here.
	 */
	public UserProfile() {
		photos = new ArrayList<PhotoInfo>();
		userIds = new StringBuilder();
	}

	/**
	 * copy must be non-null, since its fields are read directly. Strings and the boxed balance are
	 * shared because they are immutable. userIds gets its own builder, and photos and medals get
	 * new lists holding the same PhotoInfo and UserMedal objects. Editing a photo object therefore
	 * shows in both profiles, but adding or removing photos does not.
	 */
	public UserProfile(UserProfile copy) {

		this.balance = copy.balance;
		this.signature = copy.signature;
		this.newsId = copy.newsId;

		this.country = copy.country;
		this.avatarUrl = copy.avatarUrl;
		this.nickName = copy.nickName;
		this.userId = copy.userId;
		this.userLevel = copy.userLevel;
		this.anchorLevel = copy.anchorLevel;
		this.friendCount = copy.friendCount;
		this.sex = copy.sex;
		this.actorLevel = copy.actorLevel;
		this.actorLevelCurrent = copy.actorLevelCurrent;
		this.actorLevelStart = copy.actorLevelStart;
		this.actorLevelEnd = copy.actorLevelEnd;
		this.richLv = copy.richLv;
		this.richLvCurrent = copy.richLvCurrent;
		this.richLvStart = copy.richLvStart;
		this.lastTime=copy.lastTime;
		this.medalType=copy.medalType;
		this.onlineTime=copy.onlineTime;
		this.offlineTime=copy.offlineTime;
		this.richLvEnd = copy.richLvEnd;
		this.richLvNext = copy.richLvNext;
		this.guardNum = copy.guardNum;
		this.guardCount = copy.guardCount;
		this.vipFlag = copy.vipFlag;
		
		this.roomTitle = copy.roomTitle;
		this.roomNotice = copy.roomNotice;
		this.roomCover = copy.roomCover;
		this.carLevel = copy.carLevel;
		this.fansCount = copy.fansCount;
		this.followCount = copy.followCount;
		this.upgradeFlag = copy.upgradeFlag;
		this.badgeUrl = copy.badgeUrl;
		this.vipRemainTime = copy.vipRemainTime;
		this.vipState = copy.vipState;
		this.visitCount = copy.visitCount;
		this.totalCount = copy.totalCount;
		this.playState = copy.playState;
		this.liveType = copy.liveType;
		this.price = copy.price;
		this.priceType = copy.priceType;
		this.goodsId = copy.goodsId;
		this.dynamicCount = copy.dynamicCount;

		this.age = copy.age;
		this.fansRank = copy.fansRank;
		this.province = copy.province;
		this.bio = copy.bio;
		
		this.guardLevel = copy.guardLevel;
		this.nobleLevel = copy.nobleLevel;
		this.userIds = null;
		// A null source id list still yields an empty builder, so the copy always has one.
		if (copy.userIds != null) {
			this.userIds = new StringBuilder(copy.userIds);
		} else {
			this.userIds = new StringBuilder();
		}
	    this.honorLevel = copy.honorLevel;

		this.photos = new ArrayList<PhotoInfo>();
		if (copy.photos != null)
			this.photos.addAll(copy.photos);
		this.medals = new ArrayList<UserMedal>();
		if (copy.medals != null)
			this.medals.addAll(copy.medals);
	}

	public final String getSignature() {
		return signature;
	}

	public final Long getBalance() {
		return balance;
	}

	public final String getCountry() {
		return country;
	}

	/**
	 * 获取年龄
	 */
	
	public final int getAge() {
		return age;
	}
	
	public final int getHonorLevel() {
		return honorLevel;
	}
	
	public final int getVipFlag(){
		return vipFlag;
	}

	public final String getRoomTitle(){
		return roomTitle;
	}

	public final long getLastTime() {
		return lastTime;
	}

	public final int getUpgradeFlag() {
		return upgradeFlag;
	}

	public final void setUpgradeFlag(int value) {
		this.upgradeFlag = value;
	}

	public final String getBadgeUrl() {
		return badgeUrl;
	}

	public final void setBadgeUrl(String value) {
		this.badgeUrl = value;
	}

	public final long getVipRemainTime() {
		return vipRemainTime;
	}

	public final void setVipRemainTime(long value) {
		this.vipRemainTime = value;
	}

	public final int getVipState() {
		return vipState;
	}

	public final void setVipState(int value) {
		this.vipState = value;
	}

	public final int getVisitCount() {
		return visitCount;
	}

	public final void setVisitCount(int value) {
		this.visitCount = value;
	}

	public final int getTotalCount() {
		return totalCount;
	}

	public final void setTotalCount(int value) {
		this.totalCount = value;
	}

	public final int getPlayState() {
		return playState;
	}

	public final void setPlayState(int value) {
		this.playState = value;
	}

	public final int getLiveType() {
		return liveType;
	}

	public final void setLiveType(int value) {
		this.liveType = value;
	}

	public final int getPrice() {
		return price;
	}

	public final void setPrice(int value) {
		this.price = value;
	}

	public final int getPriceType() {
		return priceType;
	}

	public final void setPriceType(int value) {
		this.priceType = value;
	}

	public final int getDynamicCount() {
		return dynamicCount;
	}

	public final void setDynamicCount(int value) {
		this.dynamicCount = value;
	}

	public final void setGoodsId(int value) {
		this.goodsId = value;
	}

	public final void clear() {
		// Afterwards getPhotos and getUserIds return null and containsUserId returns false.
		// addUserId starts a new builder, but setPhotos and removePhoto act on the photos list
		// itself, so they need it non-null.
		this.avatarUrl = null;
		this.nickName = null;
		this.userIds = null;

		if (this.photos != null)
			this.photos.clear();
		this.photos = null;
	}

	public final String getBio() {
		return bio;
	}
	
	public final int getGuardLevel() {
		return guardLevel;
	}
	
	/**
	 *获取贵族等级
	 */
	public final int getNobleLevel() {
		return nobleLevel;
	}

	/**
	 * 获取徽章
	 */
	public final ArrayList<UserMedal> getMedals() {
		return medals;
	}

	/**
	 * 获取关注数
	 */
	public final int getFollowCount() {
		return followCount;
	}
	
	/**
	 * 获取粉丝排行
	 */
	public final int getFansRank() {
		return fansRank;
	}
	

	public final void setPhotos(ArrayList<PhotoInfo> photos) {
		// Copies the elements into the profile's own list instead of keeping the argument; a null
		// argument just empties it.
		if (this.photos != null)
			this.photos.clear();
		if (photos != null)
			this.photos.addAll(photos);
	}

	public final void setUserIds(String userIdsString) {
		this.userIds = null;
		// Replaces the ids with a builder over the given text as is; a null string makes the
		// StringBuilder constructor throw NullPointerException.
		this.userIds = new StringBuilder(userIdsString);
	}

	public final void removePhoto(PhotoInfo info) {
		// Removes the first element equal to info. PhotoInfo does not override equals, so this
		// matches by reference.
		this.photos.remove(info);

	}

	public final void setFriendCount(int value) {
		this.friendCount = value;
	}

	public final void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public final void setBalance(Long value) {
		this.balance = value;
	}

	public final int getFriendCount() {
		return friendCount;
	}

	public final void setFansRank(int value) {
		this.fansRank = value;
	}

	public final void setMedals(ArrayList<UserMedal> value) {
		this.medals = value;
	}

	public final void setAvatarUrl(String value) {
		this.avatarUrl = value;
	}

	public final void setOfflineTime(long offlineTime) {
		this.offlineTime = offlineTime;
	}


	public final int getAnchorLevel() {
		return anchorLevel;
	}

	public final void setAnchorLevel(int value) {
		this.anchorLevel = value;
	}

	public final void setLastTime(long value) {
		this.lastTime = value;
	}

	public final void setNickName(String value) {
		this.nickName = value;
	}

	/**
	 * 获取userLevel(用户等级)
	 */
	public final int getUserLevel() {
		return userLevel;
	}

	public final void setUserLevel(int value) {
		this.userLevel = value;
	}

	public final void setActorLevelStart(long value) {
		this.actorLevelStart = value;
	}

	/**
	 * 设置个人签名
	 * @param value
	 */
	public final void setSignature(String value) {
		this.signature = value;
	}

	/**
	 * 获取medalType
	 */
	public final int getMedalType() {
		return medalType;
	}

	public final void setMedalType(int value) {
		this.medalType = value;
	}

	public final void setActorLevelEnd(long value) {
		this.actorLevelEnd = value;
	}

	/**
	 * 设置国家
	 * @param value
	 */
	public final void setCountry(String value) {
		this.country = value;
	}

	public final long getOnlineTime() {
		return onlineTime;
	}


	/**
	 * 获取粉丝数
	 */
	public final int getFansCount() {
		return fansCount;
	}
	/**
	 * 设置粉丝数
	 * @param value
	 */
	public final void setFansCount(int value) {
		this.fansCount = value;
	}

	public final void setActorLevelCurrent(long value) {
		this.actorLevelCurrent = value;
	}

	public final void setRoomTitle(String roomTitle){
		this.roomTitle = roomTitle;
	}

	public final long getOfflineTime() {
		return offlineTime;
	}

	public final void setGuardNum(int value) {
		this.guardNum = value;
	}

	public final void setRichLvCurrent(long value) {
		this.richLvCurrent = value;
	}

	public final void setRoomNotice(String roomNotice){
		this.roomNotice = roomNotice;
	}

	public final StringBuilder getUserIds() {
		return userIds;
	}

	public final void setGuardCount(int value) {
		this.guardCount = value;
	}

	public final void setRichLvStart(long value) {
		this.richLvStart = value;
	}
	
	public final void setRoomCover(String roomCover){
		this.roomCover = roomCover;
	}

	public final void setUserId(int value) {
		this.userId = value;
	}
	
	/**
	 * @param richLvEnd the richLvEnd to set
	 */
	public final void setRichLvEnd(long richLvEnd) {
		this.richLvEnd = richLvEnd;
	}
	/**
	 * 设置省份
	 * @param province
	 */
	public final void setProvince(String province) {
		this.province = province;
	}

	/**
	 * 获取个人照片
	 */
	public final ArrayList<PhotoInfo> getPhotos() {
		// Returns the live list, or null after clear; changes made through it change the profile.
		return (this.photos != null) ? this.photos : null;
	}

	public final void setSex(int value) {
		this.sex = value;
	}

	public final void setRichLvNext(long richLvNext) {
		this.richLvNext = richLvNext;
	}

	public final void setBio(String value) {
		this.bio = value;
	}

	public final int getGuardNum() {
		return guardNum;
	}

	public final void setActorLevel(int value) {
		this.actorLevel = value;
	}

	public final long getActorLevelStart() {
		return actorLevelStart;
	}

	public final void setRichLv(int value) {
		this.richLv = value;
	}

	public final long getActorLevelEnd() {
		return actorLevelEnd;
	}

	public final void setNewsId(int value) {
		this.newsId = value;
	}

	public final void setAge(int value) {
		this.age = value;
	}

	public final long getRichLvStart() {
		return richLvStart;
	}

	public final long getActorLevelCurrent() {
		return actorLevelCurrent;
	}

	public final void setHonorLevel(int honorLevel) {
		this.honorLevel = honorLevel;
	}

	public final long getRichLvCurrent() {
		return richLvCurrent;
	}

	public final void setVipFlag(int flag){
		this.vipFlag = flag;
	}

	/**
	 * @return the richLvEnd
	 */
	public final long getRichLvEnd() {
		return richLvEnd;
	}

	/**
	 * 是否包含该用户ID
	 * @param userId
	 */
	public final boolean containsUserId(int userId) {
		// Wrapping both sides in commas matches whole ids only. With "15,27", id 5 looks for ",5,"
		// in ",15,27," and finds nothing, while id 27 is found.
		return this.userIds != null && ("," + this.userIds + ",").indexOf("," + userId + ",") != -1;
	}

	public final int getGuardCount() {
		return guardCount;
	}

	public final void addUserId(int userId) {
		// An absent or empty builder starts fresh, so no leading comma appears: empty plus 5 gives
		// "5", then 7 gives "5,7". Duplicates are not checked, so adding 5 again gives "5,7,5".
		if (this.userIds == null || "".equals(this.userIds.toString())) {
			this.userIds = null;
			this.userIds = new StringBuilder();
			this.userIds.append(userId);
		} else {
			this.userIds.append("," + userId);
		}
	}

	public final long getRichLvNext() {
		return richLvNext;
	}

	/**
	 * Removes the first matching id together with one comma. At the start, the comma after it goes:
	 * "5,7,9" minus 5 gives "7,9". Elsewhere, the comma before it goes: minus 7 gives "5,9". A
	 * single "5" becomes empty because StringBuilder.replace clamps the end to the length.
	 */
	public final void removeUserId(int userId) {
		if (this.userIds == null || "".equals(this.userIds.toString())) {
			return;
		}
		String uid = "" + userId;
		// Because of the added leading comma, i is also where the id starts in userIds itself,
		// which is why the replace calls below use i directly.
		int i = ("," + this.userIds + ",").indexOf("," + uid + ",");
		if (i != -1) {
			Logger.info("UserProfile", "ok ,delete this userid:" + userId);
			Logger.info("UserProfile", "replace before->" + this.userIds.toString());
			if (i == 0) {
				this.userIds = this.userIds.replace(i, i + uid.length() + 1, "");
			} else {
				this.userIds = this.userIds.replace(i - 1, i + uid.length(), "");
			}
			Logger.info("UserProfile", "replace after->" + this.userIds.toString());
		} else {
			Logger.info("UserProfile", "not in:" + userId);
		}
	}

    public final int getUserId() {
        return userId;
    }
    
    public final void setGuardLevel(int value) {
    	this.guardLevel = value;
    }
    
    public final String getAvatarUrl() {
        return avatarUrl;
    }
    
    /**
     * 设置贵族等级
     * @param value
     */
    public final void setNobleLevel(int value) {
    	this.nobleLevel = value;
    }

	public final String getNickName() {
		return this.nickName;
	}

	public final void setFollowCount(int value){
		this.followCount = value;
	}

	/**
	 * 获取sex(性别)
	 */
	public final int getSex() {
		return this.sex;
	}

	public final int getActorLevel() {
		return actorLevel;
	}

	public final int getRichLv() {
		return richLv;
	}

	public final int getNewsId() {
		return newsId;
	}

	@Override
	public final String toString() {
		// Lists only the name, id, avatar, sex, news id and the level fields with their bounds.
		return "[nickName=" + nickName + ",richeLvCurrent=" + richLvCurrent + ",richeLvEnd="
				+ richLvEnd + ",richeLvStart=" + richLvStart + ",userId=" + userId + ",avatarUrl="
				+ avatarUrl + ",actorLevelStart=" + actorLevelStart + ",actorLevelCurrent="
				+ actorLevelCurrent + ",actorLevelEnd=" + actorLevelEnd + ",sex=" + sex
				+ ",actorLevel=" + actorLevel + ",richeLv=" + richLv + ",newsId = " + newsId + "]";
	}
}
