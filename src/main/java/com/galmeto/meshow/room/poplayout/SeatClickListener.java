/*
 * Opens the seat bid dialog when a seat view is tapped on tab 2 while the tab listener exists but
 * is not enabled. The seat index comes from the view's tag and picks a RoomSeat from the static
 * seatList. The price view keeps the bid count in its tag: CountClickListener raises it,
 * ConfirmClickListener sends it with the seat index, and CancelClickListener closes the dialog.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.RoomSeat;
import com.galmeto.meshow.util.Logger;

final class SeatClickListener implements View.OnClickListener
{

    SeatClickListener(RoomPopupView popupview)
    {
        seat = popupview;
    }

    public final void onClick(View view)
    {
        if (seat.currentTab == 2 && seat.tabSelectListener != null && (seat.tabSelectListener == null || !seat.tabSelectListener.isEnabled()) && view.getTag() != null)
        {
            final int seatPos = ((Integer)view.getTag()).intValue();
            // A null list or an index outside seatList only logs an error.
            if (RoomPopupView.seatList != null && seatPos >= 0 && seatPos < RoomPopupView.seatList.size())
            {
                Dialog dialog = new Dialog(seat.context, 0x7f0b000a);
                dialog.setCanceledOnTouchOutside(false);
                View view1 = LayoutInflater.from(seat.context).inflate(2130903127, null);
                Button button = (Button)view1.findViewById(R.id.ok);
                Button button1 = (Button)view1.findViewById(R.id.cancel);
                final TextView oView = (TextView)view1.findViewById(R.id.price);
                RoomSeat roomseat = (RoomSeat)RoomPopupView.seatList.get(seatPos);
                TextView textview = (TextView)view1.findViewById(R.id.desc);
                // Example: getSeatIndex 2 and getJoinTime 100 start the tag at 3 and the text at
                // 300 followed by the suffix string. One tap on the price makes them 4 and 400.
                final int duration = roomseat.getSeatIndex();
                final long seatPrice = roomseat.getJoinTime();
                // the suggested bid is the current one plus one, times the seat price
                textview.setText(seat.context.getString(2131362512, new Object[] {
                    (new StringBuilder()).append((long)(1 + duration) * seatPrice).toString()
                }));
                oView.setText((new StringBuilder()).append((long)(1 + duration) * seatPrice).append(seat.context.getString(2131362196)).toString());
                // This tag is the state shared by CountClickListener and ConfirmClickListener;
                // both do nothing without an Integer tag.
                oView.setTag(Integer.valueOf(duration + 1));
                button.setOnClickListener(new ConfirmClickListener(this, oView, seatPos, dialog));

                button1.setOnClickListener(new CancelClickListener(this, dialog));
                oView.setOnClickListener(new CountClickListener(this, oView, seatPrice));

                dialog.setContentView(view1);
                dialog.show();
            } else
            {
                Logger.error(RoomPopupView.TAG, (new StringBuilder("mRoomSeat data error ")).append(seatPos).append("  ").append(String.valueOf(RoomPopupView.seatList)).toString());
            }
        }
    }

    final RoomPopupView seat;
}
