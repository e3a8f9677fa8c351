/*
 * Dismisses the dialog and opens the Shop activity with the room id in the "roomId" extra. It is
 * started for result with request code 2, so the caller's onActivityResult can tell this return
 * apart. The intent is always built, but it is started only when the context is an Activity.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galmeto.meshow.shop.Shop;

final class DismissAndShopListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final Context context;
    final int roomId;

    DismissAndShopListener(Dialog paramDialog, Context paramContext, int paramInt)
    {
        this.dialog = paramDialog;
        this.context = paramContext;
        this.roomId = paramInt;
    }

    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
        Intent localIntent = new Intent(this.context, Shop.class);
        localIntent.putExtra("roomId", this.roomId);
        if ((this.context != null) && ((this.context instanceof Activity)))
            ((Activity)this.context).startActivityForResult(localIntent, 2);
    }
}
