/*
 * A plain holder: public setters fill package-private fields, and UpPayXmlBuilder reads those
 * fields directly because it is in the same package.
 */
package com.galmeto.meshow.fillmoney.payeco;

/**
 * The order handed to the Payeco plug-in; UpPayXmlBuilder writes it as the "upPay.Req" XML.
 */
public class UpPay {
	/**
	 * Every field starts null and each setter is optional; a field left null is still written, as
	 * an empty element. Field names match the XML element names one for one, and nothing is
	 * written automatically, so a new field must also be added to UpPayXmlBuilder.build to be
	 * sent.
	 */
	String requestType, broadcastAction, street, email, id, opCode, cityCode, webSite, tranStan, phone,
			orderPageUrl, downloadUrl;

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setBroadcastAction(String broadcastAction) {
		this.broadcastAction = broadcastAction;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOpCode(String opCode) {
		this.opCode = opCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public void setTranStan(String tranStan) {
		this.tranStan = tranStan;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOrderPageUrl(String orderPageUrl) {
		this.orderPageUrl = orderPageUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
