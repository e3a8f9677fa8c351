/*
 * Opens a room. It shows a loading layout, sets the app context and runs AppBootstrap when
 * UserManager is not yet initialized. It then parses the roomid extra and passes it, with all
 * extras, to RoomLoginHelper, whose start() proceeds. A bad id, or a NullPointerException while
 * building the helper, shows an error dialog instead. onDestroy releases the entry if one was
 * created.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

public class RoomLauncher extends Activity {

    private static final String TAG = RoomLauncher.class.getSimpleName();

    public static final String KEY_APPSECRET = "appsecret";
    public static final String KEY_APPID = "appid";

    private RoomEntry roomEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meshow_room_loading);
        AppUtils.setAppContext(this);
        if (!UserManager.isInitialized()) {
            AppBootstrap.init(this);
        }
        Intent it = getIntent();

        int roomId;
        try {
            // Any parse failure, including a missing extra, becomes 0; that case and negative ids
            // take the error-dialog path.
            roomId = Integer.valueOf(it.getStringExtra("roomid"));
        } catch (Exception e) {
            e.printStackTrace();
            roomId = 0;
        }
        if (roomId <= 0) {
            AppUtils.showMessageDialogById(this, R.string.meshow_room_openroomparam_error);
        } else {
            Logger.verbose(TAG, "----roomId = " + roomId + "----");
            try {
                // The helper is kept as roomEntry so onDestroy can release it.
                roomEntry = new RoomLoginHelper(this, roomId, it.getExtras());
            } catch (NullPointerException e) {
                e.printStackTrace();
                AppUtils.showMessageDialogById(this, R.string.meshow_room_openroomparam_error);
                return;
            }
            roomEntry.start();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (roomEntry != null) {
            roomEntry.release();
        }
    }

}
