/*
 * Serializable order record holding buyer contact, a postal address split into province, city,
 * district, street and detail, payment and price text, plus coupon, invoice, remark and six
 * service strings. equals and hashCode cover seventeen of these fields with null-safe comparison,
 * so two orders with the same contact, address, payment and text details compare equal.
 */
package com.galmeto.meshow.struct;

import java.io.Serializable;

/**
 * 保存订单相关信息
 * 
 */
public class SubmitOrder implements Serializable {
	/**
	 * orderId (getId/setId) takes part in equals and hashCode.
	 */
	private String orderId;
	private String name; // 姓名
	private String phone; // 手机号
	private String address; // 地址
	private String zipCode; // 邮编
	private String province; // 省
	private String city; // 市
	private String district; // 区
	private String street; // 街道
	private String detail; // 详细描述，包括：楼号、门牌号、小区名、房号
	private String note; // 送货标志
	private String payMethod; // 付款方式
	/**
	 * Kept as text, so equals compares it character by character: "10" and "10.0" make different
	 * orders.
	 */
	private String price; // 金额
	private String email;
	private String couponCode;
	private String invoiceTitle;
	private String remark;
	/**
	 * These six fields take no part in equals or hashCode, so orders that differ only here compare
	 * equal and hash alike.
	 */
	private String opCode, cityCode, webSite, tranStan, orderPageUrl, downloadUrl;
	
