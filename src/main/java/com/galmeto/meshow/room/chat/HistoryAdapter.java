/*
 * List adapter for the room message history screen. It reads RoomMessageHistory's shared list,
 * pendingCount and loading flag under RoomMessageHistory.lock, the same lock HistoryMessageHandler
 * takes when it appends a page. When pendingCount differs from the list size, position 0 is a
 * progress row; binding that row starts a request for more messages, and every other position maps
 * to the list shifted by one. Each bound message is linked to its ChatItemView and shows a
 * formatted time when it asks for one.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

final class HistoryAdapter extends BaseAdapter {

    private final RoomMessageHistory history;

    HistoryAdapter(RoomMessageHistory roomMessageHistory, Context ctx) {
        this.history = roomMessageHistory;
        context = ctx;
    }

    private Context context;

    @Override
    public final int getCount() {
    	synchronized (RoomMessageHistory.lock) {
            // The row count is pendingCount, not the list size, so it may include one extra
            // loading row.
            return RoomMessageHistory.pendingCount;
		}
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	synchronized (RoomMessageHistory.lock) {
            Logger.verbose(RoomMessageHistory.TAG, "getView:" + position + "  "
    				+ convertView);
    		View v = null;
    		ViewHolder holder;
    		// Rows are inflated once and then reused through the ViewHolder tag. Link movement
    		// makes clickable spans in the text respond to taps.
    		if (convertView == null) {
    			LayoutInflater inflater = LayoutInflater.from(context);
    			v = inflater.inflate(R.layout.kk_chatview_text_item, null);
    			holder = new ViewHolder(this);
    			holder.progressBar = (ProgressBar) v.findViewById(R.id.progress);
    			holder.contentView = (TextView) v.findViewById(R.id.time_text);
    			holder.chatItem = (ChatItemView) v.findViewById(R.id.chat_item);
    			holder.chatItem.setMovementMethod(LinkMovementMethod.getInstance());
    			holder.chatItem.setOnTouchListener(new ListTouchListener(this));
    			v.setTag(holder);
    		} else {
    			holder = (ViewHolder) convertView.getTag();
    			v = convertView;
    		}
    
    		final int currentSize = RoomMessageHistory.historyList.size();
    		// Any mismatch between list size and pendingCount means another page may exist.
    		boolean more = currentSize != RoomMessageHistory.pendingCount;
    		boolean isLoading = RoomMessageHistory.loading;
    		Logger.verbose(RoomMessageHistory.TAG, "dataSize = " + currentSize + "  count = "
    				+ RoomMessageHistory.pendingCount);
    		Logger.verbose(RoomMessageHistory.TAG, "loadmoreMode = " + more + "  loadingMore = "
    				+ isLoading);
    
    		if (position == 0 && more) {
    			// The loading flag stops repeated binds of row 0 from sending duplicate requests;
    			// HistoryMessageHandler clears it when a page arrives. The time of list element 0
    			// is passed as the paging point.
    			if (!isLoading) {
    				RoomMessageHistory.loading = true;
    				ChatMessage item = (ChatMessage) RoomMessageHistory.historyList.get(0);
    				long time = item.getTime();
    				RoomMessageHistory.requestMessages(time);
    			}
    			holder.progressBar.setVisibility(View.VISIBLE);
    			holder.contentView.setVisibility(View.GONE);
    			holder.chatItem.setVisibility(View.GONE);
    		} else {
    			holder.progressBar.setVisibility(View.GONE);
    			holder.chatItem.setVisibility(View.VISIBLE);
    			// Example: with 30 messages and pendingCount 31, row 0 is the progress row and row
    			// 5 shows message 4.
    			int pos = position;
    			if (more) {
    				pos -= 1;
    			}
    			final ChatMessage chatItem = (ChatMessage) RoomMessageHistory.historyList.get(pos);
    			// Binds in both directions: the view holds the message and the message holds the
    			// view.
    			holder.chatItem.setChatItem(chatItem);
    			chatItem.attachView(holder.chatItem);
    			if (chatItem.shouldShowTime()) {
    				holder.contentView.setVisibility(View.VISIBLE);
    				holder.contentView.setText(ChatUtils.formatDate(chatItem
    						.getTime()));
    			} else {
    				holder.contentView.setVisibility(View.GONE);
    			}
    		}
    		return v;
    	}
    }
}
