/*
 * Shows the room's song list, delivered through the static setSongList, which can run before or
 * after the screen is created. The static songList and handler are shared between the room that
 * pushes the list and the one live screen; setSongList posts message 1 only while a screen exists,
 * and otherwise onCreate picks the stored list up. An empty reply shows the empty text through
 * message 2, and onDestroy resets both statics so a later screen waits for a new list.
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
import java.util.List;

/** Song list of the room (socket 10010216, pushed by ChatRoom); choosing a song sends 10010219. */
public class ChoiceSong extends Activity {
	static final String TAG = ChoiceSong.class.getSimpleName();
	/** null until the room's reply arrives; an empty list is an empty reply. */
	private static List<PageInfo> songList;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while a screen exists.
	 */
	private static Handler handler;

	ListView songListView;
	ProgressBar loadingView;
	TextView errorTextView;
	int roomId;
	int actorLevel;
	private ChoiceSongAdapter adapter;

	public static void setSongList(List<PageInfo> list) {
		// A null reply is stored as an empty list, so it counts as an answer and shows the empty
		// text.
		songList = list == null ? new ArrayList<PageInfo>() : list;
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}

	final void setSongsData() {
		// Needs songList to be non-null; onCreate checks it before calling.
		if (songList.size() == 0) {
			// The empty text's string id is carried as arg1 of message 2.
			handler.sendMessage(handler.obtainMessage(2, R.string.kk_song_empty, 0));
		} else {
			adapter.setSongs(songList);
			loadingView.setVisibility(View.GONE);
			errorTextView.setVisibility(View.GONE);
			songListView.setVisibility(View.VISIBLE);
		}
	}

	/** Visitors get the login prompt instead of the recharge dialog. */
	final boolean promptLoginIfVisitor() {
		// Returns false for signed-in users without showing anything; true means the login prompt
		// was shown.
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
		// Uses the adventure screen's layout with a different title.
		setContentView(R.layout.act_adventure);
		// Both extras are 0 when the starting intent does not carry them.
		actorLevel = getIntent().getIntExtra("com.galmeto.meshow.room.ChoiceSong.roomLv", 0);
		roomId = getIntent().getIntExtra("com.galmeto.meshow.room.ChoiceSong.roomId", 0);

		((TextView) findViewById(R.id.title_tx)).setText(R.string.kk_song_title);
		findViewById(R.id.back_btn).setOnClickListener(new ChoiceSongCloseListener(this));
		// INVISIBLE keeps the hidden button's space in the title bar.
		findViewById(R.id.setting_btn).setVisibility(View.INVISIBLE);

		songListView = (ListView) findViewById(R.id.list_view);
		adapter = new ChoiceSongAdapter(this);
		adapter.setSongSelectListener(new ChoiceSongPayListener(this));
		songListView.setAdapter(adapter);
		songListView.setVisibility(View.GONE);
		loadingView = (ProgressBar) findViewById(R.id.loading_progress_bar);
		errorTextView = (TextView) findViewById(R.id.no_attention_user_list_tx);
		errorTextView.setText(R.string.kk_is_loading);
		// Installed before the stored list is shown, because setSongsData posts to it when the
		// list is empty.
		handler = new ChoiceSongHandler(this);
		// The list may have arrived before this screen was created.
		if (songList != null) {
			setSongsData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Message 2000 is sent only when the screen is paused without finishing.
		if (!isFinishing()) {
			MessageDispatcher.getInstance().dispatch(new ServerMessage(2000, 0, 0, null, null, null));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are removed before the handler is dropped, so none runs against the
		// destroyed screen.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler = null;
		// Resetting the shared list makes the next screen wait for a fresh reply.
		songList = null;
		songListView.setAdapter(null);
		adapter.clear();
		songListView = null;
	}
}
