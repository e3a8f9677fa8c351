/*
 * Runs a recharge through the Payeco payment plug-in. onCreate registers for server messages and
 * for the broadcast action named in the payment request, builds the preset-amount grid, reads
 * room, bonus and coupon from the intent and, when a network is available, requests the balance
 * with task 10005014. PayecoSubmitClickListener stores the amount and enqueues order task 413; its
 * reply is copied into an UpPay request, serialised by UpPayXmlBuilder and handed to
 * PayecoPluginLoadingActivity. Replies of type 10005030 compare the returned balance with the
 * stored one to decide success, and dialogStage chooses between a retry dialog and a final failure
 * dialog.
 */
package com.galmeto.meshow.fillmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.fillmoney.payeco.UpPay;
import com.galmeto.meshow.fillmoney.payeco.UpPayXmlBuilder;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.struct.SubmitOrder;
import com.galmeto.meshow.tcl.BundleContextFactory;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import java.util.HashMap;
import java.util.Map;

import org.apkplug.Bundle.ApkplugOSGIService;
import org.apkplug.Bundle.OSGIServiceAgent;
import org.osgi.framework.BundleContext;

public class PayecoActivity extends Activity implements MessageListener {

	private static final String TAG = PayecoActivity.class.getSimpleName();

	int roomId;

	private int rechargeValue;

	private TextView rechargeHintView;

	private TextView rechargeValueView;

	int couponId;

	EditText amountInput;

	private TextView balanceView;

	TaskBuffer request;

	private ProgressDialog progressDialog;

	/**
	 * Whole amount last submitted, set by PayecoSubmitClickListener and reported by goBack.
	 */
	int amount;

	private PayecoChannelSource channelSource;

	private GridView channelGrid;

	private String sessionId;

	/**
	 * Taken from the order reply's web-site field; null until an order reply succeeds, and sent as
	 * str_orderId by goBack.
	 */
	String orderId;

	/**
	 * Two-step state for unconfirmed results: 119 until the first one, then 120; only the
	 * constructor sets 119.
	 */
	private int dialogStage;

	/**
	 * 充值返回 
	 */
	private PayResultReceiver payResultReceiver;

	 OSGIServiceAgent<ApkplugOSGIService> serviceAgent;

	public PayecoActivity() {

		this.rechargeValue = 0;
		this.couponId = 0;
		this.dialogStage = 119;
		this.request = new TaskBuffer();
	}

	/**
	 * Clearing the field after dismissing makes repeated calls do nothing and lets showProgress
	 * build a fresh dialog each time.
	 */
	final void dismissProgress() {

		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	/**
	 * Overwrites the field without dismissing an earlier dialog, so dismissProgress has to run
	 * first when one may be showing, as PayecoSubmitClickListener does.
	 */
	void showProgress(int id) {

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getResources().getString(id));
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.show();
	}

