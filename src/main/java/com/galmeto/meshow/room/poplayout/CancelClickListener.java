/*
 * Closes the seat bid dialog handed in by SeatClickListener when its cancel button is tapped,
 * without sending anything.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener
{

    CancelClickListener(SeatClickListener seatclicklistener, Dialog dialog)
    {
        parent = seatclicklistener;
        dialog1 = dialog;
    }

    public final void onClick(View view)
    {
        dialog1.dismiss();
    }

    final SeatClickListener parent;
    final Dialog dialog1;
}
