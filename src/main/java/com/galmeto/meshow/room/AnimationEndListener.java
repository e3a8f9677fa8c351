/*
 * When a chat bar animation ends, makes the room's chat bar view visible, calls
 * ChatRoom.resetChatBarAnimating, and calls hideChatBarWithoutList when the room's current tab
 * index is above 1.
 */
package com.galmeto.meshow.room;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener
        implements Animation.AnimationListener
{
    final ChatRoom chatRoom;

    AnimationEndListener(ChatRoom paramChatRoom)
    {
        this.chatRoom = paramChatRoom;
    }

    public final void onAnimationEnd(Animation paramAnimation)
    {
        this.chatRoom.chatBarView.setVisibility(View.VISIBLE);
        ChatRoom.resetChatBarAnimating(this.chatRoom);
        if (this.chatRoom.currentTab > 1)
            ChatRoom.hideChatBarWithoutList(this.chatRoom);
    }

    public final void onAnimationRepeat(Animation paramAnimation)
    {
    }

    public final void onAnimationStart(Animation paramAnimation)
    {
    }
}
