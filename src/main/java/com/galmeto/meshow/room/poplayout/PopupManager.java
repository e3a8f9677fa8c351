/*
 * Shows one PopupContent at a time in a focusable PopupWindow anchored to a given view.
 * showContent builds the window from the content's view, width, animation and background, and
 * showAtTop or showAtBottom then places it. Touches go through PopupTouchListener to the touch
 * interceptor. Dismissal goes through PopupDismissListener back to dismiss(), which releases the
 * content.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupManager
{

    public PopupManager(View view)
    {
        tag = "RoomPoper";
        anchor = view;
    }

    public final View getAnchor()
    {
        return anchor;
    }

    public final void setDismissListener(android.widget.PopupWindow.OnDismissListener ondismisslistener)
    {
        dismissListener = ondismisslistener;
    }

    public final void showContent(PopupContent popupcontent)
    {
        // Closing an open popup also clears dismissListener and touchInterceptor, so set those
        // after this call.
        if (isShowing())
            dismiss();
        content = popupcontent;
        popupWindow = new PopupWindow(popupcontent.getView(), popupcontent.getWidth(), -2, true);
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.setAnimationStyle(popupcontent.getAnimStyle());
        popupWindow.setBackgroundDrawable(popupcontent.getBackground());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
    }

    public final void setTouchInterceptor(PopupTouchInterceptor popuptouchinterceptor)
    {
        touchInterceptor = popuptouchinterceptor;
    }

    public final PopupContent getContent()
    {
        return content;
    }

    public final void showAtTop()
    {
        if (anchor == null || content == null || popupWindow == null)
        {
            return;
        } else
        {
            // Gravity 0 uses both of the content's offsets. showAtBottom uses gravity 80,
            // Gravity.BOTTOM, and ignores the Y offset.
            popupWindow.showAtLocation(anchor, 0, content.getOffsetX(), content.getOffsetY());
            return;
        }
    }

    public final void showAtBottom()
    {
        if (anchor == null || content == null || popupWindow == null)
        {
            return;
        } else
        {
            popupWindow.showAtLocation(anchor, 80, content.getOffsetX(), 0);
            return;
        }
    }

    public final void dismiss()
    {
        // Dismissing the window runs PopupDismissListener, which calls back into this method. The
        // null checks, and clearing content right after release, keep a nested call from releasing
        // the content twice.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
            popupWindow.setContentView(null);
            if (content != null)
                content.release();
            content = null;
        }
        dismissListener = null;
        touchInterceptor = null;
    }

    public final boolean isShowing()
    {
        if (popupWindow != null)
            return popupWindow.isShowing();
        else
            return false;
    }

    private final String tag;
    private View anchor;
    private PopupWindow popupWindow;
    PopupContent content;
    PopupTouchInterceptor touchInterceptor;
    android.widget.PopupWindow.OnDismissListener dismissListener;
}
