/*
 * Reports a tap on the first menu option, the one showing the title, as action code -1 with the
 * menu's position and title.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

final class MemMenuMinusListener
    implements android.view.View.OnClickListener
{

    MemMenuMinusListener(MemMenuView memmenuview)
    {
        parent = memmenuview;
    }

    public final void onClick(View view)
    {
        if (parent.listener != null)
            parent.listener.onMemMenuAction(-1, parent.position, parent.title);
    }

    final MemMenuView parent;
}
