/*
 * Builds an announcement line in this order: kk_chat_noble_1, an optional badge icon for two vipId
 * values, the clickable member name, kk_chat_noble_2, the quoted room name and id, more localized
 * fragments, timeLeft, and kk_hour. The room text and timeLeft are colored NameSpan.LINK_COLOR.
 * After each append, offset equals content's length, so each span covers exactly the piece just
 * added. attachView shows the result in a TextView.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;

public class ChatVipMessage implements ChatMessage {
    private static final String logTag = ChatVipMessage.class
            .getSimpleName();

    private SpannableStringBuilder content = new SpannableStringBuilder();

    /**
     * This is package-private because ChatVipNameSpan reads it when its name is clicked; while it
     * is null, a click does nothing beyond NameSpan's handling.
     */
    NameClickListener clickListener;
    private boolean checked;
    private long timestamp;

    public ChatVipMessage(Context context, RoomMember member, String roomName,
            int roomId, long timeLeft) {

        String noble1 = context.getString(R.string.kk_chat_noble_1);
        content.append(noble1);

        int offset = noble1.length();

        // A vipId of 0 or below skips the badge, and a positive id other than the two cases below
        // also skips it because d1 stays null.
        boolean hasVip = member.vipId > 0;
        if (hasVip) {
            BitmapDrawable d1 = null;

            switch (member.vipId) {
                case 100001:
                    d1 = (BitmapDrawable) context.getResources().getDrawable(
                            R.drawable.kk_vip_ic);
                    d1.setGravity(Gravity.CENTER);
                    // The badge is 13 by 18 units scaled by density and truncated to int, so
                    // density 1.5 gives 19 by 27 px.
                    d1.setBounds(0, 0, (int) (13 * AppConstants.density),
                            (int) (18 * AppConstants.density));
                    break;
                case 100002:
                    d1 = (BitmapDrawable) context.getResources().getDrawable(
                            R.drawable.kk_vip_privilege_ic);
                    d1.setGravity(Gravity.CENTER);
                    d1.setBounds(0, 0, (int) (13 * AppConstants.density),
                            (int) (18 * AppConstants.density));
                    break;
                default:
                    break;
            }

            if (d1 != null) {
                // The three placeholder characters are hidden under the ImageSpan, and offset
                // moves past them so the name span starts after the badge.
                content.append("vip");
                content.setSpan(new ImageSpan(d1), offset, offset + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset += 3;
            }
        }

        final String name1 = member.userName;
        final int id1 = member.userId;

        content.append(name1);
        ChatVipNameSpan nameSpan1 = new ChatVipNameSpan(this, name1, id1);
        content.setSpan(nameSpan1, offset, offset + name1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        offset += name1.length();

        String noble2 = context.getString(R.string.kk_chat_noble_2);
        content.append(noble2);

        offset += noble2.length();

        // For example, roomName "Lobby" and roomId 42 give "'Lobby'42", and all 9 characters are
        // colored.
        String room = "'" + roomName + "'" + roomId;
        content.append(room);
        ForegroundColorSpan roomSpan = new ForegroundColorSpan(
                NameSpan.LINK_COLOR);
        content.setSpan(roomSpan, offset, offset + room.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        offset += room.length();

        String noble3 = context.getString(R.string.kk_chat_noble_3);
        content.append(noble3);

        offset += noble3.length();

        String noble4 = context.getString(R.string.kk_chat_noble_4);
        content.append(noble4);

        offset += noble4.length();

        // timeLeft is shown as its decimal digits with no unit conversion, and only those digits
        // are colored.
        String day = String.valueOf(timeLeft);
        content.append(day);
        ForegroundColorSpan dayColor = new ForegroundColorSpan(
                NameSpan.LINK_COLOR);
        content.setSpan(dayColor, offset, offset + day.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        offset += day.length();

        // The last fragment needs no span, so offset is not advanced past it.
        String noble5 = context.getString(R.string.kk_hour);
        content.append(noble5);


    }

    @Override
    public void clearView() {
        content.clear();
    }

    @Override
    public void attachView(View view) {
        if (view != null) {
            // The cast requires a TextView, otherwise ClassCastException is thrown.
            TextView item = (TextView) view;
            item.setText(content);
        }
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.checked = highlighted;
    }

    @Override
    public long getTime() {
        return timestamp;
    }

    @Override
    public boolean shouldShowTime() {
        return checked;
    };
}
