/*
 * Dialog button listener that opens the login screen with a "backClass" marker and the room id,
 * then finishes the current activity; the pressed button's index is ignored.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectListener2
        implements DialogInterface.OnClickListener
{
    final Activity activity;
    final int roomId;

    LoginRedirectListener2(Activity paramActivity, int paramInt)
    {
        this.activity = paramActivity;
        this.roomId = paramInt;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        try
        {
            // The login class is resolved by name at runtime. If that fails, the trace is printed,
            // and because finish sits inside the try block, the activity stays open.
            Class localClass = Class.forName("com.galmeto.meshow.account.UserLogin");
            Intent localIntent = new Intent(this.activity, localClass);
            localIntent.putExtra("backClass", "meshow.chatroom.tcl");
            localIntent.putExtra("roomId", this.roomId);
            this.activity.startActivity(localIntent);
            this.activity.finish();
            return;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
            localClassNotFoundException.printStackTrace();
        }
    }
}
