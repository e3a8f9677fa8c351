/*
 * Dialog button listener that builds a request from its text with JsonRequests.buildNameRequest
 * and sends it through the message manager of ChatRoom.currentActivity. The current activity is
 * cast to ChatRoom, and when no current activity is set the click does nothing.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

import com.galmeto.meshow.protocol.JsonRequests;

final class SendTextListener
        implements DialogInterface.OnClickListener
{
    final String text;
    final AdventureBuyListener owner;

    SendTextListener(AdventureBuyListener paramAdventureBuyListener, String paramString)
    {
        this.owner = paramAdventureBuyListener;
        this.text = paramString;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (ChatRoom.currentActivity != null)
        {
            String str = JsonRequests.buildNameRequest(this.text);
            ((ChatRoom)ChatRoom.currentActivity).getMessageManager().send(str);
        }
    }

}
