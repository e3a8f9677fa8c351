/*
 * Sends the bid when the seat dialog's OK button is tapped. The count stored as an Integer tag on
 * the price view and the seat position are turned into a request by JsonRequests.buildSeatRequest.
 * That request is sent through parkCommander when it exists.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galmeto.meshow.protocol.JsonRequests;

final class ConfirmClickListener implements android.view.View.OnClickListener
{

    ConfirmClickListener(SeatClickListener seatclicklistener, TextView textview, int i, Dialog dialog)
    {
        parent = seatclicklistener;
        oView = textview;
        seatPos = i;
        dialog1 = dialog;
    }

    public final void onClick(View view)
    {
        // Without an Integer tag, nothing happens and the dialog stays open. With one, the dialog
        // closes even if parkCommander is null.
        if (oView.getTag() != null && (oView.getTag() instanceof Integer))
        {
            int i = ((Integer)oView.getTag()).intValue();
            String s = JsonRequests.buildSeatRequest(seatPos, i);
            if (parent.seat.parkCommander != null)
                parent.seat.parkCommander.send(s);
            dialog1.dismiss();
        }
    }

    final SeatClickListener parent;
    final TextView oView;
    final int seatPos;
    final Dialog dialog1;
}
