/*
 * Returns the option chosen in the user popup to the activity that started the history screen. The
 * action type, user id and name go into the result intent under "action", "userid" and "name",
 * then the history activity finishes with RESULT_OK.
 */
package com.galmeto.meshow.room.chat;

import android.app.Activity;
import android.content.Intent;

import com.galmeto.meshow.room.poplayout.OnChoiceSelectedListener;

final class PopupResultListener implements OnChoiceSelectedListener {

    @Override
    public final void onOptionSelected(int type, int userId, String userName) {
        // 把变量传递给上一个Activity
        Intent intent = new Intent();
        intent.putExtra("action", type);
        intent.putExtra("userid", userId);
        intent.putExtra("name", userName);
        RoomMessageHistory.currentActivity.setResult(Activity.RESULT_OK, intent);
        RoomMessageHistory.currentActivity.finish();
    }
}
