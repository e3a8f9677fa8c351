package com.galmeto.meshow.struct;

/**
 * 商品项
 * 
 * 
 */
public final class GoodsItem {
	/* 商品代码 */
	private int code;
	/* 商品名称 */
	private String name;
	/* 所需美豆总额 */
	private int total;
	/* 文件完整路径 */
	private String icon;
	/* 商品价格 */
	private int price;
	/* 商品折扣 */
	private int discount;
	/* 商品库存 */
	private int stock;
	
	/**
	 * @return 库存
	 */
	public final int getStock() {
		// Returned as set. Negative stock is not rejected.
		return stock;
	}

	/**
	 * @param stock 设置库存
	 */
	public final void setStock(int stock) {
		this.stock = stock;
	}

	/**
	 * @param name
	 *            商品名称
	 */
	public final void setName(String name){
		this.name = name;
	}
	
	/**
	 * @return 商品名称
	 */
	public final String getName(){
		return name;
	}
	
	/**
	 * 
	 * @param code
	 *            商品代码
	 */
	public final void setCode(int code) {
		this.code = code;
	}

	/**
	 * 
	 * @param icon
	 *            文件完整路径
	 */
	public final void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @return total 所需美豆总额
	 */
	public final int getTotal() {
		return total;
	}

	/**
	 * 
	 * @param total
	 *            所需美豆总额
	 */
	public final void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @return icon 文件完整路径
	 */
	public final String getIcon() {
		return icon;
	}
	
	/**
	 * Stored as given, with no check against total.
	 */
	public final void setPrice(int price) {
		this.price = price;
	}
	
	/**
	 * @return price 商品价格
	 */
	public final int getPrice() {
		return price;
	}
	
	/**
	 * Set only, since no getter exists here. The value is not checked.
	 */
	public final void setDiscount(int discount) {
		this.discount = discount;
	}
	
	
}
