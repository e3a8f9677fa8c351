/*
 * Forwards any click to ChatRoom.onSurfaceClick, passing null instead of the clicked view.
 */
package com.galmeto.meshow.room;

import android.view.View;

final class SurfaceClickListener
        implements View.OnClickListener
{
    final ChatRoom chatRoom;

    SurfaceClickListener(ChatRoom paramChatRoom)
    {
        this.chatRoom = paramChatRoom;
    }

    public final void onClick(View paramView)
    {
        this.chatRoom.onSurfaceClick(null);
    }
}
