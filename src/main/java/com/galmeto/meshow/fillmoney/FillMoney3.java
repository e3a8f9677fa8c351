/*
 * Confirms and submits a prepaid-card recharge built from the extras of the launching intent, then
 * handles the server's answer. onCreate reads the card account, password, amounts, payment type,
 * room, coupon and bonus percentage into fields, fills the summary views, creates the progress
 * dialog and registers with MessageDispatcher. submitCardPayment shows that dialog and enqueues a
 * task carrying the fields on the TaskBuffer. onMessage reports errors, or on success notifies a
 * plug-in service, finishes with RESULT_OK and uses up one coupon. onDestroy unregisters, clears
 * the card credentials and flushes pending requests.
 */
package com.galmeto.meshow.fillmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.tcl.BundleContextFactory;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import java.util.HashMap;
import java.util.Map;

import org.apkplug.Bundle.ApkplugOSGIService;
import org.apkplug.Bundle.OSGIServiceAgent;
import org.osgi.framework.BundleContext;

public class FillMoney3 extends Activity implements MessageListener {

	private String sessionId;

	/**
	 * Queue of server tasks owned by this activity; it is created in the constructor so it exists
	 * before onCreate, and it is flushed in onDestroy.
	 */
	TaskBuffer request;

	/**
	 * Created in onCreate; submitCardPayment and onMessage use it without a null check, so neither
	 * may run before onCreate.
	 */
	ProgressDialog progressDialog;

	private final String TAG = "FillMoney3";

	String cardAccount;
	String cardPassword;
	int cardMoney;
	int payMoney;
	int payType;
	int roomId;

	private OSGIServiceAgent<ApkplugOSGIService> serviceAgent;

	private TextView priceView;
	/**
	 * Bonus percentage from the coupon, 0 when there is none; a non-zero value shows the price
	 * line and makes a successful recharge consume one coupon.
	 */
	private int rechargeValue = 0;
	int couponId = 0;

	public FillMoney3() {
		request = new TaskBuffer();
	}

	/**
	 * The dialog cannot be cancelled, so the user cannot resubmit while the task runs. It is
	 * dismissed when a reply of type 10005017 or a session-expired error arrives.
	 */
	void submitCardPayment() {
		progressDialog.setTitle(R.string.kk_dialog_title_default);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(2131361864));
		progressDialog.show();

