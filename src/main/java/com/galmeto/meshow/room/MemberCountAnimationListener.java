/*
 * Runs when a chat bar animation ends. If the flag given at construction is set, it first requests
 * the member list. It then hides the chat bar view, calls ChatRoom.resetChatBarAnimating, and
 * calls showChatBar again unless the current tab is 2 or 3.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.view.animation.Animation;

import com.galmeto.meshow.util.Logger;

final class MemberCountAnimationListener
        implements Animation.AnimationListener
{
    final boolean flag;
    final ChatRoom chatRoom;

    MemberCountAnimationListener(ChatRoom paramChatRoom, boolean paramBoolean)
    {
        this.chatRoom = paramChatRoom;
        this.flag = paramBoolean;
    }

    public final void onAnimationEnd(Animation paramAnimation)
    {
        if (this.flag)
        {
            int i = 0;
            // The requested count is the room's total users minus its visitors, capped by the
            // check below. Total 25 with 8 visitors gives 17, which becomes 10; total 12 with 5
            // visitors gives 7, which is passed on unchanged.
            int j = this.chatRoom.roomUserCount - this.chatRoom.roomVisitorCount;

            Logger.info(this.chatRoom.logTag, "mRoomMemTotalCount = " + this.chatRoom.roomUserCount);
            Logger.info(this.chatRoom.logTag, "mRoomGuestCount = " + this.chatRoom.roomVisitorCount);

            // at most 10 members are shown
            if (j <= 10)
                i = j;
            else
                i = 10;
            this.chatRoom.memberLayout.getMemList(i);
        }
        this.chatRoom.chatBarView.setVisibility(View.GONE);
        ChatRoom.resetChatBarAnimating(this.chatRoom);
        if ((this.chatRoom.currentTab != 2) && (this.chatRoom.currentTab != 3))
            this.chatRoom.showChatBar();
    }

    public final void onAnimationRepeat(Animation paramAnimation)
    {
    }

    public final void onAnimationStart(Animation paramAnimation)
    {
    }

}
