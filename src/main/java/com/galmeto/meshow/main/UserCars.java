/*
 * Screen listing one user's cars. onCreate reads the userId extra, registers with
 * MessageDispatcher and creates CarsHandler and CarsAdapter. With a token it posts msgLoad and
 * calls adapter.useProp(userId); without one it shows a network-unavailable text. onMessage
 * handles type 10005013 results: errors go to the handler as msgError with a string id, an empty
 * list shows the no-props text, and a non-empty list fills the adapter. onPause dispatches a type
 * 2000 message unless finishing, and onDestroy unregisters, releases the adapter, drops queued
 * messages and flushes requestQueue.
 */
package com.galmeto.meshow.main;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import java.util.ArrayList;

public class UserCars extends ListActivity implements MessageListener {
	final String tag = UserCars.class.getSimpleName();

	/**
	 * Handler what codes; msgError carries a string resource id in arg1.
	 */
	private final int msgLoad = 1;
	private final int msgError = 3;

	private String listenerKey;
	private Handler handler;

	ListView listView;
	ProgressBar progressBar;
	TextView emptyView;
	CarsAdapter adapter;

	/**
	 * Per-instance buffer, flushed in onDestroy.
	 */
	TaskBuffer requestQueue = new TaskBuffer();

	/**
	 * Read from the userId extra; -1 when it is missing.
	 */
	int userId;

	@Override
	public final void onMessage(ServerMessage message) { 
		// Result code 30001005 stops all handling: a confirm dialog is shown unless the activity
		// is finishing.
		if (message.getRc() == 30001005) {
			if (!isFinishing()) {
				AppUtils.showConfirmDialog(this, getString(R.string.kk_alert),
						getString(R.string.kk_unopened), false);
			}
			return;
		}

		switch (message.getType()) {
		case 10005013: {
			int result = message.getRc();
			// Any nonzero result is mapped to a string id by ErrorCodeMapper and passed to the
			// handler in arg1.
			if (result != 0) {
				Logger.error(tag, "get my props failed->" + result);
				int errorStringId = ErrorCodeMapper.getErrorResId(result);

				Message msg = handler.obtainMessage(msgError);
				msg.arg1 = errorStringId;
				handler.sendMessage(msg);
			} else {
				// A zero result whose object is missing or not an ArrayList is reported through
				// msgError as a data error.
				if (message.getObject() != null && message.getObject() instanceof ArrayList<?>) {
					ArrayList cars = (ArrayList) message.getObject();
					if (cars.size() == 0) {
						// Unlike errors, the list outcomes change the views directly here instead
						// of going through the handler.
						listView.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText(R.string.kk_no_available_props);
					} else {
						listView.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						emptyView.setVisibility(View.GONE);
						adapter.addCars(cars);
						// The message's list is emptied right after addCars, so addCars may not
						// keep this list object itself.
						cars.clear();
					}
				} else {
					Message msg = handler.obtainMessage(msgError);
					msg.arg1 = R.string.kk_error_obtaining_data;
					handler.sendMessage(msg);
				}
			}
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_props);

		TextView titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(R.string.kk_card_carport);

		ImageView imageView = (ImageView) findViewById(R.id.title_button_left);
		imageView.setImageResource(R.drawable.back_button_style);
		imageView.setOnClickListener(new FinishClickListener(this));

		findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);

		// The extra key here is userId in camel case, unlike the userid key FansOrFollows reads.
		userId = getIntent().getIntExtra("userId", -1);
		// A missing id only shows a dialog; setup continues below with -1.
		if (userId == -1) {
			AppUtils.showMessageDialogById(this, R.string.kk_user_not_exist);
		}

		listenerKey = MessageDispatcher.getInstance().register(this);

		handler = new CarsHandler(this);

		listView = getListView();
		adapter = new CarsAdapter(this, this);
		listView.setAdapter(adapter);

		progressBar = (ProgressBar) findViewById(R.id.kk_progress);
		emptyView = (TextView) findViewById(R.id.kk_emptyview);
		// A null token is shown as network unavailable, and no load starts; only with a token are
		// msgLoad and useProp run.
		if (UserManager.getAppContext().getToken() == null) {
			listView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.kk_network_unavailable);
		} else {
			handler.sendEmptyMessage(msgLoad);
			adapter.useProp(userId);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		MessageDispatcher.getInstance().unregister(listenerKey);
		listenerKey = null;

		listView.setAdapter(null);

		progressBar = null;
		emptyView = null;

		adapter.release();

		// Queued load and error messages are removed before the handler is dropped, so none reach
		// this destroyed screen.
		handler.removeMessages(msgLoad);
		handler.removeMessages(msgError);
		handler = null;

		requestQueue.flush();
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Only when pausing without finishing, a type 2000 ServerMessage is sent through
		// MessageDispatcher.
		if (!isFinishing()) {
			ServerMessage message = new ServerMessage(
					2000, 0, 0, null, null, null);
			MessageDispatcher.getInstance().dispatch(message);
		}
	}
}
