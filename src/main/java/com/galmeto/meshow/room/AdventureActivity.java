/*
 * Shows the room's adventure list, which arrives through the static setAdventureList and may come
 * before or after the screen exists. The static list and handler link the room to the live screen:
 * setAdventureList stores the list and, when a screen exists, sends it message 1; onCreate shows a
 * stored list at once; onDestroy clears both, so the next screen waits for a new reply. The
 * loading text stays until the list arrives, and an empty list shows the empty text through
 * message 2.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.PageInfo;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;

import java.util.ArrayList;

/** Adventure list of the room (socket 10010243, pushed by ChatRoom); buying one sends 10010244. */
public class AdventureActivity extends Activity {
	static final String TAG = AdventureActivity.class.getSimpleName();
	/** null until the room's reply arrives; an empty list is an empty reply. */
	private static ArrayList<PageInfo> adventureList;
	/**
	 * Non-null only while a screen exists: set in onCreate, cleared in onDestroy.
	 */
	private static Handler handler;

	ProgressBar progressBar;
	ListView listView;
	TextView errorText;
	int roomId;
	int actorLevel;
	private SongListAdapter adapter;

	public static void setAdventureList(ArrayList<PageInfo> list) {
		// A null reply becomes an empty list, so it still counts as an answer and shows the empty
		// text.
		adventureList = list == null ? new ArrayList<PageInfo>() : list;
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}

	final void refreshList() {
		// Needs adventureList to be non-null; onCreate checks it before calling.
		if (adventureList.size() == 0) {
			// The empty text's string id travels as arg1 of message 2.
			handler.sendMessage(handler.obtainMessage(2, R.string.kk_adventure_empty, 0));
		} else {
			adapter.setSongs(adventureList);
			progressBar.setVisibility(View.GONE);
			errorText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/** Visitors get the login prompt instead of the recharge dialog. */
	final boolean promptLoginIfVisitor() {
		// Signed-in users get false and nothing is shown here; true means the login prompt is up.
		if (!UserManager.getInstance().isVisitor()) {
			return false;
		}
		DialogBuilder dlg = new DialogBuilder(this);
		dlg.setTitle(getString(R.string.kk_dialog_hint));
		dlg.setMessage(getString(R.string.kk_visitor_login_tip))
				.setPositiveButton(R.string.kk_login, new LoginRedirectListener2(this, roomId))
				.setNegativeButton(R.string.kk_cancel, null);
		dlg.create().show();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_adventure);
		// Both extras are 0 when the starting intent does not carry them.
		actorLevel = getIntent().getIntExtra("com.galmeto.meshow.room.AdventureActivity.roomlv", 0);
		roomId = getIntent().getIntExtra("com.galmeto.meshow.room.AdventureActivity.roomid", 0);

		((TextView) findViewById(R.id.title_tx)).setText(R.string.kk_adventure_title);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// INVISIBLE rather than GONE, so the button keeps its space in the title bar.
		findViewById(R.id.setting_btn).setVisibility(View.INVISIBLE);

		listView = (ListView) findViewById(R.id.list_view);
		adapter = new SongListAdapter(this);
		adapter.setSongSelectListener(new AdventureBuyListener(this));
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
		errorText = (TextView) findViewById(R.id.no_attention_user_list_tx);
		errorText.setText(R.string.kk_is_loading);
		// Installed before the stored list is shown, because refreshList posts to it when the list
		// is empty.
		handler = new AdventureHandler(this);
		// The list may have arrived before this screen was created.
		if (adventureList != null) {
			refreshList();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Message 2000 is sent only when the screen pauses without finishing, not when it closes.
		if (!isFinishing()) {
			MessageDispatcher.getInstance().dispatch(new ServerMessage(2000, 0, 0, null, null, null));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are removed before the handler is dropped, so none reaches the
		// destroyed screen.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler = null;
		// Clearing the shared list makes the next screen show the loading text until a fresh reply
		// arrives.
		adventureList = null;
		listView.setAdapter(null);
		adapter.clear();
		progressBar = null;
	}
}
