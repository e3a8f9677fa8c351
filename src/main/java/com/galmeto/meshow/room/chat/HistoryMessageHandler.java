/*
 * Merges pages of history messages into RoomMessageHistory's shared state under its lock, which
 * HistoryAdapter also takes. A page arrives as what 1, with an ArrayList in obj and its tab in
 * arg1. An empty result with nothing loaded switches the screen to the empty view. Otherwise the
 * page is appended, pendingCount is set to mark whether another page may follow, the list is
 * sorted and its time tags are reset, and the adapter is notified.
 */
package com.galmeto.meshow.room.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

final class HistoryMessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    synchronized (RoomMessageHistory.lock) {
                        if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                            // loading is cleared before the tab check, so a page meant for another
                            // tab still allows the next request.
                            RoomMessageHistory.loading = false;
                            int tab = msg.arg1;
                            Logger.info(RoomMessageHistory.TAG, "tabIdx = " + RoomMessageHistory.tabIndex + " tab = " + tab);
                            // Pages whose arg1 differs from the current tabIndex are discarded.
                            if (RoomMessageHistory.tabIndex != tab) break;
                            ArrayList result = (ArrayList) msg.obj;
                            int size = result.size();
                            if (size == 0 && RoomMessageHistory.historyList.size() == 0) {
                            	RoomMessageHistory.listView.setVisibility(View.GONE);
                            	RoomMessageHistory.progressBar.setVisibility(View.GONE);
                            	RoomMessageHistory.emptyView.setVisibility(View.VISIBLE);
                            	RoomMessageHistory.emptyView.setText(R.string.history_empty);
                                if (RoomMessageHistory.closeButton != null) {
                                	RoomMessageHistory.closeButton.setVisibility(View.GONE);
                                }
                                break;
                            }
                            RoomMessageHistory.listView.setVisibility(View.VISIBLE);
                        	RoomMessageHistory.progressBar.setVisibility(View.GONE);
                        	RoomMessageHistory.emptyView.setVisibility(View.GONE);
                            // The close button is shown only on tab 1.
                            if (RoomMessageHistory.closeButton != null && RoomMessageHistory.tabIndex == 1) {
                            	RoomMessageHistory.closeButton.setVisibility(View.VISIBLE);
                            }
                            RoomMessageHistory.historyList.addAll(result);
                            // Pages hold up to 30 items, so fewer means the last page. Example: a
                            // first page of 30 gives pendingCount 31, with one progress row. A
                            // next page of 12 gives 42 items and pendingCount 42, with no progress
                            // row.
                            if (size < 30) {
                                //最后一页
                            	RoomMessageHistory.pendingCount = RoomMessageHistory.historyList.size();
                            } else {
                                //可能还有下一页
                            	RoomMessageHistory.pendingCount = RoomMessageHistory.historyList.size() + 1;
                            }
                            // Sorting after appending puts the new page in order with the earlier
                            // ones; time tags are then reset over the sorted list.
                            Collections.sort(RoomMessageHistory.historyList, new ChatItemComparator());
                            RoomMessageHistory.resetTimeTag(RoomMessageHistory.historyList);
                            RoomMessageHistory.adapter.notifyDataSetChanged();
                            Logger.info(RoomMessageHistory.TAG, "count = " + RoomMessageHistory.pendingCount);
                            // Selects the row at index size, the number of items this page added.
                            RoomMessageHistory.listView.setSelection(size);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    }
