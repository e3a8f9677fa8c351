/*
 * Builds a chat line with an optional icon drawn over the placeholder text "top", a clickable
 * sender name, an optional separator and clickable target name, localized wording, and the message
 * text. English and other languages differ in where the localized strings go and in the fixed
 * offsets used for the target span. attachView hands content to any EmoticonSpan and to a
 * TextView. setTime and setHighlighted supply what getTime and shouldShowTime report.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;

public class ChatTopMessage implements ChatMessage {
	public static final int nameColor = Color.parseColor("#ffa200");
	private static final String logTag = ChatTopMessage.class
			.getSimpleName();
	private SpannableStringBuilder content = new SpannableStringBuilder();
	NameClickListener clickListener;
	private boolean checked;
	private long timestamp;
	private Context context;

	/**
	 * from must be non-null and action may be null; isTop decides whether the icon is shown.
	 */
	public ChatTopMessage(Context context, RoomMember from, boolean isTop,
			RoomMember action, CharSequence str) {
		if (from == null) {
			throw new NullPointerException("message send from can't be null");
		}

		this.context = context;

		int offset = 0;

		String language = context.getResources().getConfiguration().locale.getLanguage();

        if (language.equals("en")) {

            if (isTop) {
                // The three placeholder characters are covered by an ImageSpan so the drawable
                // shows instead, and offset 3 keeps the sender span after it.
                offset = 3;
                content.append("top");
                BitmapDrawable d = (BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.kk_room_top_number);
                // The icon is 20 by 19 units scaled by AppConstants.density, so density 2.0 gives
                // 40 by 38 px.
                d.setBounds(0, 0, (int) (AppConstants.density * 20), (int) (AppConstants.density * 19));
                content.setSpan(new ImageSpan(d), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            final String senderName = from.userName;
            final int senderId = from.userId;

            content.append(senderName);
            ChatTopSenderSpanEn senderSpan = new ChatTopSenderSpanEn(this, senderName,
                    senderId);
            content.setSpan(senderSpan, offset, offset + senderName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            offset += senderName.length();

            content.append(context.getString(R.string.kk_room_chat_top_id));

            if (action != null) {
                content.append(context.getString(R.string.kk_chat_cancel_id));

                final String actionName = action.userName;
                final int actionId = action.userId;
                // The ":" follows the target name but lies outside its span.
                content.append(actionName+":");
                ChatTopTargetSpanEn actionSpan = new ChatTopTargetSpanEn(this, actionName,
                        actionId);
                // The target starts a fixed 8 characters past the sender, a count covering
                // kk_room_chat_top_id and kk_chat_cancel_id rather than their measured lengths;
                // sender "Ann" with no icon gives a start of 11.
                content.setSpan(actionSpan, offset + 8, offset + 8 + actionName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                offset += (8 + actionName.length());
            }


            content.append(str);
        } else {



		if (isTop) {
			offset = 3;
			content.append("top");
			BitmapDrawable d = (BitmapDrawable) context.getResources().getDrawable(
					R.drawable.kk_room_top_number);
			d.setBounds(0, 0, (int) (AppConstants.density * 20), (int) (AppConstants.density * 19));
			content.setSpan(new ImageSpan(d), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		final String senderName = from.userName;
		final int senderId = from.userId;

		content.append(senderName);
		ChatTopSenderSpan senderSpan = new ChatTopSenderSpan(this, senderName,
				senderId);
		content.setSpan(senderSpan, offset, offset + senderName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		offset += senderName.length();

		if (action != null) {
			content.append(context.getString(R.string.kk_chat_cancel_id));

			final String actionName = action.userName;
			final int actionId = action.userId;
			content.append(actionName);
			ChatTopTargetSpan actionSpan = new ChatTopTargetSpan(this, actionName,
					actionId);
			// The non-English target starts one character past the sender; with the icon and
			// sender "Ann", it starts at 3 + 3 + 1 = 7.
			content.setSpan(actionSpan, offset + 1, offset + 1 + actionName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			offset += (1 + actionName.length());
		}

		// kk_chat_top_id comes after the names only in the non-English line.
		content.append(context.getString(R.string.kk_chat_top_id));
		content.append(str);
    }


	}

	@Override
	public final void clearView() {
		content.clear();
	}

	@Override
	public final void attachView(View view) {
		// Each EmoticonSpan copied in with str receives the view, even a null one, before the text
		// is set.
		EmoticonSpan[] spans = content.getSpans(0, content.length(),
				EmoticonSpan.class);
		if (spans != null) {
			for (EmoticonSpan span : spans) {
				span.setChatItem(view);
			}
		}
		if (view != null) {
			TextView item = (TextView) view;
			item.setText(content);
		}
	}

	/**
	 * This package-private setter is the only code in this class that changes timestamp.
	 */
	final void setTime(long time) {
		timestamp = time;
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
