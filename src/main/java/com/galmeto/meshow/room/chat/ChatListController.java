/*
 * Owns the chat ListView found in the given panel and the ChatListAdapter that backs it, routing
 * additions, clears and scrolling to them.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.galmeto.meshow.R;

public class ChatListController {

    private static final String TAG = ChatListController.class.getSimpleName();

    private ListView listView;
    private ChatListAdapter adapter;

    public ChatListController(Context ctx, View panel) {
        listView = (ListView) panel.findViewById(R.id.im_chat_listview);
        adapter = new ChatListAdapter(this, ctx, listView);
        listView.setAdapter(adapter);
    }

    public final void scrollToBottom() {
        if (listView != null && adapter != null) {
            listView.setSelection(adapter.getCount());
        }
    }

    /**
     * Additions are queued through the adapter's handler, so the item shows once that message is
     * processed, not on return.
     */
    public final void addItem(ChatMessage item) {
        adapter.postItem(item);
    }

    public final void refresh() {
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is detached before clearing, so the list stops asking for rows while items are
     * removed.
     */
    public final void clear() {
        if (listView != null) {
            listView.setAdapter(null);
        }
        if (adapter != null) {
            adapter.clearItems();
        }
    }

}
