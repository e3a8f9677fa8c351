/*
 * Closes a dialog and then routes its host activity on a button click, choosing by the stored url
 * and action type. When a url is present it opens RoomActivities for a result. Otherwise action
 * type 19 sends the user to the login screen and then finishes the activity, and any other type
 * only finishes it.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class ActionClickListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final Context context;
    final CharSequence url;
    final int roomId;
    final int actionType;

    ActionClickListener(Dialog paramDialog, Context paramContext, CharSequence paramCharSequence, int paramInt1, int paramInt2)
    {
        this.dialog = paramDialog;
        this.context = paramContext;
        this.url = paramCharSequence;
        this.roomId = paramInt1;
        this.actionType = paramInt2;
    }

    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
        // The context must be an Activity, because this cast runs before either branch, even when
        // only the url branch needs it.
        Activity localActivity = (Activity)this.context;
        if (!TextUtils.isEmpty(this.url))
        {
            Intent localIntent = new Intent(this.context, RoomActivities.class);
            localIntent.putExtra("url", this.url);
            localIntent.putExtra("roomid", roomId);
            // Request code 4 lets the host's onActivityResult recognise the return from
            // RoomActivities; the room id key here is the lowercase "roomid", not the "roomId"
            // used for login.
            localActivity.startActivityForResult(localIntent, 4);
        }
        else
        {
            if (this.actionType == 19)
            {
                try
                {
                    // The login class is resolved by name at runtime; if it cannot be found, the
                    // trace is printed and the finish call below still closes the activity.
                    Class localClass = Class.forName("com.galmeto.meshow.account.UserLogin");
                    Intent localIntent2 = new Intent(this.context, localClass);
                    localIntent2.putExtra("backClass", "meshow.chatroom.tcl");
                    localIntent2.putExtra("roomId", roomId);
                    localActivity.startActivity(localIntent2);
                }
                catch (ClassNotFoundException localClassNotFoundException)
                {
                    localClassNotFoundException.printStackTrace();
                }
                localActivity.finish();
            }
            else
                localActivity.finish();
        }
    }
}
