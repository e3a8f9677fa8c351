/*
 * Builds a single announcement line: the bracketed kk_room_luckystar title, localized fragments,
 * nickName and prizeName, and a closing "!", all colored TextChatItem.GREEN_COLOR. attachView
 * shows it in a TextView. It has no clickable names, ignores highlighting, and reports time 0 with
 * no timestamp display.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

public class ChatLuckyStarMessage implements ChatMessage {
	private static final String logTag = ChatLuckyStarMessage.class.getSimpleName();

	private SpannableStringBuilder content = new SpannableStringBuilder();

	public ChatLuckyStarMessage(Context context, String nickName, String prizeName) {
		String txtName = "【"+context.getResources().getString(R.string.kk_room_luckystar)+"】";
		content.append(txtName);
		content.append(context.getResources().getString(R.string.kk_chat_noble_1));
		content.append(nickName);
		content.append(context.getResources().getString(R.string.kk_chat_noble_5) + context.getResources().getString(R.string.kk_chat_from_star_win_lucky_star));
		content.append(prizeName);
		content.append("!");
		    
		ForegroundColorSpan color = new ForegroundColorSpan(TextChatItem.GREEN_COLOR);
	    // The single color span is set after every append so that it covers prizeName and the "!"
	    // too; with SPAN_EXCLUSIVE_EXCLUSIVE it would not extend over text appended later.
	    content.setSpan(color, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    Logger.info(logTag, "LuckyStar MessageLuckyStarWin str = " + content);
	}

	@Override
	public void clearView() {
		content.clear();
	}

	@Override
	public void attachView(View view) {
		if(view != null) {
			// The cast requires a TextView, otherwise ClassCastException is thrown.
			TextView item = (TextView) view;
			item.setText(content);
		}
	}

	@Override
	public void setHighlighted(boolean highlighted) {
		
	}
	@Override
	public long getTime() {
		return 0;
	}

	@Override
	public boolean shouldShowTime() {
		return false;
	};
}
