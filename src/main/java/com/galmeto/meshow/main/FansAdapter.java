package com.galmeto.meshow.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.RoomNode;

import java.util.ArrayList;

/**
 * Rows of the fans or follows list, one RoomNode per user. While pages remain, a last row loads
 * the next page when it is shown.
 */
final class FansAdapter extends BaseAdapter {

	final FansOrFollows activity;
	private ArrayList<RoomNode> nodes = new ArrayList<RoomNode>();
	private int page;
	private int maxPage;
	private boolean loading;
	private boolean paused;

	FansAdapter(FansOrFollows activity) {
		this.activity = activity;
		FansOrFollows.initPictureCache(activity);
	}

	/**
	 * Requests one page (from 1) of the list named by FansOrFollows.functionTag.
	 */
	static void loadPage(int page) {
		HttpManager http = HttpManager.getInstance();
		FansOrFollows.pendingRequests.enqueue(FansOrFollows.functionTag == 10003004
				? http.createTask10003004(FansOrFollows.userId, page)
				: http.createTask10003003(FansOrFollows.userId, page));
	}

	final boolean isLoading() {
		return loading;
	}

	final void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}

	final void appendPage(ArrayList<RoomNode> list) {
		nodes.addAll(list);
		page++;
		loading = false;
	}

	final void stopLoading() {
		loading = false;
	}

	final void reset() {
		nodes.clear();
		page = 0;
		maxPage = 0;
		loading = false;
		notifyDataSetChanged();
	}

	final void release() {
		nodes.clear();
	}

	final void pause() {
		paused = true;
	}

	final void resume() {
		paused = false;
		notifyDataSetChanged();
	}

	final boolean isLoadMorePosition(int position) {
		return position >= nodes.size();
	}

	final int getUserIdAt(int position) {
		return nodes.get(position).getUserId();
	}

	@Override
	public final int getCount() {
		return nodes.size() + (page < maxPage ? 1 : 0);
	}

	@Override
	public final Object getItem(int position) {
		return isLoadMorePosition(position) ? null : nodes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return isLoadMorePosition(position) ? 1 : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (isLoadMorePosition(position)) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.fans_loadmore_item, null);
			}
			if (!loading && !paused) {
				loading = true;
				loadPage(page + 1);
			}
			return convertView;
		}
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.fans_item, null);
		}
		RoomNode node = nodes.get(position);
		((TextView) convertView.findViewById(R.id.fans_name)).setText(node.getRoomName());
		ImageView avatar = (ImageView) convertView.findViewById(R.id.fans_avatar);
		avatar.setImageResource(node.getSex() == 1 ? R.drawable.kk_head_avatar_male : R.drawable.kk_head_avatar_female);
		if (!paused && !TextUtils.isEmpty(node.getAvatar()) && FansOrFollows.imageLoader != null) {
			FansOrFollows.imageLoader.loadImage(node.getAvatar(), avatar);
		}
		return convertView;
	}
}
