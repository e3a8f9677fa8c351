/*
 * Test screen that opens the room screen for a typed room id and logs follow, unfollow and payment
 * results that arrive as broadcasts. onCreate fills the room field and registers the receiver for
 * the three actions, and onDestroy unregisters it. testClick packs fixed user details and the
 * field's current text into the launch Intent.
 */
package com.galmeto.meshow.tcl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.galmeto.meshow.room.RoomLauncher;

public class MainActivity extends Activity {
	
	static final String TAG = MainActivity.class.getSimpleName();
    
    private EditText editView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        editView = (EditText) findViewById(R.id.editText);
        // Default room id. testClick sends whatever the field holds at click time under
        // KEY_ROOM_ID.
        editView.setText("99594359");
        
        IntentFilter filter = new IntentFilter();
    	filter.addAction(KKConstants.ACTION_FOLLOW);
    	filter.addAction(KKConstants.ACTION_CANCEL_FOLLOW);
    	filter.addAction(KKConstants.ACTION_PAY_RESULT);
    	registerReceiver(kkCallBack, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        unregisterReceiver(kkCallBack);
        kkCallBack = null;
    }

    public void testClick(View v) {
		String text = editView.getText().toString();
		Intent intent = new Intent(this, RoomLauncher.class);
		Bundle bundle = new Bundle();
		bundle.putString(KKConstants.KEY_USER_ID, "48");
		bundle.putString(KKConstants.KEY_USER_NICK_NAME, "测试用户");
		bundle.putString(KKConstants.KEY_USER_SESSION_ID, "aih7hskdjfh12232h");
		bundle.putString(KKConstants.KEY_ROOM_ID, text);
		// Gender is sent as an int and the followed flag as a boolean, so the receiving side must
		// read them with the matching typed getters.
		bundle.putInt(KKConstants.KEY_USER_GENDER, 1);
		bundle.putBoolean(KKConstants.KEY_IS_FOLLOWED, false);
		intent.putExtras(bundle);
		startActivity(intent);
    }
    
    private BroadcastReceiver kkCallBack = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Missing extras fall back to defaults: result false, anchor id and follow code -1,
			// and a null name. A follow or unfollow broadcast sent without extras is therefore
			// logged as a failure.
			boolean result = intent.getBooleanExtra(KKConstants.KEY_RESULT, false);
			int anchorId = intent.getIntExtra(KKConstants.KEY_ANCHOR_ID, -1);
			String anchorName = intent.getStringExtra(KKConstants.KEY_ANCHOR_NAME);
			int followCode = intent.getIntExtra(KKConstants.KEY_FOLLOW_CODE, -1);
			
			Log.i(TAG, "action = " + action + ", result = " + result + ", anchorId = " + anchorId
					+ ", anchorName = " + anchorName + ", followCode = " + followCode);
			
			if (KKConstants.ACTION_FOLLOW.equals(action)) {
				if (result) {
					Log.i(TAG, "关注成功");
				} else {
					Log.i(TAG, "关注失败");
				}
			} else if (KKConstants.ACTION_CANCEL_FOLLOW.equals(action)) {
				if (result) {
					Log.i(TAG, "取消关注成功");
				} else {
					Log.i(TAG, "取消关注失败");
				}
			} else if (KKConstants.ACTION_PAY_RESULT.equals(action)) {
				String userId = intent.getStringExtra(KKConstants.KEY_USER_ID);
				// payMoney defaults to 0 when the extra is absent, while userId and payChannel
				// come back null.
				int payMoney = intent.getIntExtra(KKConstants.KEY_PAY_MONEY, 0);
				String payChannel = intent.getStringExtra(KKConstants.KEY_PAY_CHANNEL);
				Log.i(TAG, "tclUserId = " + userId + " ,payMoney" + "=" + payMoney + ", payChannel" + "=" + payChannel);
			}
		}
	};

}
