/*
 * A dialog button listener that clears the UserManager token, opens MainActivity by class name
 * with 0x4000000, which is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
 * MainActivity close, and then resets the session.
 */
package com.galmeto.meshow.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galmeto.meshow.UserManager;

/**
 * 返回主程序
 */
final class ReturnToMainClickListener
        implements DialogInterface.OnClickListener {
    final Activity activity;

    ReturnToMainClickListener(Activity activity) {
        this.activity = activity;
    }


    public final void onClick(DialogInterface dialogInterface, int which) {
        UserManager.getInstance().setToken((String) null);

        Intent intent;
        try {
            intent = new Intent(this.activity, Class.forName("com.galmeto.meshow.main.MainActivity"));
        } catch (Exception e) {
            // By this point the token is already cleared, but no activity starts and the session
            // is not reset.
            e.printStackTrace();
            return;
        }
        intent.addFlags(0x4000000);
        this.activity.startActivity(intent);
        UserManager.getInstance().resetSession();
    }
}
