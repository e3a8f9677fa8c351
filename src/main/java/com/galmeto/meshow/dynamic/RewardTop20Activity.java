/*
 * Shows the reward ranking of one dynamic. onCreate registers for server messages, adds an inline
 * loading bar and queues request 10006015 for the dynamic's index. A successful reply is posted to
 * RewardHandler as message 0 carrying the reply object, and onDestroy unregisters and flushes the
 * queue.
 */
package com.galmeto.meshow.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.AnimLoadingBar;

/** The top 20 rewarders of one dynamic ("userDynamic" extra), from 10006015. */
public class RewardTop20Activity extends Activity implements MessageListener {
	AnimLoadingBar loadingView;
	RankAdapter rankAdapter;
	private Handler handler = new RewardHandler(this);
	private TaskBuffer taskBuffer = new TaskBuffer();
	private String cacheKey;

	@Override
	public final void onMessage(ServerMessage message) {
		// Failed replies and other message types are ignored, so the loading bar is left as it is.
		if (message.getType() == 10006015 && message.getRc() == 0) {
			handler.sendMessage(handler.obtainMessage(0, message.getObject()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kk_reward_top20);
		cacheKey = MessageDispatcher.getInstance().register(this);
		// The extra is required; without it the request line throws NullPointerException.
		PlayerView userDynamic = (PlayerView) getIntent().getSerializableExtra("userDynamic");
		findViewById(R.id.header_image).setOnClickListener(new CloseClickListener(this));
		rankAdapter = new RankAdapter(this);
		((ListView) findViewById(R.id.list_view)).setAdapter(rankAdapter);
		loadingView = new AnimLoadingBar(this, AnimLoadingBar.MODE_INLINE);
		((FrameLayout) findViewById(R.id.loading_layout)).addView(loadingView,
				new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		ServerTask task = HttpManager.getInstance().createTask10006015(userDynamic.getIndex());
		// A null task means nothing is queued.
		if (task != null) {
			taskBuffer.enqueue(task);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the key to null keeps a repeated call from unregistering twice.
		if (cacheKey != null) {
			MessageDispatcher.getInstance().unregister(cacheKey);
			cacheKey = null;
		}
		taskBuffer.flush();
	}
}
