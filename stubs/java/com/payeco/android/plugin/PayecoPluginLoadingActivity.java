// Stands in for the Payeco payment plug-in's entry Activity: takes the "upPay.Req" XML, takes no payment, broadcasts
// an unpaid answer ("upPay.Rsp" with respCode 0001) to the request's broadcastAction and closes.
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class PayecoPluginLoadingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = null;
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(new StringReader(getIntent().getStringExtra("upPay.Req")));
            for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlPullParser.START_TAG && "broadcastAction".equals(xml.getName())) {
                    action = xml.nextText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (action != null) {
            sendBroadcast(new Intent(action).putExtra("upPay.Rsp",
                    "<upPay><respCode>0001</respCode></upPay>"));
        }
        finish();
    }
}
