/*
 * Screen that shows one user's fans or follows list, chosen by the functionTag extra. onCreate and
 * onNewIntent read the tag and user id into package-visible static fields, set the title and
 * either show a network-unavailable text or post msgLoad to FansOrFollowsHandler. Results come
 * back through onMessage, since the activity registers itself with MessageDispatcher. A non-empty
 * page is appended to FansAdapter and followed by msgRefresh, an empty first result posts msgEmpty
 * and a failure gives a toast or msgRetry. onDestroy undoes the registration, the adapter, the
 * static image cache and the static request buffer.
 */
package com.galmeto.meshow.main;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.util.ArrayList;

public class FansOrFollows extends ListActivity implements MessageListener {

	private TextView titleView;
	ListView listView;
	ProgressBar progressBar;
	TextView emptyView;
	FansAdapter adapter;

	/**
	 * Handler what codes: msgLoad starts a load, msgRefresh follows each appended page, and
	 * msgRetry and msgEmpty carry a string resource id in arg1.
	 */
	private final int msgLoad = 1;
	private final int msgRetry = 2;
	private final int msgEmpty = 3;
	private final int msgRefresh = 4;

	/**
	 * Key returned by MessageDispatcher.register; onDestroy passes it to unregister and then nulls
	 * it.
	 */
	private String listenerKey;
	private Handler handler;

	private boolean pendingRestore = false;
	private boolean paused = false;

	/**
	 * Static, so the current tag and user id are shared package-wide; each onCreate and
	 * onNewIntent overwrite them from the intent, -1 when an extra is missing.
	 */
	static int functionTag;
	static int userId;

	/**
	 * Static buffer shared by every instance and flushed in onDestroy.
	 */
	static TaskBuffer pendingRequests = new TaskBuffer();

	static final int highlightColor = Color.parseColor("#ff6c00");
	static ImageLoaderBuilder imageLoader;
	private static ImageRequest pictureCacheConfig;

	/**
	 * Builds the static loader with 50 dp turned into pixels by truncating 50 * density (density
	 * 1.5 gives 75), and a picture cache whose memory size comes from ImageCacheFactory2.
	 * onDestroy clears this cache and nulls imageLoader, so this must run again before a later
	 * screen uses it.
	 */
	static public void initPictureCache(Context context) {
		imageLoader = new ImageLoaderBuilder(context,
				(int) (50 * AppConstants.density));
		pictureCacheConfig = new ImageRequest("picture");
		pictureCacheConfig.memCacheSize = ImageCacheFactory2.getMemCacheSize(context);
		imageLoader.setImageCache(ImageCacheFactory.create(context,
				pictureCacheConfig));
	}

