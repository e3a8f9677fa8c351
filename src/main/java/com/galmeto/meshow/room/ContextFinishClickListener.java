/*
 * Dialog button listener that finishes the held context when it is a non-null Activity; any other
 * context, or null, makes the click a no-op, and the button index is not checked.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

 final class ContextFinishClickListener
         implements DialogInterface.OnClickListener
 {
     final Context context;

     ContextFinishClickListener(Context paramContext)
     {
         this.context = paramContext;
     }

     public final void onClick(DialogInterface paramDialogInterface, int paramInt)
     {
         if ((this.context != null) && ((this.context instanceof Activity)))
             ((Activity)this.context).finish();
     }
}
