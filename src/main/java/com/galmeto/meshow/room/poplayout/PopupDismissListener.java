/*
 * Passes a popup's dismissal to the manager's own dismiss listener first, then has the manager
 * clean up, which clears that listener.
 */
package com.galmeto.meshow.room.poplayout;

import android.widget.PopupWindow;

final class PopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    PopupDismissListener(PopupManager popupmanager)
    {
        parent = popupmanager;
    }

    public final void onDismiss()
    {
        if (parent.dismissListener != null)
            parent.dismissListener.onDismiss();
        parent.dismiss();
    }

    final PopupManager parent;
}
