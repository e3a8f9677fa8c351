/*
 * Dismisses its dialog and then either opens RoomActivities for the stored url or, when the url is
 * null or empty, finishes the host activity.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class UrlOrFinishListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final Context context;
    final CharSequence url;
    final int roomId;

    UrlOrFinishListener(Dialog paramDialog, Context paramContext, CharSequence paramCharSequence, int paramInt)
    {
        this.dialog = paramDialog;
        this.context = paramContext;
        this.url = paramCharSequence;
        this.roomId = paramInt;
    }

    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
        // The cast runs before the url test, so the context must be an Activity on both paths.
        Activity localActivity = (Activity)this.context;
        if (!TextUtils.isEmpty(this.url))
        {
            Intent localIntent = new Intent(this.context, RoomActivities.class);
            localIntent.putExtra("url", this.url);
            localIntent.putExtra("roomid", roomId);
            // The url and room id travel in the extras "url" and lowercase "roomid"; request code
            // 4 lets the host's onActivityResult spot the return.
            localActivity.startActivityForResult(localIntent, 4);
        }
        else
        {
            localActivity.finish();
        }
    }
}
