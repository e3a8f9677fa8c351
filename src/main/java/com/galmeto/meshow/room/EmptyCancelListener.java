/*
 * Cancel listener created for an AdventureBuyListener; its onCancel body is empty, so cancelling
 * the dialog triggers nothing beyond the cancel itself.
 */
package com.galmeto.meshow.room;

import android.content.DialogInterface;

final class EmptyCancelListener
        implements DialogInterface.OnCancelListener
{
    final AdventureBuyListener owner;

    EmptyCancelListener(AdventureBuyListener paramAdventureBuyListener)
    {
        this.owner = paramAdventureBuyListener;
    }

    public final void onCancel(DialogInterface paramDialogInterface)
    {
    }

}
