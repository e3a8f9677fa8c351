/*
 * Reports a tap on the third menu option as action code 2, with the menu's position and title, if
 * a listener is set.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class MemMenuOption2Listener
    implements android.view.View.OnClickListener
{

    MemMenuOption2Listener(MemMenuView memmenuview)
    {
        parent = memmenuview;
    }

    public final void onClick(View view)
    {
        if (parent.listener != null)
            parent.listener.onMemMenuAction(2, parent.position, parent.title);
    }

    final MemMenuView parent;
}
