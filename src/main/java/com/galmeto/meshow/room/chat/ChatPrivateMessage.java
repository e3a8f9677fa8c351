/*
 * Builds a private-chat line with two clickable names, each replaced by kk_chat_action_me when its
 * id equals the logged-in user's nonzero id. English orders it as target name, str, connector,
 * from name; other languages as target name, connector, from name, str. The spans reach
 * clickListener through the owner, set by setClickListener.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;

public final class ChatPrivateMessage implements ChatMessage {

    private static final String logTag = ChatTopMessage.class
            .getSimpleName();

    private SpannableStringBuilder content = new SpannableStringBuilder();

    NameClickListener clickListener;

    public ChatPrivateMessage(Context context, RoomMember from,
            RoomMember target, CharSequence str, int cmd) {
        // An id of 0 never matches either name, so without a logged-in id both names appear as
        // given.
        int currentUserId = UserManager.getAppContext().getUserId();

        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        if (currentLanguage.equals("en")) {
        	final int actionId = target.userId;
			String actionName = actionId == currentUserId
					&& currentUserId != 0 ? context
					.getString(R.string.kk_chat_action_me) : target.userName;

			content.append(actionName);
			ChatPrivateSenderSpanEn actionSpan = new ChatPrivateSenderSpanEn(this,
					actionName, actionId);
			content.setSpan(actionSpan, 0, 0 + actionName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// In English, str sits between the two names, so where the from name lands depends on
			// str's length, which is not measured here.
			content.append(str);
			content.append(context.getString(R.string.kk_chat_private_to_id));
			// fixed text lengths depending on the command type
			int offset = 0 + actionName.length() + 1;
			if (cmd == 10010223) {
				offset += 22;
			} else {
				offset += 10;
			}

			 final int fromId = from.userId;
			String fromName = fromId == currentUserId
					&& currentUserId != 0 ? context
					.getString(R.string.kk_chat_action_me) : from.userName;
			content.append(fromName);
			ChatPrivateReceiverSpanEn fromSpan = new ChatPrivateReceiverSpanEn(
					this, fromName, fromId);
			// The span end must not exceed content's length or setSpan throws
			// IndexOutOfBoundsException.
			content.setSpan(fromSpan, offset, offset + fromName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			offset += fromName.length();


        } else {

		final int actionId = target.userId;
		String actionName = actionId == currentUserId && currentUserId != 0 ? context
				.getString(R.string.kk_chat_action_me) : target.userName;

		content.append(actionName);
		ChatPrivateSenderSpan actionSpan = new ChatPrivateSenderSpan(this,
				actionName, actionId);
		content.setSpan(actionSpan, 0, 0 + actionName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		 content.append(context
		 .getString(R.string.kk_chat_private_to_id));
		// The non-English connector is counted as one character, so target "Ann" puts the from
		// span at 4.
		int offset = 0 + actionName.length() + 1;

		final int fromId = from.userId;
		String fromName = fromId == currentUserId && currentUserId != 0 ? context
				.getString(R.string.kk_chat_action_me) : from.userName;
		content.append(fromName);
		ChatPrivateReceiverSpan fromSpan = new ChatPrivateReceiverSpan(this,
				fromName, fromId);
		content.setSpan(fromSpan, offset, offset + fromName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		offset += fromName.length();

		// str goes last here and carries any spans it already holds.
		content.append(str);

        }

    }

    @Override
    public void clearView() {
        content.clear();
    }

    @Override
    public void attachView(View view) {
        if (view != null) {
            // The cast requires a ChatItemView; any other view throws ClassCastException.
            ChatItemView item = (ChatItemView) view;
            item.setText(content);
        }
    }

    public void setClickListener(NameClickListener clickListener) {
        this.clickListener = clickListener;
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
