package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.Intent;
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
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.AccountInfo;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoader2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.util.ArrayList;

/**
 * Rank list for one room. The roomUserId extra must be 0 or more, or onCreate throws. Listens for
 * server messages through MessageDispatcher until onDestroy unregisters it.
 */
public class RoomStarRankActivity extends Activity implements MessageListener{
	static final String TAG = RoomStarRankActivity.class.getSimpleName();
	private final int MSG_SHOW_LOADING = 1;
	private final int MSG_LIST_READY = 2;
	private final int MSG_SHOW_ERROR = 3;
	private final int MSG_NONE = 0;	

	private final int STATE_LOADING = 1;
	private final int STATE_LIST = 2;
	private final int STATE_EMPTY = 3;
	private final int STATE_ERROR = 4;
	private final int STATE_FINISHED = 5;
	
	ProgressBar progressBar;
	TextView emptyText;
	ListView listView;
	View emptyView;
	
	ImageLoader2 imageLoader;
	
	private int roomUserId;
	private String listenerKey;
	
	ArrayList<AccountInfo> giftList;
	private RankListAdapter rankListAdapter;
	private ImageRequest imageRequest;
	
	private Handler handler;
	
	private TaskBuffer rankRequest = new TaskBuffer();;
	
	/**
	 * dispatchMessage runs the handler at once on the calling thread instead of queuing the
	 * message.
	 */
	private void showErrorMessage(int errorCode) {
		Message msg = handler.obtainMessage(MSG_SHOW_ERROR);
		msg.what = MSG_SHOW_ERROR;
		msg.arg1 = errorCode;
		handler.dispatchMessage(msg);
	}	
	
	/**
	 * Only a positive network type starts a request. Otherwise an error is shown and nothing is
	 * enqueued.
	 */
	final void loadGiftList() {
		if (AppUtils.getNetworkType(this) > 0) {
			Message msg = handler.obtainMessage(MSG_SHOW_LOADING);
			msg.arg1 = R.string.send_star_list_loading;
			handler.sendMessage(msg);
			
			// Kept in rankRequest so onDestroy can flush it.
			ServerTask action = HttpManager.getInstance().createTask10005025(this.roomUserId);
			this.rankRequest.enqueue(action);
		}else{
			showErrorMessage(R.string.kk_network_error);
		}
	}
	
	@Override
	public final void onMessage(ServerMessage msg) {
		// Code 30001005 shows the log-in-again dialog, whatever the message type, unless the
		// activity is finishing.
		if(msg.getCode() == 30001005){
			if(!isFinishing()){
				AppUtils.showConfirmDialog(this, getString(R.string.login_disconnect_mgs),
						this.getString(R.string.login_again), true);
			}
		}else{
			if (msg.getType() == 10005025) {
				int returnCode = msg.getCode();
				if (returnCode == 0) {
					ArrayList<AccountInfo> newGiftList = (ArrayList<AccountInfo>) msg
							.getPayload();
					// Copies the result and empties the payload list. An empty result leaves the
					// previous list as it was.
					if (newGiftList != null && newGiftList.size() > 0) {
						this.giftList.clear();
						this.giftList.addAll(newGiftList);
						newGiftList.clear();						
					}
					
					// The empty case updates the views directly rather than through the handler.
					if(this.giftList != null && this.giftList.size() > 0){						
						handler.sendEmptyMessage(MSG_LIST_READY);
					}else{						
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						emptyText.setVisibility(View.VISIBLE);
						emptyText.setText(R.string.send_star_list_empty);
					}

				} else {
					Logger.error(TAG, "load mGiftList error->" + returnCode);
					int errorId = ErrorCodeMapper.getErrorResId(returnCode);
					showErrorMessage(errorId);
				}
			}
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_adventure);
		
		this.listenerKey = MessageDispatcher.getInstance().register(this);
		
		TextView title = (TextView) this.findViewById(R.id.title_tx);
		title.setText(R.string.kk_rank_room_list);
		ImageView closeView = (ImageView) this.findViewById(R.id.back_btn);
		closeView.setImageResource(R.drawable.kk_tag_close_btn);
		closeView.setOnClickListener(new RankCloseListener(this));
		
		this.findViewById(R.id.setting_btn).setVisibility(View.INVISIBLE);
		
		Intent intent = getIntent();
		// The -1 default makes a missing extra fail the check below.
		roomUserId = intent.getIntExtra("com.galmeto.meshow.room.RoomStarRankActivity.roomUserId", -1);
		if(roomUserId < 0){
			throw new NullPointerException();
		}
		// Thumbnails are 50 dp in pixels; at density 2.0 that is 100.
		this.imageLoader = new ImageLoaderBuilder(this,(int)(50.0f*AppConstants.density));
		this.imageRequest = new ImageRequest("picture");
		this.imageRequest.cacheConfig = ImageCacheFactory2.createCacheConfig(this);
		this.imageLoader.setImageCache(ImageCacheFactory.create(this,this.imageRequest));
		
		this.giftList = new ArrayList<AccountInfo>();
		this.listView = (ListView)findViewById(R.id.list_view);
		rankListAdapter = new RankListAdapter(this);
		this.listView.setAdapter(rankListAdapter);
		this.listView.setVisibility(View.GONE);
		this.emptyView = this.findViewById(R.id.empty_layout);
		this.emptyView.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar)this.emptyView.findViewById(R.id.loading_progress_bar);
		emptyText = (TextView)this.emptyView.findViewById(R.id.no_attention_user_list_tx);
		// Created after the views and before loadGiftList, which posts to it at once.
		this.handler = new RankListHandler(this);		
	
		this.loadGiftList();
	}

	/**
	 * Unregisters the listener before clearing fields, drops the three queued message kinds and
	 * flushes any pending rank request.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDispatcher.getInstance().unregister(this.listenerKey);
		this.listenerKey = null;	
		if (this.listView != null) {
			this.listView.setAdapter(null);
		}
		this.giftList.clear();
		this.giftList = null;
		this.listView = null;
		rankListAdapter = null;
		this.emptyView = null;
		this.progressBar = null;
		this.emptyText = null;		
		if(this.handler != null){
			this.handler.removeMessages(MSG_SHOW_LOADING);
			this.handler.removeMessages(MSG_SHOW_ERROR);
			this.handler.removeMessages(MSG_LIST_READY);
			this.handler = null;
		}
		this.rankRequest.flush();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Only a pause that is not finishing broadcasts ServerMessage 2000.
		if(!isFinishing()){
			ServerMessage message = new ServerMessage(2000,0,0,null,null,null);
			MessageDispatcher.getInstance().dispatch(message);
		}
	}
	
}
