/*
 * Shows a web page in a WebView and lets that page talk to the app. onCreate picks the URL from
 * the intent, hands room URLs to ChatRoom, adds the user's id and token for pages on its own
 * hosts, then loads the page. WebPageClient routes each later navigation the same way and calls
 * updateBridges, so only those hosts get the Application and gameAPIJava script interfaces. Server
 * messages arrive through MessageDispatcher, which is registered in onCreate and unregistered in
 * onDestroy, and type 2013 is passed to the page's script. Progress and errors switch the screen
 * between the page, two progress bars and a tap-to-retry text.
 */
package com.galmeto.meshow.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.room.poplayout.PopupManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ActionWebview extends Activity implements MessageListener {
	static final String TAG = ActionWebview.class.getSimpleName();
	String title;

	/**
	 * Length of the room-page prefix that parseRoomId strips; it must match the literal checked
	 * there with startsWith.
	 */
	private static final int ROOM_URL_PREFIX_LENGTH = "http://show1.example/m/?roomid=".length();

	private static final int ROOM_HOST_PREFIX_LENGTH = "http://show1.example/".length();
	
	/**
	 * Hosts of the pages this program opens here; only their pages get the session and the bridges.
	 */
	private static final List<String> OWN_HOSTS = Arrays.asList("show1.example", "www.showhost.example", "www.liveshow.example");

	private static final int GAME_CODE_K = 32;
	
	private static final int GAME_CODE_L = 32;

	/**
	 * Key returned by MessageDispatcher.register in onCreate; onDestroy unregisters with it and
	 * then clears it, so unregistering runs at most once.
	 */
	private String sessionKey;

	private String url;

	private PopupManager popLayout;
	
	WebView webView;

	TextView titleView;

	ProgressBar progressBar;

	TextView errorView;
	
	ProgressBar secondProgressBar;
	
	/**
	 * Set by JavaScriptInterface.startCustomActivity; onResume acts on it once and then resets it.
	 */
	boolean reloadOnResume;
	
	/**
	 * The current user's fields as strings, rebuilt by fillUserParams in onCreate and again before
	 * a turntable reload.
	 */
	HashMap<String, String> userParams = new HashMap<String, String>();

	/**
	 * Calls the given JS function with <code>param</code>, or with
	 * <code>errorCode</code> when no param is given.
	 */
	void loadErrorJsUrl(String function, String param, int errorCode) {
		// param is placed raw inside the call, so it must already be valid script. For example,
		// function f with an empty param and errorCode 404 gives javascript:f(404). An empty
		// function name loads nothing.
		String jsUrl = null;
		if (!TextUtils.isEmpty(function)) {
			if (!TextUtils.isEmpty(param)) {
				jsUrl = "javascript:" + function + "(" + param + ")";
			} else {
				jsUrl = "javascript:" + function + "(" + errorCode + ")";
			}
		}
		Logger.info(TAG, "loadErrorJsUrl =" + jsUrl);
		if (!TextUtils.isEmpty(jsUrl)) {
			webView.loadUrl(jsUrl);
		}
	}
	
	/**
	 * Opens ChatRoom only for a positive parsed id and reports whether it did. Callers then stop
	 * their own handling: onCreate finishes, and WebPageClient consumes the navigation.
	 */
	private boolean openRoomUrl(String webUrl) {
		boolean roomUrl = false;
		int roomId = parseRoomId(webUrl);
		if (roomId > 0) {
			roomUrl = true;
			Intent intent = new Intent(this, ChatRoom.class);
			intent.putExtra("roomId", roomId);
			startActivity(intent);
		}
		return roomUrl;
	}

	/**
	 * @return room id parsed from <code>url</code>, otherwise 0
	 */
	private static int parseRoomId(String url) {
		int roomIdFromUrl = 0;

		if (TextUtils.isEmpty(url)) {
			Logger.error(TAG, "url error ==>" + url);
		} else {
			try {
				// The longer room-page prefix is checked first because it also starts with the
				// host prefix. The host prefix followed by 123 yields 123. The room prefix
				// followed by 123&x=1 fails to parse and yields 0.
				if (url.startsWith("http://show1.example/m/?roomid=")) {

					// After startsWith, indexOf is always 0, so the cut begins right after the
					// prefix.
					url = url
							.substring(
									url.indexOf("http://show1.example/m/?roomid=")
											+ ROOM_URL_PREFIX_LENGTH,
									url.length());
					// Negative numbers parse too; openRoomUrl rejects them with its positive
					// check.
					roomIdFromUrl = Integer.valueOf(url);
				} else if (url.startsWith("http://show1.example/")) {
					url = url.substring(url
							.indexOf("http://show1.example/")
							+ ROOM_HOST_PREFIX_LENGTH, url.length());
					roomIdFromUrl = Integer.valueOf(url);
				}
			} catch (NumberFormatException e) {
				Logger.info(TAG, "not room url");
			}
			Logger.info(TAG, "roomId=" + roomIdFromUrl);
		}
		return roomIdFromUrl;
	}

	private static boolean isTrustedUrl(String pageUrl) {
		if (TextUtils.isEmpty(pageUrl)) {
			return false;
		}
		// The host must equal an entry of OWN_HOSTS exactly, and the scheme must be http or https.
		// A listed host over https passes. An unlisted subdomain or a file URL fails. A relative
		// URL has a null host and also fails.
		Uri uri = Uri.parse(pageUrl);
		String scheme = uri.getScheme();
		return OWN_HOSTS.contains(uri.getHost())
				&& ("http".equals(scheme) || "https".equals(scheme));
	}

	@SuppressLint("JavascriptInterface")
	private void updateBridges(String pageUrl) {
		// This runs before each load because added or removed interfaces take effect on the next
		// page load. Pages off those hosts get neither Application nor gameAPIJava.
		if (isTrustedUrl(pageUrl)) {
			webView.addJavascriptInterface(new JavaScriptInterface(this), "Application");
			webView.addJavascriptInterface(new GameInterface(this), "gameAPIJava");
		} else {
			webView.removeJavascriptInterface("Application");
			webView.removeJavascriptInterface("gameAPIJava");
		}
	}

	private void fillUserParams(){
		// The map is cleared first so no key keeps an old value. String.valueOf turns a null
		// getter result into the text null, while the token is stored as returned.
		userParams.clear();
		userParams.put("userId", String.valueOf(UserManager.getAppContext().getUserId()));
		userParams.put("token", UserManager.getAppContext().getToken());
		userParams.put("sex", String.valueOf(UserManager.getAppContext().getSex()));
		userParams.put("avatarUrl", String.valueOf(UserManager.getAppContext().getAvatarUrl()));
		userParams.put("currentMoney", String.valueOf(UserManager.getAppContext().getMoney()));
		userParams.put("nickName", String.valueOf(UserManager.getAppContext().getNickName()));
		userParams.put("phoneNumber", String.valueOf(UserManager.getAppContext().getPhoneNumber()));
		userParams.put("richLv", String.valueOf(UserManager.getAppContext().getRichLevel()));
		userParams.put("vipType", String.valueOf(UserManager.getAppContext().getVipType()));
	}

	/** Hides the page and shows the progress bars and the retry text. */
	void showRetryLayout() {
		if (webView.getVisibility() == View.VISIBLE) {
			webView.setVisibility(View.INVISIBLE);
		}
		if (secondProgressBar.getVisibility() == View.GONE) {
			secondProgressBar.setVisibility(View.VISIBLE);
		}
		if (errorView.getVisibility() == View.GONE) {
			errorView.setVisibility(View.VISIBLE);
		}
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the page again and hides the progress bars and the retry text. */
	void hideRetryLayout() {
		if (webView.getVisibility() == View.INVISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}
		if (secondProgressBar.getVisibility() == View.VISIBLE) {
			secondProgressBar.setVisibility(View.GONE);
		}
		if (errorView.getVisibility() == View.VISIBLE) {
			errorView.setVisibility(View.GONE);
		}
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onMessage(final ServerMessage message) {
		Logger.info(TAG, "onmsg type="+message.getType());
		// Only type 2013 is handled; any other type is logged and ignored.
		switch (message.getType()) {
			case 2013:
				String result = message.getStringParam();
				Logger.info(TAG, "onMessage ="+result);
				// escape so the data stays inside the quoted JS string
				String escaped = result == null ? null
						: result.replace("\\", "\\\\").replace("'", "\\'");
				// The replace order matters: backslashes are doubled first and quotes escaped
				// second, so it's becomes it\'s without its new backslash being doubled again. A
				// null result is sent as the text null.
				String loadJsUrl = "javascript:gameAPIJS.onMessage('" + escaped + "')";
				Logger.info(TAG, "loadJsUrl ="+loadJsUrl);
				webView.loadUrl(loadJsUrl);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Closes the activity directly rather than stepping back through the WebView's history.
		finish();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_webview);
		// Registration happens before any early return, so onDestroy can always unregister with
		// sessionKey.
		sessionKey = MessageDispatcher.getInstance().register(this);
		
		// The turntable title selects a fixed page and ignores any URL extra.
		if(getString(R.string.kk_turntable)
				.equals(getIntent().getStringExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title"))){
			url = "http://show1.example/Share/mobile/game/turntable/turntableImages_Final.html";
		}else{
			url = getIntent().getStringExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url");
		}
		
		Logger.info(TAG, "url=" + url);

		// With no URL the dialog is shown and setup stops here, leaving webView null. onResume and
		// onDestroy check for that.
		if (TextUtils.isEmpty(url)) {
			AppUtils.showMessageDialogById(ActionWebview.this,
					R.string.kk_canot_open_url);
			return;
		}

		// A room URL hands off to ChatRoom and finishes. The setup below still runs, but the
		// isFinishing check skips the load.
		boolean openRoom = openRoomUrl(url);

		if (openRoom) {
			this.finish();
		} else {
			String ac = url;

			if (ac == null) {
				ac = null;
			} else {

				// Session parameters are added only for a logged-in user with a token and a page
				// on OWN_HOSTS. For example, page becomes page?userid=7&token=t, and page?a=1
				// becomes page?a=1&userid=7&token=t.
				if (UserManager.getAppContext().getUserId() > 0 && UserManager.getAppContext().getToken() != null && isTrustedUrl(ac)) {

					if (!ac.contains("?")) {
						ac = ac + "?";
					} else {
						ac = ac + "&";
					}

					ac = ac + "userid=" + UserManager.getAppContext().getUserId() + "&token=" + UserManager.getAppContext().getToken();
				}
			}

			if (ac != null) {
				url = ac;
			}
		}

		titleView = (TextView) findViewById(R.id.title);

		ImageView backView = (ImageView) findViewById(R.id.back);
		backView.setImageResource(2130838235);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.right_layout).setVisibility(View.INVISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.bar);
		secondProgressBar = (ProgressBar) findViewById(R.id.second_bar);
		errorView = (TextView) findViewById(R.id.retry);

		title = getIntent().getStringExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title");

		popLayout = new PopupManager(findViewById(R.id.pop_layout));
		webView = (WebView) findViewById(R.id.web_view);
		// The WebView stays hidden until ProgressChromeClient reports 100 percent with no error
		// text showing.
		webView.setVisibility(View.INVISIBLE);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setClickable(true);
		webView.setDownloadListener(new DownloadStartListener());
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new WebPageClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		// Bridges are set here for the first URL; WebPageClient updates them on each later
		// navigation.
		updateBridges(url);

		fillUserParams();

		if (!isFinishing() && !TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}

		AppUtils.setAppContext(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The cache is cleared, including disk files, before destroy; after destroy the
			// WebView must not be used.
			webView.clearCache(true);
			webView.destroy();
		}
		if (sessionKey != null) {
			MessageDispatcher.getInstance().unregister(sessionKey);
			sessionKey = null;
		}
	};

	private class DownloadStartListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			try {
				// Downloads are handed to another app by viewing the URL with its MIME type. If no
				// app can handle it, the cannot-open dialog is shown.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				final Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, mimetype);
				startActivity(intent);
			} catch (Exception e) {
				AppUtils.showMessageDialogById(ActionWebview.this,
						R.string.kk_canot_open_url);
			}
		}
	}

	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the page is revealed only while errorView is GONE, so a failed load stays
			// hidden behind the retry text; both bars become INVISIBLE either way.
			if (newProgress == 100) {
				if (errorView.getVisibility() == View.GONE) {
					webView.setVisibility(View.VISIBLE);
					webView.setEnabled(true);
				}
				progressBar.setVisibility(View.INVISIBLE);
				secondProgressBar.setVisibility(View.INVISIBLE);
			} else {
				// Both bars being INVISIBLE marks a finished earlier load, so a new load shows
				// only the primary bar.
				if (progressBar.getVisibility() == View.INVISIBLE && secondProgressBar.getVisibility() == View.INVISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
					secondProgressBar.setVisibility(View.GONE);
				}
			}
		}
	}

	private class WebPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Either close marker anywhere in the URL ends the activity instead of loading the
			// page.
			if (!TextUtils.isEmpty(url)
					&& (url.contains("liveroom=close") || url.contains("actionview=close"))) {
				ActionWebview.this.finish();
				return true;
			}

			if (openRoomUrl(url)) {
				return true;
			}

			// Every other URL is loaded in this WebView after its bridges are set. Returning true
			// keeps the WebView from loading the URL a second time on its own.
			updateBridges(url);
			webView.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Logger.info(TAG, "onReceivedError url=" + failingUrl);
			// On error the page is hidden and disabled and the retry text is shown;
			// ProgressChromeClient will not reveal the page while errorView stays visible.
			progressBar.setVisibility(View.VISIBLE);
			secondProgressBar.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			webView.setEnabled(false);
			errorView.setVisibility(View.VISIBLE);
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retries the WebView's current URL, or the activity's url field when the
					// WebView has none; with neither, the tap does nothing.
					String webUrl = webView.getUrl();
					if (webUrl == null && url != null) {
						webUrl = url;
					}
					if (webUrl == null) {
						return;
					} else {
						webView.loadUrl(webUrl);
					}
				}
			});
		}
	};


	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs only after startCustomActivity set the flag. The turntable page is reloaded with
		// refreshed userParams; other pages get their own onResume function called, if they define
		// one.
		if(webView != null &&reloadOnResume){
			if(getString(R.string.kk_turntable).equals(title)){
				String url = "javascript:location.reload()";
				fillUserParams();
				webView.loadUrl(url);
				Logger.info(TAG,
						"load js=" + url);
			}else{
				String url = "javascript:window.hasOwnProperty(\"onResume\") ? onResume() : void(0)";
				webView.loadUrl(url);
				Logger.info(TAG,
						"load js=" + url);
			}
		}
		
		// Reset on every resume, so a later resume with no new launch does nothing.
		reloadOnResume = false;
	}

}