	@Override
	public final void onMessage(ServerMessage message) {
		Logger.verbose("FansOrFollows", "onMsg->" + message.getType());
		// Result code 30001005 is checked before the pause check and the type switch: a confirm
		// dialog is shown unless the activity is finishing, and the message goes no further.
		if (message.getRc() == 30001005) {
			if (!isFinishing())
				AppUtils.showConfirmDialog(this, getString(R.string.kk_alert),
						getString(R.string.kk_unopened), false);
			return;
		}
		// While paused, list results are dropped. onResume and onNewIntent clear the flag again.
		if (paused)
			return;

		switch (message.getType()) {
		case 10003003:
		case 10003004:
			// a 10003004 result is only used while that list is the one shown
			if (message.getType() != 10003004 || functionTag == 10003004) {
				// Any message carrying a string param is ignored here.
				if (message.getStringParam() != null)
					return;

				int result = message.getRc();
				if (result == 0) {
					ArrayList list = (ArrayList) message.getObject();
					Logger.info("FansOrFollows", "get fans size=" + (list == null ? 0 : list.size()));
					// && binds tighter than ||, so the page is appended when the list has items,
					// or whenever the adapter is loading even with a null or empty list. Only a
					// non-loading adapter with no items reaches the empty branch.
					if (list != null && list.size() != 0 || adapter.isLoading()) {

						// The max page count is taken from the message's lParam before the page is
						// added.
						adapter.setMaxPage(message.getLParam());

						adapter.appendPage(list);

						if (handler != null)
							handler.sendEmptyMessage(msgRefresh);

						// The message's list is emptied right after appendPage, so appendPage may
						// not keep this list object itself.
						if (list != null)
							list.clear();
					} else {
						Message msg = handler.obtainMessage(msgEmpty);
						msg.what = msgEmpty;
						// The empty text follows the current tag; for any other tag arg1 stays 0
						// from obtainMessage.
						if (functionTag == 10003004)
							msg.arg1 = R.string.kk_no_fans;
						else if (functionTag == 10003003)
							msg.arg1 = R.string.kk_no_follows;
						if (handler != null)
							handler.sendMessage(msg);
					}
				} else {
					Logger.error("FansOrFollows", "get fans failed->" + result);
					int errorStringId = ErrorCodeMapper.getErrorResId(result);
					// While the adapter is loading, the error becomes a toast and loading stops,
					// keeping the shown rows; otherwise the handler gets msgRetry with the error
					// text id in arg1.
					if (adapter.isLoading()) {
						adapter.stopLoading();
						AppUtils.showToast(this, getString(errorStringId));
					} else {
						Message msg = handler.obtainMessage(msgRetry);
						msg.what = msgRetry;
						msg.arg1 = errorStringId;
						if (handler != null)
							handler.sendMessage(msg);
					}
				}
			}
			break;
		case 202: {
			// Type 202 with result 0 only redraws the current rows.
			if (adapter != null && message.getRc() == 0) {
				adapter.notifyDataSetChanged();
			}
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Logger.info("FansOrFollows", "fansorfollows oncreate...");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.fansorfollows);

		titleView = (TextView) findViewById(R.id.title_name);

		ImageView imageView = (ImageView) findViewById(R.id.title_button_left);
		imageView.setImageResource(R.drawable.back_button_style);
		imageView.setOnClickListener(new FinishClickListener2(this));

		findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);

		listView = getListView();
		adapter = new FansAdapter(this);
		listView.setAdapter(adapter);

		progressBar = (ProgressBar) findViewById(R.id.kk_progress);
		emptyView = (TextView) findViewById(R.id.kk_emptyview);

		// This screen takes over a pending forceUpdate flag for its lifetime; onDestroy sets it
		// back to true.
		if (AppConstants.forceUpdate) {
			pendingRestore = true;
			AppConstants.forceUpdate = false;
		}

		// Registered before msgLoad is posted below, so the reply to the first load has a
		// listener.
		listenerKey = MessageDispatcher.getInstance().register(this);

		handler = new FansOrFollowsHandler(this);

		functionTag = getIntent().getIntExtra("functionTag", -1);
		userId = getIntent().getIntExtra("userid", -1);
		Logger.info("FansOrFollows", "mUserId=" + userId + " , functionTag->" + functionTag);
		// If either extra is missing, a no-data dialog is shown and nothing is loaded.
		if (userId == -1 || functionTag == -1) {
			AppUtils.showMessageDialogById(this, R.string.kk_no_data_to_update);
		} else {
			Logger.info("FansOrFollows", "functionTag->" + functionTag);
			// Here ownership comes from comparing the id with the logged-in user's id; onNewIntent
			// uses the mine extra instead.
			boolean isMine = (userId == UserManager.getAppContext().getUserId() ? true
					: false);
			if (functionTag == 10003004) {
				if (isMine)
					titleView.setText(R.string.kk_card_fans);
				else
					titleView.setText(R.string.kk_card_othersfans);
			} else if (functionTag == 10003003) {
				if (isMine)
					titleView.setText(R.string.kk_card_follows);
				else
					titleView.setText(R.string.kk_card_othersfollows);
			}

			// Network type 0 counts as no network: the list and spinner are hidden and the empty
			// view says so; any other type posts msgLoad.
			int networkType = AppUtils.getNetworkType(this);
			int errorMsgId = networkType == 0 ? R.string.kk_network_unavailable
					: -1;
			if (errorMsgId != -1) {
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.kk_network_unavailable);
			} else {
				handler.sendEmptyMessage(msgLoad);
			}
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (pendingRestore)
			AppConstants.forceUpdate = true;

		if (imageLoader != null) {
			imageLoader.getImageCache().clearCache();
			imageLoader = null;
		}

		MessageDispatcher.getInstance().unregister(listenerKey);
		listenerKey = null;

		if (adapter != null)
			adapter.release();
		adapter = null;

		if (listView != null)
			listView.setAdapter(null);
		listView = null;

		progressBar = null;
		emptyView = null;

		handler = null;

		// Flushes the static buffer, which holds requests from every instance, not only this one.
		pendingRequests.flush();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// A click on the adapter's load-more position opens no card.
		if (adapter.isLoadMorePosition(position))
			return;
		int userId = adapter.getUserIdAt(position);
		Intent intent = new Intent(this, NameCard.class);
		// Outside debug mode an existing NameCard is brought to the front instead of stacking a
		// new one.
		if (!AppConstants.debugEnabled) {
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		intent.putExtra("userid", userId);
		startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.info("FansOrFollows", "fansorfollows onNewIntent...");
		// A new intent reuses this instance: the paused flag is cleared and the adapter is reset
		// before the new tag and id are read.
		paused = false;
		functionTag = 0;
		if (adapter != null)
			adapter.reset();

		functionTag = intent.getIntExtra("functionTag", -1);
		userId = intent.getIntExtra("userid", -1);
		Logger.info("FansOrFollows", "mUserId=" + userId + " , functionTag->" + functionTag);

		if (userId == -1 || functionTag == -1) {
			AppUtils.showMessageDialogById(this, R.string.kk_no_data_to_update);
		} else {
			Logger.info("FansOrFollows", "functionTag->" + functionTag);
			boolean isMine = intent.getBooleanExtra("mine", false);
			if (functionTag == 10003004) {
				if (isMine)
					titleView.setText(R.string.kk_card_fans);
				else
					titleView.setText(R.string.kk_card_othersfans);
			} else if (functionTag == 10003003) {
				if (isMine)
					titleView.setText(R.string.kk_card_follows);
				else
					titleView.setText(R.string.kk_card_othersfollows);
			}

			int networkType = AppUtils.getNetworkType(this);
			int errorMsgId = networkType == 0 ? R.string.kk_network_unavailable
					: -1;
			if (errorMsgId != -1) {
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.kk_network_unavailable);
			} else {
				handler.sendEmptyMessage(msgLoad);
			}
		}
	}

	@Override
	protected void onPause() {

		// Set before super.onPause, so list results are dropped from this point on.
		paused = true;

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		paused = false;

		// adapter.resume here pairs with adapter.pause in onStop.
		if (adapter != null)
			adapter.resume();
	}

	@Override
	protected void onStop() {

		super.onStop();

		if (adapter != null)
			adapter.pause();
	}
}