		// Every value sent here was read from the intent in onCreate; a null task is simply not
		// enqueued.
		ServerTask task = HttpManager.getInstance().createTask10005017(payMoney, cardMoney, cardAccount, cardPassword,
				payType, roomId, couponId);
		if (task != null) {
			request.enqueue(task);
		}
	}

	@Override
	public final void onMessage(ServerMessage msg) {

		// The session-expired code is tested before the message type, so it applies to any reply:
		// the progress dialog is hidden and, unless the activity is closing, a login-again prompt
		// is shown.
		if (msg.getRc() == 30001005) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!isFinishing()) {
				AppUtils.showConfirmDialog(FillMoney3.this, getString(R.string.kk_dialog_title_default),
						getString(R.string.kk_user_login_againGuest), false);
			}
		} else if (msg.getType() == 10005017) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			int errCode = msg.getRc();

			// A non-zero rc is a failure: 91 shows the card-invalid text, 5040150 formats the
			// coupon-failed text with the message's LParam, 5040151 reports the coupon as not
			// found, and any other code is turned into a string resource by ErrorCodeMapper.
			if (errCode != 0) {
				Logger.error(TAG, "fillMoney failed->" + errCode);
				if (errCode == 91) {
					AppUtils.showToast(FillMoney3.this, getString(R.string.kk_error_card_invalid));
				} else if (msg.getRc() == 5040150) {
					AppUtils.showLongToast(FillMoney3.this,
							getString(R.string.kk_recharge_coupon_failed, msg.getLParam()));
				} else if (msg.getRc() == 5040151) {
					AppUtils.showLongToast(FillMoney3.this, getString(R.string.kk_recharge_coupon_notfound));
				} else {
					AppUtils.showToast(FillMoney3.this, getString(ErrorCodeMapper.getErrorResId(errCode)));
				}
			} else {

				// On success, the amount, a channel title, the card account as order id and the
				// platform title are packed as strings and passed with code 2 to the OSGi service
				// filtered by serviceName=tianchengCallback; any exception from lookup or call is
				// only printed, so the local success path still runs.
				BundleContext bc = BundleContextFactory.getInstance().getBundleContext();
				Map<String, String> bundleValues = new HashMap<String, String>();
				bundleValues.put("str_attion_action", "action_pay_result");
				bundleValues.put("str_chargeMoney", payMoney + "");
				bundleValues.put("str_chargeChanel", getString(R.string.kk_pay_alipay_title));
				bundleValues.put("str_orderId", cardAccount);
				bundleValues.put("str_livePlatform", getString(R.string.kk_livehouse_title));

				serviceAgent = new OSGIServiceAgent<ApkplugOSGIService>(bc, ApkplugOSGIService.class,
						"(serviceName=tianchengCallback)", OSGIServiceAgent.real_time);
				try {
					serviceAgent.getService().ApkplugOSGIService(bc, "tianchengCallback", 2,
							new Object[] { bundleValues });
				} catch (Exception e) {
					e.printStackTrace();
				}

				// finish() only requests the close, so the coupon bookkeeping below still runs
				// within this call.
				AppUtils.showToastById(FillMoney3.this, R.string.ipay_alipay_success);
				setResult(Activity.RESULT_OK);
				finish();

				int couponCount = UserManager.getInstance().getCouponCount();
				// A coupon is consumed only when this recharge carried a bonus and the count is
				// positive, so the count never drops below zero; for example rechargeValue 10 with
				// count 3 leaves 2.
				if (rechargeValue == 0 || couponCount == 0) {
				} else {
					couponCount--;
					UserManager.getInstance().setCouponCount(couponCount);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_confirm);

		Intent i = getIntent();
		cardAccount = i.getStringExtra("cardAccount");
		cardPassword = i.getStringExtra("cardPwd");
		cardMoney = i.getIntExtra("cardMoney", 0);
		payMoney = i.getIntExtra("payMoney", 0);
		payType = i.getIntExtra("payType", 0);
		roomId = i.getIntExtra("PaymentMethods.roomid", 0);

		rechargeValue = getIntent().getIntExtra("rechargeValue", 0);
		couponId = getIntent().getIntExtra("couponId", 0);

		((TextView) findViewById(R.id.top_center)).setText(getResources().getStringArray(R.array.payment_type)[payType]);

		ImageView backView = (ImageView) findViewById(R.id.top_back);
		backView.setImageResource(R.drawable.top_back);
		backView.setOnClickListener(new FillMoneyBackClickListener(this));

		Button nextView = (Button) findViewById(R.id.top_right_Btn);
		nextView.setBackgroundResource(R.drawable.btn_blue_selector);
		nextView.setWidth((int) (AppConstants.density * 51));
		nextView.setText(getString(R.string.common_confirm));
		nextView.setOnClickListener(new FillMoneySubmitClickListener(this));

		TextView textNumber = (TextView) findViewById(R.id.payment_number_value);
		textNumber.setText(UserManager.getInstance().getUserIdString());

		TextView textTotal = (TextView) findViewById(R.id.payment_total_value);
		textTotal.setText(payMoney + this.getString(R.string.kk_recharge_rmb));

		// payType indexes the payment_type array here and in the title, so it must lie within that
		// array; the default 0 selects its first entry.
		TextView textType = (TextView) findViewById(R.id.payment_type_value);
		textType.setText(getResources().getStringArray(R.array.payment_type)[payType]);

		priceView = (TextView) findViewById(R.id.price);
		if (rechargeValue != 0) {
			priceView.setVisibility(View.VISIBLE);

			// The message ends with the bonus percentage, then "%)", then a colon.
			String msg = getString(R.string.kk_recharge_coupon_last_value,
					getString(R.string.kk_recharge_coupon_percent_value, rechargeValue) + "%)");
			msg += ":";
			SpannableString sp = new SpannableString(msg);
			// Colours from index 4 up to, but not including, the final colon; for a 20-character
			// message that is indices 4 to 18. The message must be at least 5 characters long for
			// this range to be valid.
			sp.setSpan(new ForegroundColorSpan(Color.parseColor(getString(R.color.kk_focus))), 4, msg.length() - 1,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			priceView.setText(sp);
		}

		progressDialog = new ProgressDialog(this);

		// The returned session id is kept for unregistering in onDestroy; from here on onMessage
		// receives dispatched replies.
		sessionId = MessageDispatcher.getInstance().register(this);

		Logger.info(TAG, "mCardAccount=" + cardAccount);
		Logger.info(TAG, "mCardMoney=" + cardMoney);
		Logger.info(TAG, "mPayMoney=" + payMoney);
		Logger.info(TAG, "mPayType=" + payType);

		AppUtils.setAppContext(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Unregistering comes first so no further replies reach this activity; the card account
		// and password references are cleared before queued tasks are flushed.
		MessageDispatcher.getInstance().unregister(sessionId);
		sessionId = null;
		cardAccount = null;
		cardPassword = null;
		request.flush();
	}
}
