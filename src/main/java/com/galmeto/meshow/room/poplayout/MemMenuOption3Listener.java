/*
 * Reports a tap on the fourth menu option as action code 3, with the menu's position and title, if
 * a listener is set.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class MemMenuOption3Listener
    implements android.view.View.OnClickListener
{

    MemMenuOption3Listener(MemMenuView memmenuview)
    {
        parent = memmenuview;
    }

    public final void onClick(View view)
    {
        if (parent.listener != null)
            parent.listener.onMemMenuAction(3, parent.position, parent.title);
    }

    final MemMenuView parent;
}
