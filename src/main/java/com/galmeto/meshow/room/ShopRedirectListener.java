/*
 * Dialog button listener that opens the Shop activity with the room id in the "roomId" extra and
 * then finishes the current activity, so going back from the shop does not return to it.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galmeto.meshow.shop.Shop;

final class ShopRedirectListener
        implements DialogInterface.OnClickListener
{
    final Activity activity;
    final int roomId;

    ShopRedirectListener(Activity paramActivity, int paramInt)
    {
        this.activity = paramActivity;
        this.roomId = paramInt;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Intent localIntent = new Intent(this.activity, Shop.class);
        localIntent.putExtra("roomId", this.roomId);
        this.activity.startActivity(localIntent);
        this.activity.finish();
    }
}
