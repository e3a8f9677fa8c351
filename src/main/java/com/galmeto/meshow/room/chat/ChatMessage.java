package com.galmeto.meshow.room.chat;

import android.view.View;

/**
 * Item shown in the chat and history lists. getTime also serves as the paging cursor in
 * HistoryAdapter.
 */
public interface ChatMessage {

	/**
	 * 返回该条消息时间
	 * @return
	 */
	public long getTime();

	/**
	 * 是否显示时间
	 * @return
	 */
	public boolean shouldShowTime();

	/**
	 * 绑定一个ChatItemView
	 * @param view
	 */
	public void attachView(View view);

	/**
	 * 去掉这个ChatItemView的绑定
	 */
	public void clearView();

	/**
	 * 设置高亮
	 * @param highlighted
	 */
	public void setHighlighted(boolean highlighted);
}
