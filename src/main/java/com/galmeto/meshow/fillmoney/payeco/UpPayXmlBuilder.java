/*
 * build writes the fields in a fixed order into a StringWriter and returns the whole document as
 * one string. IOExceptions come only from the serializer and pass to the caller.
 */
package com.galmeto.meshow.fillmoney.payeco;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes an UpPay as the XML the Payeco plug-in takes under "upPay.Req": <upPay> with one element per field.
 */
public final class UpPayXmlBuilder {
	public static String build(UpPay pay) throws IOException {
		StringWriter writer = new StringWriter();
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(writer);
		// Declares UTF-8 in the prolog; the null standalone argument leaves that attribute out.
		xml.startDocument("UTF-8", null);
		xml.startTag(null, "upPay");
		add(xml, "requestType", pay.requestType);
		add(xml, "broadcastAction", pay.broadcastAction);
		add(xml, "street", pay.street);
		add(xml, "email", pay.email);
		add(xml, "id", pay.id);
		add(xml, "opCode", pay.opCode);
		add(xml, "cityCode", pay.cityCode);
		add(xml, "webSite", pay.webSite);
		add(xml, "tranStan", pay.tranStan);
		add(xml, "phone", pay.phone);
		add(xml, "orderPageUrl", pay.orderPageUrl);
		add(xml, "downloadUrl", pay.downloadUrl);
		xml.endTag(null, "upPay");
		xml.endDocument();
		return writer.toString();
	}

	/**
	 * A null value gives an empty element such as <email /> instead of being skipped, so all
	 * twelve tags are always present. Text content is escaped by the serializer.
	 */
	private static void add(XmlSerializer xml, String name, String value) throws IOException {
		xml.startTag(null, name);
		if (value != null) {
			xml.text(value);
		}
		xml.endTag(null, name);
	}
}
