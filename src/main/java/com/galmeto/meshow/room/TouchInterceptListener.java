/*
 * Touch interceptor for a room popup that hands touches landing above the popup to the room's info
 * view and reports whether that view consumed them.
 */
package com.galmeto.meshow.room;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galmeto.meshow.room.poplayout.PopupTouchInterceptor;
import com.galmeto.meshow.room.poplayout.RoomPopupView;
import com.galmeto.meshow.util.Logger;

final class TouchInterceptListener
        implements PopupTouchInterceptor
{
    final ChatRoom chatRoom;
    final RoomPopupView popLayout;

    TouchInterceptListener(ChatRoom paramChatRoom, RoomPopupView paramChatRoom2) {
        this.chatRoom = paramChatRoom;
        this.popLayout = paramChatRoom2;
    }

    @Override
    @SuppressLint({"Recycle", "NewApi"})
    public final boolean onPopupTouch(int paramInt, float paramFloat1, float paramFloat2)
    {
        boolean bool = false;
        Logger.verbose(this.chatRoom.logTag,"onTouchEvent:mRoomPopInterceptor " + paramFloat1 + "," + paramFloat2);
        // touches above the popup are forwarded to the room's top bar
        if (paramFloat2 < this.popLayout.getOffsetY()) {
            // The event is rebuilt with the given action and coordinates, the current uptime as
            // both down time and event time, and a meta state of 0. For example, with an offset of
            // 120, a touch at y=40 is dispatched and its result returned, while a touch at y=150
            // skips dispatch and returns false.
            MotionEvent localMotionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), paramInt, paramFloat1, paramFloat2, 0);
            bool = this.chatRoom.roomInfoView.dispatchTouch(localMotionEvent);
            Logger.verbose(this.chatRoom.logTag,"roomTopBarManager:handl = " + bool);
        }
        return bool;
    }
}
