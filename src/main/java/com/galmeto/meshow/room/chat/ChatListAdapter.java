/*
 * Feeds the chat ListView from a list of ChatMessage objects that is appended to through
 * ChatListHandler. postItem can be called from any thread and hands the item to the handler. The
 * handler, clearItems, getCount and getView all go through lock, and count mirrors items.size()
 * under that same lock. getView binds each row by unbinding its old item and attaching the new
 * one.
 */
package com.galmeto.meshow.room.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galmeto.meshow.AppConstants;

import java.util.ArrayList;

final class ChatListAdapter extends BaseAdapter {
    int count = 0;
    ArrayList<ChatMessage> items = new ArrayList<ChatMessage>();
    Object lock = new Object();
    private Context context;

    @SuppressLint("HandlerLeak")
    private Handler handler = new ChatListHandler(this);
    final ChatListController controller;

    ChatListAdapter(ChatListController ctl, Context ctx, ListView listView) {
        controller = ctl;
        // Always-scroll transcript mode keeps the newest line in view whenever
        // notifyDataSetChanged runs.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        context = ctx;
    }

    final void clearItems() {
        synchronized (lock) {
            // Pending additions are dropped first, so items queued before the clear do not
            // reappear after it.
            handler.removeMessages(ChatListHandler.ADD_ITEM);
            handler.removeMessages(ChatListHandler.REFRESH);
            count = 0;
            for (ChatMessage item : items) {
                item.clearView();
            }
            items.clear();
        }

    }

    final void postItem(ChatMessage item) {
        Message msg = handler.obtainMessage(ChatListHandler.ADD_ITEM);
        msg.obj = item;
        handler.sendMessage(msg);
    }

    @Override
    public final int getCount() {
        synchronized (lock) {
            return count;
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
        synchronized (lock) {
            View view = null;
            ChatItemView textView = null;
            // New rows get one-time setup: link movement, so ClickableSpans in the text respond to
            // taps, plus the touch listener that schedules a redraw after release.
            if (convertView == null) {
                textView = new ChatItemView(context);
                textView.setTextColor(Color.BLACK);
                textView.setClickable(true);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                int padding = (int) (4.0f * AppConstants.density);
                textView.setPadding(0, padding, 0, padding);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setOnTouchListener(new ChatTouchListener(this));
                view = textView;
            } else {
                textView = (ChatItemView) convertView;
                view = convertView;
            }

            // These properties are reset on every bind because a recycled row may carry values
            // from its previous use.
            textView.setTextSize(14.0F);
            textView.setOnClickListener(null);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(0);

            ChatMessage item = items.get(position);
            // setChatItem must come before attachView: it unbinds the row's previous item, which
            // may be this same item, so attaching afterwards leaves the current item bound.
            textView.setChatItem(item);
            item.attachView(textView);

            return view;
        }

    }

}
