/*
 * Holds the time label, progress bar and chat text view of one history row; HistoryAdapter fills
 * it and keeps it in the row's tag for reuse.
 */
package com.galmeto.meshow.room.chat;

import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {

    private final HistoryAdapter adapter;

    TextView contentView;

        ProgressBar progressBar;

        ChatItemView chatItem;

        ViewHolder(HistoryAdapter historyAdapter) {
            this.adapter = historyAdapter;
        }

    }
