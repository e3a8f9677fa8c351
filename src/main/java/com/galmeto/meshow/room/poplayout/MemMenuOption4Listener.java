/*
 * Reports a tap on the fifth menu option as action code 4, with the menu's position and title, if
 * a listener is set.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class MemMenuOption4Listener
    implements android.view.View.OnClickListener
{

    MemMenuOption4Listener(MemMenuView memmenuview)
    {
        parent = memmenuview;
    }

    public final void onClick(View view)
    {
        if (parent.listener != null)
            parent.listener.onMemMenuAction(4, parent.position, parent.title);
    }

    final MemMenuView parent;
}
