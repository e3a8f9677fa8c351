/*
 * Applies queued chat-list changes on its thread: ADD_ITEM appends a message under the adapter
 * lock, and REFRESH only notifies the list.
 */
package com.galmeto.meshow.room.chat;

import android.os.Handler;
import android.os.Message;

final class ChatListHandler extends Handler {
    static final int ADD_ITEM = 1;
    static final int REFRESH = 2;
    final ChatListAdapter adapter;

    ChatListHandler(ChatListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case ADD_ITEM:
                synchronized (adapter.lock) {
                    // A null or non-ChatMessage obj is ignored.
                    if (msg.obj != null && msg.obj instanceof ChatMessage) {
                        // keep at most 30 messages, dropping the oldest
                        if (adapter.count >= 30) {
                            // Example: with 30 items, the 31st evicts index 0 and clears its text,
                            // and count stays 30.
                            adapter.items.remove(0).clearView();
                        }
                        ChatMessage item = (ChatMessage) msg.obj;
                        adapter.items.add(item);
                        adapter.count = adapter.items.size();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case REFRESH:
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
