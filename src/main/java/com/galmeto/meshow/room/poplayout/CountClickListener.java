/*
 * Raises the bid count by one on each tap of the price view. The count is kept in the view's tag
 * and the resulting total in its text.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;
import android.widget.TextView;

final class CountClickListener implements android.view.View.OnClickListener
{

    CountClickListener(SeatClickListener seatclicklistener, TextView textview, long l)
    {
        parent = seatclicklistener;
        oView = textview;
        seatPrice = l;
    }

    public final void onClick(View view)
    {
        if (oView.getTag() == null)
            return;
        if (!(oView.getTag() instanceof Integer))
            return;
        // Example: tag 3 and seatPrice 50 give tag 4 and the text 200 followed by the suffix
        // string.
        int i = 1 + ((Integer)oView.getTag()).intValue();
        oView.setText((new StringBuilder()).append((long)i * seatPrice).append(parent.seat.context.getString(2131362196)).toString());
        oView.setTag(Integer.valueOf(i));
    }

    final SeatClickListener parent;
    final TextView oView;
    final long seatPrice;
}
