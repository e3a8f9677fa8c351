/*
 * Holds one lottery entry's display data: its name, draw status, ticket and prize counts,
 * background and cover image URLs, expiry time, type and display sort order. Each field is a plain
 * mutable value that is set and read through accessors. No values are checked or derived, so
 * whatever a caller stores is what later readers get back.
 */
package com.galmeto.meshow.struct;

/**
 * 抽奖信息
 */
public final class LotteryInfo {

	private int lotteryType;
	private String lotteryName;// 抽奖名称
	private int status;// 开奖状态
	private String bgUrl;// 背景图
	private int ticketCount;
	private int giftCount;// 奖品数量
	private long expireTime;// 到期时间
	private String coverUrl;// 封面
	private int sortOrder;// 显示排序

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public final void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public final String getCoverUrl() {
		return coverUrl;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}
	
	public final int getSortOrder(){
		return sortOrder;
	}

	public final void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}

	public final void setLotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}

	public final int getGiftCount() {
		return giftCount;
	}

	public final void setTicketCount(int ticketCount) {
		this.ticketCount = ticketCount;
	}

	public final String getBgUrl() {
		return bgUrl;
	}

	public final void setLotteryType(int lotteryType) {
		this.lotteryType = lotteryType;
	}

	public final String getLotteryName() {
		return lotteryName;
	}
}