	/**
	 *@return 姓名
	 */
	public final String getName() {
		return name;
	}
	/**
	 * @param name 姓名
	 */
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 *@return 手机号
	 */
	public final String getPhone() {
		return phone;
	}
	/**
	 * @param phone 手机号
	 */
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 *@return 地址
	 */
	public final String getAddress() {
		return address;
	}
	/**
	 * @param address 地址
	 */
	public final void setAddress(String address) {
		this.address = address;
	}
	/**
	 *@return 邮编
	 */
	public final String getZipCode() {
		return zipCode;
	}
	/**
	 * @param zipCode 邮编
	 */
	public final void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	/**
	 *@return 省
	 */
	public final String getProvince() {
		return province;
	}
	/**
	 * @param province 省
	 */
	public final void setProvince(String province) {
		this.province = province;
	}
	/**
	 * Compares the seventeen fields one by one, starting with orderId, and returns false at the
	 * first difference. For each field, two nulls match and a null never matches a non-null value.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match: an instance of a subclass never equals a plain SubmitOrder, even when
		// every field is identical.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SubmitOrder other = (SubmitOrder) obj;
		if (orderId == null) {
			if (other.orderId != null) {
				return false;
			}
		} else if (!orderId.equals(other.orderId)) {
			return false;
		}
		if (street == null) {
			if (other.street != null) {
				return false;
			}
		} else if (!street.equals(other.street)) {
			return false;
		}
		if (phone == null) {
			if (other.phone != null) {
				return false;
			}
		} else if (!phone.equals(other.phone)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (province == null) {
			if (other.province != null) {
				return false;
			}
		} else if (!province.equals(other.province)) {
			return false;
		}
		if (city == null) {
			if (other.city != null) {
				return false;
			}
		} else if (!city.equals(other.city)) {
			return false;
		}
		if (address == null) {
			if (other.address != null) {
				return false;
			}
		} else if (!address.equals(other.address)) {
			return false;
		}
		if (zipCode == null) {
			if (other.zipCode != null) {
				return false;
			}
		} else if (!zipCode.equals(other.zipCode)) {
			return false;
		}
		if (note == null) {
			if (other.note != null) {
				return false;
			}
		} else if (!note.equals(other.note)) {
			return false;
		}
		if (payMethod == null) {
			if (other.payMethod != null) {
				return false;
			}
		} else if (!payMethod.equals(other.payMethod)) {
			return false;
		}
		if (price == null) {
			if (other.price != null) {
				return false;
			}
		} else if (!price.equals(other.price)) {
			return false;
		}
		if (email == null) {
			if (other.email != null) {
				return false;
			}
		} else if (!email.equals(other.email)) {
			return false;
		}
		if (couponCode == null) {
			if (other.couponCode != null) {
				return false;
			}
		} else if (!couponCode.equals(other.couponCode)) {
			return false;
		}
		if (invoiceTitle == null) {
			if (other.invoiceTitle != null) {
				return false;
			}
		} else if (!invoiceTitle.equals(other.invoiceTitle)) {
			return false;
		}
		if (detail == null) {
			if (other.detail != null) {
				return false;
			}
		} else if (!detail.equals(other.detail)) {
			return false;
		}
		if (district == null) {
			if (other.district != null) {
				return false;
			}
		} else if (!district.equals(other.district)) {
			return false;
		}
		if (remark == null) {
			if (other.remark != null) {
				return false;
			}
		} else if (!remark.equals(other.remark)) {
			return false;
		}
		// Reached only when all seventeen compared fields match; the six service fields may still
		// differ.
		return true;
	}
	/**
	 *@return 城市
	 */
	public final String getCity() {
		return city;
	}
	/**
	 * @param city 城市
	 */
	public final void setCity(String city) {
		this.city = city;
	}
	/**
	 *@return 区
	 */
	public final String getDistrict() {
		return district;
	}
	/**
	 * @param district 区
	 */
	public final void setDistrict(String district) {
		this.district = district;
	}
	
	
	/**
	 *@return 街道
	 */
	public final String getStreet() {
		return street;
	}
	/**
	 * @param street 街道
	 */
	public final void setStreet(String street) {
		this.street = street;
	}
	
	
	/**
	 * Folds the same seventeen fields as equals in a fixed order, as result = 31 * result + field
	 * hash with null counted as 0, so equal orders always hash alike. A setter on a compared field
	 * changes the hash, so an order stored in a hash-based set or used as a map key should not be
	 * edited while stored there.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Example: with every compared field null, each step only multiplies by 31, giving 31 to
		// the 17th power wrapped to an int.
		int result = 1;
		result = prime * result + ((orderId == null) ? 0 : orderId.hashCode());
		result = prime * result + ((street == null) ? 0 : street.hashCode());
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((province == null) ? 0 : province.hashCode());
		result = prime * result + ((city == null) ? 0 : city.hashCode());
		result = prime * result + ((address == null) ? 0 : address.hashCode());
		result = prime * result + ((zipCode == null) ? 0 : zipCode.hashCode());
		result = prime * result + ((note == null) ? 0 : note.hashCode());
		result = prime * result + ((payMethod == null) ? 0 : payMethod.hashCode());
		result = prime * result + ((price == null) ? 0 : price.hashCode());
		result = prime * result + ((email == null) ? 0 : email.hashCode());
		result = prime * result + ((couponCode == null) ? 0 : couponCode.hashCode());
		result = prime * result + ((invoiceTitle == null) ? 0 : invoiceTitle.hashCode());
		result = prime * result + ((detail == null) ? 0 : detail.hashCode());
		result = prime * result + ((district == null) ? 0 : district.hashCode());
		result = prime * result + ((remark == null) ? 0 : remark.hashCode());
		return result;
	}
	/**
	 *@return 详细描述，包括：楼号、门牌号、小区名、房号
	 */
	public final String getDetail() {
		return detail;
	}
	/**
	 * @param detail 详细描述，包括：楼号、门牌号、小区名、房号
	 */
	public final void setDetail(String detail) {
		this.detail = detail;
	}
	/**
	 *@return 送货标志
	 */
	public final String getNote() {
		return note;
	}
	/**
	 * @param note 送货标志
	 */
	public final void setNote(String note) {
		this.note = note;
	}
	/**
	 * Accessors for orderId under the shorter name id.
	 */
	public final String getId() {
		return orderId;
	}
	public final void setId(String orderId) {
		this.orderId = orderId;
	}
	public final String getEmail() {
		return email;
	}
	public final void setEmail(String email) {
		this.email = email;
	}
	public final String getOpCode() {
		return opCode;
	}
	public final void setOpCode(String opCode) {
		this.opCode = opCode;
	}
	public final String getCityCode() {
		return cityCode;
	}
	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public final String getWebSite() {
		return webSite;
	}
	public final void setWebSite(String webSite) {
		this.webSite = webSite;
	}
	public final String getTranStan() {
		return tranStan;
	}
	public final void setTranStan(String tranStan) {
		this.tranStan = tranStan;
	}
	public final String getOrderPageUrl() {
		return orderPageUrl;
	}
	public final void setOrderPageUrl(String orderPageUrl) {
		this.orderPageUrl = orderPageUrl;
	}
	public final String getDownloadUrl() {
		return downloadUrl;
	}
	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
