/*
 * Shows a room web page in a WebView. onCreate takes the url and roomid extras and appends the
 * current user's id, nickname and token, plus the room as referrerId, as query parameters. It then
 * loads the page with JavaScript enabled. The page can call back through AndroidInterface to
 * finish this activity or set its result, and the back view is wired to ActivityCloseListener.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

public class RoomActivities extends Activity implements MessageListener {
	static final String TAG = RoomActivities.class.getSimpleName();
	private WebView webView;
	private String url;
	private int roomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.meshow_room_activities);
		
		webView = (WebView) findViewById(R.id.web_view);
		
		findViewById(R.id.back).setOnClickListener(new ActivityCloseListener(this));

		Intent it = getIntent();
		// roomid defaults to -1 when it is absent and is still sent as referrerId.
		roomId = it.getIntExtra("roomid", -1);
		url = it.getStringExtra("url")
				+ "?userId=" + UserManager.getInstance().getUserId()
				+ "&nickname=" + UserManager.getInstance().getNickName() 
				+ "&token=" + UserManager.getInstance().getToken()
				+ "&referrerId=" + roomId;
		// 只记录不带参数的地址，避免 token 进入日志
		Logger.verbose(TAG, "url = " + it.getStringExtra("url"));
		Logger.verbose(TAG, "roomId = " + roomId);
		
		// Registered before loadUrl, so the loaded page sees the object as window.android.
		webView.addJavascriptInterface(new AndroidInterface(this), "android");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	@Override
	public final void onMessage(ServerMessage msg) {

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
