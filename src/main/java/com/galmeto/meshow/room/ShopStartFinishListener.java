/*
 * Opens the Shop activity with no extras and then finishes the stored context. The context is cast
 * to Activity without a check, so it must be one, and the shop is started before the finish call.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galmeto.meshow.shop.Shop;

final class ShopStartFinishListener
        implements DialogInterface.OnClickListener
{
    final Context context;

    ShopStartFinishListener(Context paramContext)
    {
        this.context = paramContext;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Intent localIntent = new Intent(this.context, Shop.class);
        Activity localActivity = (Activity)this.context;
        localActivity.startActivity(localIntent);
        localActivity.finish();
    }
}
