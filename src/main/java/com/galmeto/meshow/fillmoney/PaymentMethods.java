/*
 * Hub screen for choosing a recharge channel. onCreate makes sure user state is initialised,
 * registers for server messages and reads room, bonus and coupon from the intent; when the user
 * holds coupons it shows a progress dialog and enqueues coupon-list task 10005051. onMessage
 * parses that reply into channelItems and lists them in a FixedWidthDialog sized to the count.
 * Each channel button starts its activity with the same three extras and request code 256.
 * onActivityResult closes this screen after a successful result, first sending users with no phone
 * number to ForgotPassWordActivity.
 */
package com.galmeto.meshow.fillmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.retrievepw.ForgotPassWordActivity;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.CouponParser;
import com.galmeto.meshow.util.FixedWidthDialog;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.util.widget.CouponAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentMethods extends Activity implements MessageListener {

	private static final String TAG = PaymentMethods.class.getSimpleName();

	private ListView listView;
	
	private CouponAdapter channelAdapter;
	
	private ProgressDialog progressDialog;
	
	private int roomId;

	private String sessionId;

	int rechargeValue = 0;

	int couponId = 0;

	TextView totalView;

	private TaskBuffer request = new TaskBuffer();

	/**
	 * Rows parsed by CouponParser; replaced as a whole on each coupon reply and handed to the
	 * adapter built from them.
	 */
	List<Map<String, Object>> channelItems = new ArrayList<Map<String, Object>>();

  /**
   * 将dp转换成px
   */
  private static int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel: 262 dp at density 1.5 gives 393.5, truncated to 393.
    int px = (int)(dp * density + 0.5f);
    return px;
  }
	
	private void dismissProgress() {
		// Also copes with a dialog that was never created, which is the case when the user had no
		// coupons.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onMessage(ServerMessage msg) {

		switch (msg.getType()) {
		case 10005051:
			dismissProgress();
      int errCode = msg.getRc();
			if (errCode == 0) {
	      String response = msg.getStringParam();
	      if (!TextUtils.isEmpty(response)) {
	        // A dialog from an earlier reply is closed before the field is replaced, so only one
	        // coupon dialog is on screen.
	        if (dialog != null && dialog.isShowing()) {
	          dialog.dismiss();
	        }
          channelItems = CouponParser.parseCoupons(response);
          // List height grows with the coupon count: 1 gives 85, 2 gives 185, 3 gives 285, and any
          // other count, including 0, gives 325. The dialog is given 110 more, so 295 for two
          // coupons, while the list height is converted from dp by dpToPx.
          int listviewHeight = channelItems.size() == 1 ? 85 : channelItems.size() == 2 ? 185 : channelItems.size() == 3 ? 285 : 325;
          dialog = new FixedWidthDialog(this, listviewHeight + 110);
          dialog.setCanceledOnTouchOutside(false);
          listView = (ListView)dialog.findViewById(R.id.alipay_listview);
          ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
          layoutParams.width = dpToPx(this, 262);
          layoutParams.height = dpToPx(this, listviewHeight);
          listView.setLayoutParams(layoutParams);
          channelAdapter = new CouponAdapter(this, channelItems);
          listView.setAdapter(channelAdapter);
          listView.setOnItemClickListener(new PaymentChannelItemClickListener(this));

          Button ok = (Button) dialog.findViewById(R.id.ok);
          ok.setOnClickListener(new PaymentChannelConfirmListener(this));

          dialog.show();
	      } else {
	        // An empty success body and a non-zero rc both end in a toast with no dialog; a
	        // non-zero rc is mapped to text by ErrorCodeMapper.
	        AppUtils.showToastById(this, R.string.kk_fillmoney_channels_load_failed);
	      }
	     } else {
	       AppUtils.showToast(this, getString(ErrorCodeMapper.getErrorResId(errCode)));
	     }
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info(TAG, "resultCode=" + requestCode);
		// 256 is the request code used by every channel launcher below; a successful recharge
		// closes this screen whether or not the phone screen is opened first.
		if (requestCode == 256 && resultCode == RESULT_OK) {
			if (TextUtils.isEmpty(UserManager.getInstance().getPhoneNumber())) {
				Intent intent = new Intent(this, ForgotPassWordActivity.class);
				intent.putExtra("phoneSmsType", 10001018);
				intent.putExtra("backclass", PaymentMethods.class.getSimpleName());
				startActivity(intent);
			}
			finish();
		}
	}

	public void onAlipayClick(View view) {

		Intent intent = new Intent(this, AlipayActivity.class);
		intent.putExtra("PaymentMethods.roomid", roomId);
		intent.putExtra("rechargeValue", rechargeValue);
		intent.putExtra("couponId", couponId);
		startActivityForResult(intent, 256);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.payment);

		// Bootstraps the app when this activity is reached before UserManager is set up, since
		// UserManager is read below.
		if (!UserManager.isInitialized()) {
			AppBootstrap.init(this);
		}

		sessionId = MessageDispatcher.getInstance().register(this);

		TextView titleView = (TextView) findViewById(R.id.top_center);
		titleView.setText(R.string.kk_rechargeKK_title);

		// back title view
		ImageView backView = (ImageView) findViewById(R.id.top_back);
		backView.setImageResource(R.drawable.top_back);
		backView.setOnClickListener(new PaymentBackClickListener(this));

		findViewById(R.id.top_right_Btn).setVisibility(View.INVISIBLE);

		roomId = getIntent().getIntExtra("PaymentMethods.roomid", 0);
		rechargeValue = getIntent().getIntExtra("rechargeValue", 0);
		couponId = getIntent().getIntExtra("couponId", 0);	

		totalView = (TextView) this.findViewById(R.id.payment_balance);

		// The coupon list is fetched only when the user has coupons; otherwise no progress dialog
		// or request is made.
		if (UserManager.getInstance().getCouponCount() > 0) {
			String text = getString(R.string.kk_loading_data);
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(text);
				progressDialog.setTitle(R.string.kk_dialog_title_default);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();

			ServerTask task = HttpManager.getInstance().createTask10005051(UserManager.getInstance().getUserId());
			if (task != null) {
				request.enqueue(task);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters before dismissing progress and flushing queued tasks, so the dispatcher
		// stops delivering replies here.
		MessageDispatcher.getInstance().unregister(sessionId);
		sessionId = null;
		dismissProgress();
		request.flush();
	}
	/**
	 * Coupon dialog from the latest 10005051 reply; null until one arrives.
	 */
	FixedWidthDialog dialog;
	@Override
  public void onPause() {
	  // Dismissed on pause and again on resume, so the dialog is closed once the screen has been
	  // left for a channel activity.
	  if (dialog != null && dialog.isShowing()) {
	    dialog.dismiss();
	  }
    super.onPause();
  }

  public void onPayecosClick(View view) {
		// Like onAlipayClick, this forwards room, bonus and coupon with request code 256, so
		// onActivityResult handles the outcome.
		Intent intent = new Intent(this, PayecoActivity.class);
		intent.putExtra("PaymentMethods.roomid", roomId);
		intent.putExtra("rechargeValue", rechargeValue);
		intent.putExtra("couponId", couponId);
		startActivityForResult(intent, 256);
	}
	@Override
	public void onResume() {
	  if (dialog != null && dialog.isShowing()) {
	    dialog.dismiss();
	  }

		super.onResume();

	}

	public void onShenzhoufu(View view) {
		// The card channel uses the same extras and request code as the other launchers.
		Intent intent = new Intent(this, FillMoney.class);
		intent.putExtra("PaymentMethods.roomid", roomId);
		intent.putExtra("rechargeValue", rechargeValue);
		intent.putExtra("couponId", couponId);
		startActivityForResult(intent, 256);
	}
}