	@Override
	public final void onMessage(ServerMessage msg) {

		// Checked ahead of the type, so a session-expired code on any reply hides the progress and
		// prompts for login again unless the activity is finishing.
		if (msg.getRc() == 30001005) {
			dismissProgress();
			if (!isFinishing()) {
				AppUtils.showConfirmDialog(PayecoActivity.this,
						getString(R.string.kk_dialog_title_default), getString(R.string.kk_user_login_againGuest), false);
			}
		} else if (msg.getType() == 10005014) {
			dismissProgress();
			int errCode = msg.getRc();
			if (errCode == 0) {
				// The balance reply carries a ready-formatted string; an empty string, a missing
				// view or a non-zero rc leaves the balance text unchanged.
				String balance = (String) msg.getObject();
				if (!(TextUtils.isEmpty(balance)) && balanceView != null) {

					balanceView.setText(balance);
				}
			}

		} else if (msg.getType() == 413) {
			dismissProgress();

			int err = msg.getRc();
			if (err == 0) {

				try {
					// Any exception while copying the order or building the XML ends in the
					// failure toast instead of starting the plug-in.
					SubmitOrder order = (SubmitOrder) msg.getObject();

					UpPay upPay = new UpPay();
					upPay.setRequestType("UpPay.Req");
					// Same action string that payResultReceiver is registered for in onCreate; the
					// two must stay identical for that receiver to match it.
					upPay.setBroadcastAction("com.merchant.android.miluo.kktv");

					upPay.setStreet(order.getStreet());
					upPay.setEmail(order.getEmail());
					upPay.setId(order.getId());
					upPay.setOpCode(order.getOpCode());
					upPay.setCityCode(order.getCityCode());
					upPay.setWebSite(order.getWebSite());
					orderId = order.getWebSite();
					upPay.setTranStan(order.getTranStan());
					upPay.setPhone(order.getPhone());
					upPay.setOrderPageUrl(order.getOrderPageUrl());
					upPay.setDownloadUrl(order.getDownloadUrl());

					String xmlmsg = UpPayXmlBuilder.build(upPay);
					Intent intent = new Intent(PayecoActivity.this, PayecoPluginLoadingActivity.class);
					intent.putExtra("upPay.Req", xmlmsg);
					startActivity(intent);
				} catch (Exception ex) {
					AppUtils.showToastById(PayecoActivity.this, R.string.recharge_byalipay_failure);
				}

			} else {
				// Order failures: 5040150 formats the coupon-failed text with the LParam, 5040151
				// reports the coupon as not found, 103 shows the network-context failure text, and
				// every other code shares one generic resource.
				if (msg.getRc() == 5040150) {
					AppUtils.showLongToast(PayecoActivity.this, getString(R.string.kk_recharge_coupon_failed,
							msg.getLParam()));
				} else if (msg.getRc() == 5040151) {
					AppUtils.showLongToast(PayecoActivity.this, getString(R.string.kk_recharge_coupon_notfound));
				} else if (msg.getRc() == 103) {
					AppUtils.showToastById(PayecoActivity.this, R.string.recharge_byalipay_failure_netcontext);
				} else {
					AppUtils.showToastById(PayecoActivity.this, 2131361913);
				}
			}

		} else if (msg.getType() == 10005030) {

			dismissProgress();
			Logger.info(TAG, "msg.getStrHParam()==" + msg.getStringParam());
			Logger.info(TAG, "setting money==" + UserManager.getInstance().getMoney());
			boolean show = true;
			// Success is inferred from the balance, not from rc alone: the reply must parse as a
			// long and exceed the stored money. With 1000 stored, a reply of "1500" stores 1500,
			// finishes with RESULT_OK and clears show; "1000" or unparsable text leaves show true.
			if (msg.getRc() == 0 && !TextUtils.isEmpty(msg.getStringParam())) {
				try {
					long balance = Long.parseLong(msg.getStringParam());

					if (UserManager.getInstance().getMoney() < balance) {
						UserManager.getInstance().setMoney(balance);
						AppUtils.showToastById(PayecoActivity.this, R.string.ipay_alipay_success);
						show = false;
						setResult(Activity.RESULT_OK);
						finish();

						// A coupon is consumed only for a bonus recharge with a positive count,
						// and this still runs after finish() has been requested.
						int couponCount = UserManager.getInstance().getCouponCount();
						if (rechargeValue == 0 || couponCount == 0) {
						} else {
							couponCount--;
							UserManager.getInstance().setCouponCount(couponCount);
						}
					}
				} catch (NumberFormatException e) {
					Logger.error(TAG, e.getMessage());
				}
			}

			// The first unconfirmed result shows a non-cancelable dialog with a retry button and
			// moves to stage 120; every later one shows the pending-failure dialog with a confirm
			// button.
			if (show && dialogStage == 119) {

				this.dialogStage = 120;
				DialogBuilder builder = new DialogBuilder(this);
				builder.setTitle(getResources().getString(R.string.kk_dialog_title_default));
				builder.setMessage(getResources().getString(R.string.ipay_alipay_success));
				builder.setCancelable(Boolean.valueOf(false));
				builder.setPositiveButton(R.string.recharge_retry, new PayecoCancelDialogListener(this));
				builder.create().show();
			} else if (show && dialogStage == 120) {

				DialogBuilder builder = new DialogBuilder(this);
				builder.setTitle(getResources().getString(R.string.kk_dialog_title_default));
				builder.setMessage(getResources().getString(R.string.ipay_pending_failure));
				builder.setPositiveButton(R.string.common_confirm, new PayecoDismissDialogListener(this));
				builder.create().show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.alipays);

		// Registered before any task is enqueued, so no reply is missed; the id is kept for
		// unregistering in onDestroy.
		this.sessionId = MessageDispatcher.getInstance().register(this);

		payResultReceiver = new PayResultReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.merchant.android.miluo.kktv");
		// Paired with unregisterReceiver in onDestroy, which runs unconditionally and relies on
		// this registration.
		registerReceiver(payResultReceiver, intentFilter);

		// set titlebar view
		TextView titleView = (TextView) findViewById(R.id.top_center);
		titleView.setText(R.string.ipay_title);

		// back title view
		ImageView backView = (ImageView) findViewById(R.id.top_back);
		backView.setImageResource(R.drawable.top_back);

		backView.setOnClickListener(new PayecoBackClickListener(this));
		Button submitBtn = (Button) findViewById(R.id.top_right_Btn);

		submitBtn.setBackgroundResource(R.drawable.btn_blue_selector);
		submitBtn.setWidth((int) (AppConstants.density * 51));
		submitBtn.setText(this.getString(R.string.recharge_submit));
		submitBtn.setOnClickListener(new PayecoSubmitClickListener(this));

		// set recharge amount&botton view
		this.amountInput = ((EditText) findViewById(R.id.alipays_amount));

		TextView numberView = (TextView) findViewById(R.id.alipays_number_value);
		numberView.setText(UserManager.getInstance().getUserIdString());

		TextView moneyView = (TextView) findViewById(R.id.alipays_balance_value);
		moneyView.setText(AppUtils.formatNumber(UserManager.getInstance().getMoney()) + this.getString(R.string.kk_balance_money_unit));

		balanceView = (TextView) findViewById(R.id.alipays_balance);

		channelSource = new PayecoChannelSource(this);

		channelGrid = (GridView) findViewById(R.id.alipays_channels);

		// The same amounts array feeds both the adapter and the click listener, so grid positions
		// and preset strings stay aligned.
		String[] amounts = getResources().getStringArray(R.array.alipays_amount3);

		PayecoGridAdapter adapter = new PayecoGridAdapter(this, channelSource.getChannelList(),
				new String[] { "number" }, new int[] { R.id.alipays_channel_number },
				amountInput, amounts);

		channelGrid.setAdapter(adapter);
		channelGrid.setOnItemClickListener(new PayecoItemClickListener(this, amounts));

		this.roomId = getIntent().getIntExtra("PaymentMethods.roomid", 0);

		// The balance request is sent only when getNetworkType reports a positive value; otherwise
		// no progress dialog is shown and the balance view keeps its layout text.
		if (AppUtils.getNetworkType(this) > 0) {

			if (!isFinishing()) {
				showProgress(2131361908);
			}

			ServerTask payTask = HttpManager.getInstance().createTask10005014();
			if (payTask != null) {
				this.request.enqueue(payTask);
			}
		}

		this.rechargeHintView = ((TextView) findViewById(R.id.alipays_recharge_value_hint));

		this.rechargeValueView = ((TextView) findViewById(R.id.alipays_recharge_value));

		// A bonus percentage of 0 hides both the hint and the value views (8 is View.GONE);
		// otherwise the value is shown followed by a percent sign.
		this.rechargeValue = getIntent().getIntExtra("rechargeValue", 0);
		this.couponId = getIntent().getIntExtra("couponId", 0);

		if (this.rechargeValue == 0) {
			this.rechargeHintView.setVisibility(8);
			this.rechargeValueView.setVisibility(8);
		} else {
			this.rechargeValueView.setText(getString(R.string.kk_recharge_ipay_percent_value, Integer
					.valueOf(this.rechargeValue))
					+ "%");
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// The null check stops a second unregister; the receiver from onCreate is removed before
		// queued tasks are flushed.
		if (this.sessionId != null) {
			MessageDispatcher.getInstance().unregister(this.sessionId);
			this.sessionId = null;
		}

		unregisterReceiver(payResultReceiver);
		this.request.flush();
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	/**
	 * 返回方法 
	 */
	void goBack() {

		// Sends the amount, channel title, order id and platform title as strings, with code 2, to
		// the OSGi service filtered by serviceName=tianchengCallback; exceptions are only printed.
		// The amount is 0 and orderId null if no order was placed.
		BundleContext bc = BundleContextFactory.getInstance().getBundleContext();
		Map<String, String> bundleValues = new HashMap<String, String>();
		bundleValues.put("str_attion_action", "action_pay_result");
		bundleValues.put("str_chargeMoney", amount + "");
		bundleValues.put("str_chargeChanel", getString(R.string.kk_recharge_payeco));
		bundleValues.put("str_orderId", orderId);
		bundleValues.put("str_livePlatform", getString(R.string.kk_livehouse_title));

		serviceAgent = new OSGIServiceAgent<ApkplugOSGIService>(bc, ApkplugOSGIService.class,
				"(serviceName=tianchengCallback)", OSGIServiceAgent.real_time);
		try {
			serviceAgent.getService().ApkplugOSGIService(bc, "tianchengCallback", 2,
					new Object[] { bundleValues });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
