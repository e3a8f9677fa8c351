/*
 * Forwards touches on the popup window to PopupManager's touch interceptor, whose return value
 * decides whether the touch is consumed. Without content or an interceptor, every touch is passed
 * on.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.MotionEvent;
import android.view.View;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.util.Logger;

final class PopupTouchListener
    implements android.view.View.OnTouchListener
{

    PopupTouchListener(PopupManager popupmanager)
    {
        parent = popupmanager;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        Logger.verbose("RoomPoper", (new StringBuilder("mPopupWindow onTouch ")).append("x=").append(motionevent.getX()).append(",y=").append(motionevent.getY()).append("  ").append(motionevent.getAction()).toString());
        boolean flag = false;
        if (parent.content != null)
        {
            flag = false;
            if (parent.touchInterceptor != null)
            {
                // Actions above 4 (ACTION_OUTSIDE), such as secondary pointer down and up, are not
                // forwarded.
                if (motionevent.getAction() > 4)
                    return false;
                // convert the popup-local y into a screen y below the status bar
                float f = (motionevent.getY() + (float)parent.content.getOffsetY()) - (float)AppConstants.statusBarHeight;
                // Example: y 10 in a popup with Y offset 840 and a 50 px status bar reaches the
                // interceptor as 800.
                flag = parent.touchInterceptor.onPopupTouch(motionevent.getAction(), motionevent.getX(), f);
                Logger.verbose("RoomPoper", (new StringBuilder("res = ")).append(flag).toString());
            }
        }
        return flag;
    }

    final PopupManager parent;
}
