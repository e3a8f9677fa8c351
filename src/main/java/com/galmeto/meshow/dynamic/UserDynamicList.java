/*
 * Activity that lists one user's dynamics, taken from the "userinfo" extra. onCreate registers
 * with MessageDispatcher, wires the adapter's listeners, builds the reward picker table and queues
 * a request for the first 20 items. onMessage posts loaded pages and reward results to the
 * handler, or shows toasts or a login hint. Results from the detail page patch or remove list
 * items. A returned refresh flag makes onResume reload every page loaded so far.
 */
package com.galmeto.meshow.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.AppContext;
import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.room.poplayout.PopupManager;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.LoginTask;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicList extends Activity implements MessageListener {
	/**
	 * These are the what codes posted to handler: OK_MSG carries a loaded 10006004 page,
	 * REPLY_OK_MSG a successful 10006013 result.
	 */
	private final int OK_MSG = 3;
	private final int REPLY_OK_MSG = 5;
	TaskBuffer loader = new TaskBuffer();
	/**
	 * Key returned by MessageDispatcher.register; onDestroy needs it to unregister.
	 */
	private String cacheKey;
	private DynamicEmoManager fetcher;
	private ImageView avatarView;
	private TextView countText;
	private Button refreshButton;
	private List<PlayerView> dynamicItems;
	DynamicListAdapter adapter;
	ListView listView;
	ProgressBar progressBar;
	TextView hintText;
	int page = 1;
	UserProfile userInfo;
	private final String refurbishKey = "refurbish";
	AudioPlayer player;
	PopupManager popLayout;
	int lastPosition;
	/**
	 * Read from the adapter in onCreate; onResume multiplies it by 20 to reload all items from
	 * page 1.
	 */
	int pageCount;
	String[] tags, giftCounts;
	String[][] tagTable;
	int selected = 0;
	/**
	 * Set by a returned refurbish flag and checked in onResume; it is cleared through
	 * resetNeedRefresh.
	 */
	boolean needRefresh;
	int count;

	@SuppressLint("HandlerLeak")
	Handler handler = new UserDynamicListHandler(this);

	private View.OnClickListener refreshListener = new DetailClickListener(this);
	private View.OnLongClickListener longClickListener = new DeleteLongClickListener(this);
	private View.OnClickListener headClickListener = new PhotoClickListener(this);
	private View.OnClickListener replyClickListener = new VideoClickListener(this);
	private View.OnClickListener moreClickListener = new CommentClickListener(this);
	int pendingPosition = -1;
	private View.OnClickListener itemClickListener = new PickClickListener(this);

	/** 登录框的显示方式 */
	private void showLoginHint() {
		progressBar.setVisibility(View.GONE);
		String loginString = getString(R.string.kk_msg_detail_login);
		// The clickable LoadMoreSpan runs from the offset AppUtils.localeAdjust gives for the full
		// length to the end of the text.
		SpannableString loginContent = new SpannableString(
				getString(R.string.kk_not_login) + loginString);
		loginContent.setSpan(new LoadMoreSpan(this),
				AppUtils.localeAdjust(loginContent.length()),
				loginContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintText.setText(loginContent);
		// LinkMovementMethod is needed for the span to receive taps.
		hintText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Shows the item action menu at the bottom and creates the PopupManager on first use. A menu
	 * already showing a DynamicMenuItem is left in place, so repeated taps do not replace it.
	 */
	static void showActionPopup(UserDynamicList list, PlayerView item) {
		if (list.popLayout == null) {
			list.popLayout = new PopupManager(list.listView);
		}
		if (!list.popLayout.isShowing()
				|| !(list.popLayout.getContent() instanceof DynamicMenuItem)) {
			DynamicMenuItem content = new DynamicMenuItem(list, 2131362794);
			content.setClickListener(new ItemClickListener(list, item));
			list.popLayout.showContent(content);
			list.popLayout.showAtBottom();
		}
	}

	/**
	 * Clears the field and returns the value just stored, so a caller can use it inside an
	 * expression.
	 */
	static boolean resetNeedRefresh(UserDynamicList list) {
		list.needRefresh = false;
		return false;
	}

	/**
	 * Same pattern for lastPosition, returning 0.
	 */
	static int resetLastPosition(UserDynamicList list) {
		list.lastPosition = 0;
		return 0;
	}

	/**
	 * Starts the login activity by class name and closes this list. If the class cannot be loaded,
	 * the trace is printed and the list stays open.
	 */
	static void openLogin(UserDynamicList list) {
		Intent intent;
		try {
			intent = new Intent(list,
					Class.forName("com.galmeto.meshow.account.UserLogin"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		list.startActivity(intent);
		list.finish();
	}

	/**
	 * With login type 0, a LoginTask is started with the stored token unless the activity is
	 * finishing. Any other type shows a non-cancelable dialog whose positive button goes to
	 * PaymentDialogListener.
	 */
	static void showAccountDialog(UserDynamicList list) {
		boolean handled;
		if (AppContext.getInstance().getLoginType() == 0) {
			if (!list.isFinishing()) {
				new LoginTask(list, AppContext.getInstance().getToken()).start();
			}
			handled = true;
		} else {
			handled = false;
		}
		if (!handled) {
			DialogBuilder builder = new DialogBuilder(list);
			builder.setTitle(list.getString(2131362195))
					.setMessage(list.getString(2131362470))
					.setPositiveButton(2131362452,
							new PaymentDialogListener(list))
					.setNegativeButton(2131362209, null);
			builder.setCancelable(Boolean.valueOf(false));
			builder.setOnCancelListener(new CancelListener(list));
			builder.create().show();
		}
	}

	@Override
	public final void onMessage(ServerMessage message) {
		switch (message.getType()) {
		case 10006003:
			// A zero rc means the delete succeeded, and only then is the adapter refreshed.
			if (message.getRc() == 0) {
				AppUtils.showToastById(this, R.string.kk_member_delete_dynamic_ok);
				adapter.refresh();
			} else {
				AppUtils.showToastById(this, R.string.kk_member_delete_dynamic_fail);
			}
			break;
		case 10006004:
			// Replies whose string parameter is 1 are skipped; the parameter must be numeric, or
			// Integer.valueOf throws.
			if (Integer.valueOf(message.getStringParam()) != 1) {
				if (message.getRc() == 0) {
					// The total count from LParam is kept, and the payload is handed to the
					// handler as an OK_MSG message.
					count = message.getLParam();
					android.os.Message msg = new android.os.Message();
					msg.what = OK_MSG;
					msg.obj = message.getObject();
					handler.sendMessage(msg);
				} else {
					if (message.getRc() == 103) {
						showLoginHint();
					} else {
						showLoginHint();
					}
				}
			}
			break;

		case 10006013:
			if (message.getRc() == 0) {
				// arg1 carries LParam and arg2 the parsed second string parameter, which must be
				// numeric.
				android.os.Message msg = handler.obtainMessage();
				msg.what = REPLY_OK_MSG;
				msg.obj = message.getObject();
				msg.arg1 = message.getLParam();
				msg.arg2 = Integer.parseInt(message.getStringParam2());
				handler.sendMessage(msg);
			} else {
				message.getRc();
				AppUtils.showToastById(this, R.string.kk_dynamic_reply_fail);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				// 是否需要重新获取数据
				if (data.hasExtra(refurbishKey)
						&& data.getBooleanExtra(refurbishKey, false)) {
					needRefresh = true;
				}
				break;
			case 61441:
				// A position of -1 means none came back, and nothing changes.
				int position = data.getIntExtra("positionDetailed", -1);
				if (position != -1) {
					// 根据详细页面的删除字段来做本页面数据删除
					if (data.getBooleanExtra("deleteDetailed", false)) {
						adapter.getDataList().remove(position);
					} else {
						// 获取返回数据
						int rewards = data.getIntExtra("rewards", 0);
						int comment = data.getIntExtra("comment", 0);
						// When both counts are zero, this break leaves the switch, so the adapter
						// is not refreshed.
						if (rewards == 0 && comment == 0) {
							break;
						}
						// Nonzero counts overwrite the item's values: rewards through setVolume
						// and comments through setWidth.
						if (rewards != 0) {
							adapter.getDataList().get(position)
									.setVolume(rewards);
						}
						if (comment != 0) {
							// 修改评论数
							adapter.getDataList().get(position).setWidth(comment);
						}
					}
					adapter.refresh();
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = (UserProfile) getIntent().getSerializableExtra("userinfo");
		setContentView(R.layout.kk_dynamic_list);
		cacheKey = MessageDispatcher.getInstance().register(this);

		fetcher = new DynamicEmoManager(this);
		dynamicItems = new ArrayList<PlayerView>();

		avatarView = (ImageView) findViewById(R.id.header_image);
		countText = (TextView) findViewById(R.id.header_text);
		countText.setOnClickListener(new EmptyClickListener(this));
		/** 刷新按钮 */
		refreshButton = (Button) findViewById(R.id.header_refresh_button);
		listView = (ListView) findViewById(R.id.list_view);
		progressBar = (ProgressBar) findViewById(R.id.loading_bar);
		hintText = (TextView) findViewById(R.id.loading_text);
		hintText.setText(R.string.kk_dynamic_loading);
		player = new AudioPlayer(null);
		adapter = new DynamicListAdapter(this, userInfo, dynamicItems, fetcher);
		// The adapter's click, long-click, media, retry, share and like actions each go to their
		// own listener object bound to this activity.
		adapter.setItemClickListener(refreshListener);
		adapter.setItemLongClickListener(longClickListener);
		adapter.setMediaClickListener(headClickListener);
		adapter.setRetryClickListener(replyClickListener);
		adapter.setShareClickListener(itemClickListener);
		adapter.setLikeClickListener(moreClickListener);
		giftCounts = AppContext.getInstance().getRewardCounts();
		String[] emo = AppContext.getInstance().getRewardDescs();
		// The picker has one empty tag with a single row. Each cell joins a count and its
		// description; e.g. count "10" gives "♥x10  " followed by the description. getRewardDescs
		// must have at least as many entries as giftCounts.
		tags = new String[] { "" };
		tagTable = new String[tags.length][giftCounts.length];
		for (int i = 0; i < giftCounts.length; i++) {
			tagTable[0][i] = "♥x" + giftCounts[i] + "  " + emo[i];
		}
		listView.setAdapter(adapter);
		// pageCount is read after setAdapter and later sets the reload size in onResume.
		pageCount = adapter.getPageIndex();

		refreshButton.setVisibility(View.INVISIBLE);
		// The "userinfo" extra is required; without it this line throws.
		String userName = userInfo.getNickName();
		countText.setText(userName + getResources().getString(R.string.kk_dynamic_newest));
		avatarView.setImageResource(R.drawable.kk_ic_back_default);
		avatarView.setOnClickListener(new FinishClickListener(this));

		listView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
		adapter.clearData();
		// Requests page 1 with 20 items, tagged with the app version code and the viewed user's
		// id. A null task is not queued.
		ServerTask task = HttpManager.getInstance().createTask10006004(
				AppUtils.getVersionCode(this), userInfo.getUserId(), page,
				20);
		if (task != null) {
			loader.enqueue(task);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清理注册消息
		if (cacheKey != null) {
			MessageDispatcher.getInstance().unregister(cacheKey);
			cacheKey = null;
		}
		if (fetcher != null) {
			fetcher.release();
			fetcher = null;
		}
		loader.flush();
		if (adapter != null) {
			adapter.releaseImages();
			adapter.releaseLoader();
		}
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	@Override
	protected void onPause() {
		// The adapter's selected index is saved into lastPosition before anything else.
		lastPosition = adapter.getSelectedIndex();
		super.onPause();
		if (player != null) {
			// A clip that is still loading has auto-play turned off and its listener notified
			// through onPrepare. A clip that is playing is stopped.
			if (player.isLoading()) {
				player.disableAutoPlay();
				if (player.getPlayerListener() != null) {
					player.getPlayerListener().onPrepare();
				}
			}
			if (player.isPlaying()) {
				player.stop();
			}
		}
	}

	@Override
	protected void onResume() {
		if (needRefresh) {
			listView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			adapter.clearData();
			// Reloads from page 1 with pageCount * 20 items, so all pages loaded so far come back
			// in one request; e.g. pageCount 3 asks for 60.
			ServerTask task = HttpManager.getInstance().createTask10006004(
					AppUtils.getVersionCode(this), userInfo.getUserId(), 1,
					pageCount * 20);
			if (task != null) {
				loader.enqueue(task);
			}
		}
		AppUtils.setCacheContext(this);
		super.onResume();
	}

}
