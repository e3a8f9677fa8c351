/*
 * Handles taps on parking seats in the room popup. It acts only when the popup is on tab 3, its
 * data listener is set and reports not ready, and the tapped view carries both a position tag and
 * a from-button tag. When the tap did not come from the seat's button and the seat at that
 * position in the shared parkList has park level 1, a dialog shows that car's image, name and id,
 * with a cancel button and a button that opens the user's cars. Otherwise a grab request for that
 * position is queued through the popup's session holder and a progress dialog is shown.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.room.RoomPark;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.Logger;

final class GrabParkClickListener implements View.OnClickListener
{
  final RoomPopupView owner;

  GrabParkClickListener(RoomPopupView paramRoomPopupView)
  {
    owner = paramRoomPopupView;
  }

  public final void onClick(View paramView)
  {
    Logger.info(RoomPopupView.TAG, "GrabParkListener");
    if ((owner.currentTab == 3) && (owner.dataListener != null) && ((owner.dataListener == null) || (!owner.dataListener.isReady())) && (paramView.getTag(2131362521) != null) && (paramView.getTag(2131362520) != null))
    {
      int j = ((Integer)paramView.getTag(2131362521)).intValue();
      boolean bool2 = ((Boolean)paramView.getTag(2131362520)).booleanValue();
      Logger.verbose(RoomPopupView.TAG, "pos=" + j + ",actionFromBtn=" + bool2);
      boolean bool1;
      // The position is checked against parkList, so a missing list or an out-of-range position
      // counts as no car instead of throwing.
      if ((RoomPopupView.parkList != null) && (j >= 0) && (j < RoomPopupView.parkList.size()) && (((RoomPark)RoomPopupView.parkList.get(j)).getParkLevel() == 1))
        bool1 = true;
      else
        bool1 = false;
      Logger.verbose(RoomPopupView.TAG, "hasCarData = " + bool1);
      // An occupied seat that was not tapped via its button shows the car; otherwise the seat is requested
      if ((!bool2) && ((bool2) || (bool1)))
      {
        if (bool1)
        {
          Dialog localDialog = new Dialog(owner.context, 2131427338);
          localDialog.setCanceledOnTouchOutside(true);
          paramView = LayoutInflater.from(owner.context).inflate(2130903120, null);
          ImageView localImageView = (ImageView)paramView.findViewById(2131296734);
          RoomPark localParkCarInfo = (RoomPark)RoomPopupView.parkList.get(j);
          // The car image loads in the background and fades in once it is ready.
          new IconLoadTask(this, localImageView).execute(new String[] { localParkCarInfo.getCarPicUrl() });
          ((TextView)paramView.findViewById(2131296735)).setText(localParkCarInfo.getCarName());
          ((TextView)paramView.findViewById(2131296736)).setText(owner.context.getString(2131362852, new StringBuilder().append(localParkCarInfo.getCarId()).toString()));
          Button localButton1 = (Button)paramView.findViewById(2131296341);
          Button localButton2 = (Button)paramView.findViewById(2131296737);
          localButton1.setOnClickListener(new CancelDialogListener(this, localDialog));
          // The seat's park flag is reused as the value that OpenUserCarsListener passes to the
          // cars screen.
          j = localParkCarInfo.getParkFlag();
          localButton2.setOnClickListener(new OpenUserCarsListener(this, localDialog, j));
          localDialog.setContentView(paramView);
          localDialog.show();
        }
      }
      else
      {
        // The progress dialog is created once and stored on the popup, so later requests reuse the
        // same dialog.
        if (owner.progressDialog == null)
        {
          owner.progressDialog = new ProgressDialog(owner.context);
          owner.progressDialog.setTitle(2131362195);
          owner.progressDialog.setCanceledOnTouchOutside(false);
          owner.progressDialog.setMessage(owner.context.getString(2131362514));
        }
        // The request carries the current user's id and the tapped seat position.
        ServerTask localServerTask = HttpManager.getInstance().createTask10005013(UserManager.getAppContext().getUserId(), j);
        owner.sessionHolder.enqueue(localServerTask);
        owner.progressDialog.show();
      }
    }
  }
}
