package com.galmeto.meshow.struct;

/**
 * 账户信息
 * 
 */
public final class AccountInfo {
	
	/* 用户余额 */ 
	private int balance; 
	
	/* 账户状态 */ 
	private int status; 
	
	/* 总累计美豆 */ 
	private int total; 
	
	/* 标志 */ 
	private int flag; 
	
	/**
	 * Unlike the other fields, this one has both a getter and a setter.
	 */
	private String description; 
	/* 等级 */
	private int level; 
	/* 标题 */ 
	private String title; 
	/* 累计次数 */ 
	private int count; 
	
	/* 排名 */ 
	private int rank; 
	
	/* 分类 */ 
	private int type; 
	
	/**
	 * Score, like level, title, type, rank and flag, has a setter but no getter here.
	 */
	private int score; 
	
	/* 链接地址 */ 
	private String url; 

	public final String getDescription() {
		return description;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getCount() {
		return count;
	}

	/**
	 * 
	 * @param type
	 *            分类
	 */
	public final void setType(int type) {
		this.type = type;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return 总累计美豆
	 */
	public final int getTotal() {
		return total;
	}

	/**
	 * 
	 * @param count
	 *            累计次数
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * 
	 * @param url
	 *            链接地址
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * @param total
	 *            总累计美豆
	 */
	public final void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @return 用户余额
	 */
	public final int getBalance() {
		return balance;
	}

	/**
	 * @param score
	 *            分数
	 */
	public final void setScore(int score) {
		this.score = score;
	}

	/**
	 * @return 账户状态
	 */
	public final int getStatus() {
		return status;
	}

	/**
	 * 
	 * @param rank
	 *            排名
	 */
	public final void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @param balance
	 *            用户余额
	 */
	public final void setBalance(int balance) {
		// Stored as given. Negative values are not rejected.
		this.balance = balance;
	}

	/**
	 * @param status
	 *            账户状态
	 */
	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param flag
	 *            标志
	 */
	public final void setFlag(int flag) {
		this.flag = flag;
	}
	
}
