/*
 * Builds one chat line as a styled SpannableStringBuilder, all at construction. The line is a
 * localized prefix colored with uiType, the clickable sender name, an optional separator and
 * clickable target name, a phrase chosen by whether uiType equals highlightColor, and then the
 * message text. attachView points any EmoticonSpan in the text at the view and shows the text in a
 * TextView. The name spans read clickListener only when clicked, so setClickListener may be called
 * after construction.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.R;

public class ChatHighlightMessage implements ChatMessage {
	/**
	 * The constructor compares uiType against this value to choose between kk_room_chat_set_bg and
	 * kk_room_chat_cancel_bg.
	 */
	public static final int highlightColor = Color.parseColor("#ff9900");
	private static final String logTag = ChatHighlightMessage.class
			.getSimpleName();
	private SpannableStringBuilder content = new SpannableStringBuilder();
	/**
	 * This is package-private because ChatHighlightSenderSpan and ChatHighlightTargetSpan read it
	 * at click time; while it is null, a click only runs NameSpan's own handling.
	 */
	NameClickListener clickListener;
	private boolean checked;
	private long timestamp;
	private Context context;

	/**
	 * from must be non-null and action may be null; uiType serves both as the color int for every
	 * ForegroundColorSpan and as the key for the trailing phrase.
	 */
	public ChatHighlightMessage(Context context, RoomMember from,
			RoomMember action, CharSequence str, int uiType) {
		if (from == null) {
			throw new NullPointerException("message send from can't be null");
		}

		this.context = context;

            String title = context.getString(R.string.kk_chat_highlight_id);
            int offset = title.length();

            int bgcolor = uiType;

            content.append(title);
            content.setSpan(new ForegroundColorSpan(bgcolor), 0, offset,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final String senderName = from.userName;
            final int senderId = from.userId;

            content.append(senderName);
            ChatHighlightSenderSpan senderSpan = new ChatHighlightSenderSpan(this, senderName,
                    senderId);
            // offset starts at the title length, so a 4-character title and sender "Ann" give a
            // sender span of 4..7, after which offset becomes 7.
            content.setSpan(senderSpan, offset, offset + senderName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            offset += senderName.length();

            if (action != null) {
                content.append(context.getString(R.string.kk_chat_cancel_id));
                // Only the one character after offset is colored and counted, whatever the length
                // of kk_chat_cancel_id; the target span then starts right after that character.
                content.setSpan(new ForegroundColorSpan(bgcolor), offset,
                        offset + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset += 1;

                final String actionName = action.userName;
                final int actionId = action.userId;
                int lenth = actionName.length();
                content.append(actionName);
                ChatHighlightTargetSpan actionSpan = new ChatHighlightTargetSpan(this,
                        actionName, actionId);
                content.setSpan(actionSpan, offset, offset + lenth,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                offset += lenth;
            }

            if (bgcolor == highlightColor) {
                content.append(context.getString(R.string.kk_room_chat_set_bg));
            } else {
                content.append(context.getString(R.string.kk_room_chat_cancel_bg));
            }
            // The colored range is a fixed five characters from offset, so content must be at
            // least offset + 5 long here or setSpan throws IndexOutOfBoundsException.
            content.setSpan(new ForegroundColorSpan(bgcolor), offset,
                    offset + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            offset += 5;

            // The message text carries no span from this class, but spans already inside a Spanned
            // str are copied with it, which is how EmoticonSpans reach content.
            content.append(str);

    }

	@Override
	public final void clearView() {
		// This drops all text and spans, so a later attachView shows empty text.
		content.clear();
	}

	@Override
	public final void attachView(View view) {
		// Each EmoticonSpan receives the view, even a null one, before the text is set.
		EmoticonSpan[] spans = content.getSpans(0, content.length(),
				EmoticonSpan.class);
		if (spans != null) {
			for (EmoticonSpan span : spans) {
				span.setChatItem(view);
			}
		}
		if (view != null) {
			// The cast requires a TextView; any other view type throws ClassCastException.
			TextView item = (TextView) view;
			item.setText(content);
		}
	}

	final public void setClickListener(NameClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	final public void setHighlighted(boolean highlighted) {
		this.checked = highlighted;
	}

	@Override
	public final long getTime() {
		return timestamp;
	}

	@Override
	public final boolean shouldShowTime() {
		return checked;
	}

}
