/*
 * Tops up the account balance through Alipay. The user types or picks an amount, submitOrder
 * queues an order request, and server replies come back through onMessage because onCreate
 * registers the activity with MessageDispatcher. A successful order reply carries a parameter
 * string: the trade number is read from it, then PaymentTask.pay starts the payment with handler.
 * A later reply of type 10005030 decides success by comparing the server total with the locally
 * stored balance. One progress dialog field is shared by all steps and closed through
 * dismissProgress, and onDestroy unregisters and flushes queued tasks.
 */
package com.galmeto.meshow.fillmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.tcl.BundleContextFactory;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;

import java.util.HashMap;
import java.util.Map;

import org.apkplug.Bundle.ApkplugOSGIService;
import org.apkplug.Bundle.OSGIServiceAgent;
import org.osgi.framework.BundleContext;

public class AlipayActivity extends Activity implements MessageListener {

	static final String TAG = AlipayActivity.class.getSimpleName();

	/**
	 * Passed to PaymentTask.pay together with this activity when an order reply succeeds.
	 */
	private Handler handler = new PayHandler(this);
	
	/**
	 * Rebuilt on each sendPayResult call to look up the service registered under
	 * serviceName=tianchengCallback.
	 */
	OSGIServiceAgent<ApkplugOSGIService> callbackAgent;
	

	private GridView paymentGrid;
	private PayecoChannelSource paymentProvider;
	/**
	 * Key returned by MessageDispatcher.register in onCreate; onDestroy needs it to unregister,
	 * then sets it to null.
	 */
	private String sessionKey;
	private TextView statusText;
	private TextView couponTitle, couponValue;

	/**
	 * Stores the quoted out_trade_no value into outTradeNo as a side effect and always returns
	 * null, so callers read the field instead. The +1 and -1 step past the quotes: for
	 * out_trade_no="A1"&subject=x the start lands on A and the end on the closing quote, giving
	 * A1. If the range is empty or runs past the string, outTradeNo keeps its previous value; any
	 * exception is printed and ignored.
	 */
	private String parseTradeNo(String strHParam) {
		String subStr = "out_trade_no=";
		try {
			if (!TextUtils.isEmpty(strHParam)) {
				// skips the quote around the value
				int start = strHParam.indexOf(subStr) + subStr.length() + 1;
				int end = strHParam.indexOf("&subject") - 1;
				
				if (end > start && end < strHParam.length()) {
					outTradeNo = strHParam.substring(start, end);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Set by parseTradeNo and sent as the order id by sendPayResult.
	 */
	String outTradeNo;
	int roomId;
	/**
	 * Whole amount entered by the user, kept for the order request and the pay result map.
	 */
	int payMoney;

	EditText moneyInput;

	/**
	 * Tracks at most one dialog; dismissProgress closes it and resets the field.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * Coupon value from the intent. 0 means no coupon: the coupon views are hidden and the coupon
	 * count is not reduced after a successful top-up.
	 */
	private int rechargeValue = 0;

	/**
	 * Validates the input, shows a non-cancelable progress dialog and queues the order request,
	 * whose reply arrives in onMessage as type 10005028. Empty input, or a parsed amount of 0 or
	 * less, only shows a toast. The request gets the amount times 100, so typing 50 sends 5000,
	 * together with roomId and couponId.
	 */
	void submitOrder() {
		String input = moneyInput.getText().toString();
		if (TextUtils.isEmpty(input)) {
			AppUtils.showToastById(this, R.string.kk_alipay_input_money);
		} else {
			int money = AppUtils.parseAmount(input);
			if (money <= 0) {
				AppUtils.showToastById(this, R.string.kk_alipay_input_money);
			} else {
				payMoney = money;
				// Closes any earlier dialog so the field never overwrites one that is still open.
				dismissProgress();
				// No dialog is shown while finishing, but the request is still queued.
				if (!isFinishing()) {
					progressDialog = AppUtils.showProgressDialog(this, getString(R.string.kk_submitting_order), true);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
				}
				ServerTask task = HttpManager.getInstance().createTask10005028(payMoney * 100, roomId, couponId);
				if (task != null) {
					orderManager.enqueue(task);
				}
			}
		}
	}

	/**
	 * Sends the amount, channel name, trade number and platform as a string map to the OSGi
	 * service named tianchengCallback, with call code 2. Failures from getting or calling the
	 * service are printed and don't stop the log line.
	 */
	void sendPayResult() {
		BundleContext bundleContext = BundleContextFactory.getInstance().getBundleContext();
		Map<String, String> map = new HashMap<String, String>();
		map.put("str_attion_action", "action_pay_result");
		map.put("str_chargeMoney", "" + payMoney);
		map.put("str_chargeChanel", getString(R.string.kk_live_bottem_alipay));
		map.put("str_orderId", outTradeNo);
		map.put("str_livePlatform", getString(R.string.kk_live_platform));
		callbackAgent = new OSGIServiceAgent<ApkplugOSGIService>(bundleContext, ApkplugOSGIService.class,
				"(serviceName=tianchengCallback)", OSGIServiceAgent.real_time);
		try {
			callbackAgent.getService().ApkplugOSGIService(bundleContext, "tianchengCallback", 2, new Object[] { map });
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info(TAG, "sendBroadCast kkOrder==" + outTradeNo);
	}

	/**
	 * Can be called repeatedly: after the first call the field is null and later calls do nothing.
	 * Exceptions from dismiss are printed and ignored.
	 */
	final void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sent with the order request; 0 when the intent carries none.
	 */
	int couponId = 0;

	/**
	 * Checks result code 30001005 before the message type, so that code shows the no-activity
	 * dialog whatever the type is. Every handled branch dismisses the progress dialog first.
	 */
	@Override
	public final void onMessage(ServerMessage msg) {
		if (msg.getRc() == 30001005) {
			dismissProgress();
			if (!isFinishing()) {
				AppUtils.showConfirmDialog(this, this.getString(R.string.kk_fillmoney_title), this.getString(R.string.kk_fillmoney_noactivity), false);
			}
		} else if (msg.getType() == 10005014) {
			dismissProgress();
			if (msg.getRc() == 0) {
				String strParam = (String) msg.getObject();
				if (!TextUtils.isEmpty(strParam) && statusText != null) {
					statusText.setText(strParam);
				}
			}
		} else if (msg.getType() == 10005028) {
			dismissProgress();
			if (msg.getRc() == 0) {
				try {
					// Runs before pay so outTradeNo comes from the same parameter string; an
					// exception in either step shows the charge-failure toast.
					parseTradeNo(msg.getStringParam());
					PaymentTask paymentTask = new PaymentTask();
					paymentTask.pay(msg.getStringParam(), handler, this);
				} catch (Exception e) {
					AppUtils.showToastById(this, R.string.kk_musicpico_charge_fail);
				}
			} else {

				// Known error codes map to their own toasts, and the first formats msg.getLParam()
				// into its text. Any other code gets the generic order-failure toast.
				if (msg.getRc() == 5040150) {
					AppUtils.showLongToast(this, this.getString(R.string.kk_pay_at_least_ten_yuan, msg.getLParam()));
				} else if (msg.getRc() == 5040151) {
					AppUtils.showLongToast(this, this.getString(R.string.kk_pay_only_once));
				} else if (msg.getRc() == 103) {
					AppUtils.showToastById(this, R.string.kk_pay_server_exception);
				} else {
					AppUtils.showToastById(this, R.string.kk_pay_order_fail);
				}
			}
		} else if (msg.getType() == 10005030) {
			dismissProgress();

			Logger.info(TAG, "msg.getStrHParam()==" + msg.getStringParam());
			Logger.info(TAG, "setting money==" + UserManager.getInstance().getMoney());
			boolean showFail = true;
			// Success needs result code 0 and a numeric total larger than the stored balance. An
			// equal or smaller total, or one that fails to parse, leaves showFail true.
			if (msg.getRc() == 0 && !TextUtils.isEmpty(msg.getStringParam())) {
				try {
					long talmoney = Long.parseLong(msg.getStringParam());
					if ((UserManager.getInstance().getMoney()) < talmoney) {
						UserManager.getInstance().setMoney(talmoney);
						AppUtils.showToastById(this, R.string.kk_fillmoney_success);
						showFail = false;
						// RESULT_OK goes to the starting activity before finishing. The coupon
						// count drops by one only when a coupon value was passed in and the count
						// is non-zero.
						setResult(Activity.RESULT_OK);
						finish();
						int couponCount = UserManager.getInstance().getCouponCount();
						if (rechargeValue != 0 && couponCount != 0) {
							UserManager.getInstance().setCouponCount(couponCount - 1);
						}
					}
				} catch (NumberFormatException e) {
					Logger.error(TAG, e.getMessage());
				}
			}
			// The first failed check shows a notice dialog with DialogOkListener and moves
			// dialogState to 120; every later failure shows the enter-password dialog with
			// DialogCancelListener.
			if (showFail && dialogState == 119) {
				dialogState = 120;
				DialogBuilder builder = new DialogBuilder(this);
				builder.setTitle(getResources().getString(R.string.kk_fillmoney_title));
				builder.setMessage(getResources().getString(R.string.kk_fillmoney_success));
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.kk_fillmoney_compelete, new DialogOkListener(this));
				builder.create().show();
			} else if (showFail && dialogState == 120) {
				DialogBuilder builder = new DialogBuilder(this);
				builder.setTitle(getResources().getString(R.string.kk_fillmoney_title));
				builder.setMessage(getResources().getString(R.string.kk_fillmoney_fail_enter_password));

				builder.setPositiveButton(R.string.kk_ok, new DialogCancelListener(this));
				builder.create().show();

			}
		}
	}

	// 119 until the first notice dialog has been shown, 120 afterwards
	private int dialogState = 119;

	/**
	 * Holds the queued order tasks of this screen; flushed in onDestroy.
	 */
	TaskBuffer orderManager = new TaskBuffer();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mshow_alipay);
		// Registration comes before any request can be queued, so no reply is missed.
		sessionKey = MessageDispatcher.getInstance().register(this);

		TextView titleText = (TextView) findViewById(R.id.kk_btn_text);
		titleText.setText(R.string.kk_live_bottem_alipay);
		ImageView backButton = (ImageView) findViewById(R.id.kk_btn_back);
		backButton.setImageResource(R.drawable.kk_selector_back);
		backButton.setOnClickListener(new BackClickListener(this));

		Button confirmButton = (Button) findViewById(R.id.kk_confirm);
		confirmButton.setBackgroundResource(R.drawable.kk_selecton_btn);
		confirmButton.setWidth((int) (51 * AppConstants.density));
		confirmButton.setText(getString(R.string.kk_fillmoney_fill));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		moneyInput = (EditText) findViewById(R.id.kk_et_payment_value);

		TextView iDText = (TextView) findViewById(R.id.kk_payment_user_id);
		iDText.setText(UserManager.getInstance().getUserIdString());

		TextView moneyText = (TextView) findViewById(R.id.kk_payment_account_remain);
		moneyText.setText(AppUtils.formatNumber(UserManager.getInstance().getMoney()) + getString(R.string.kk_live_bottem_money));
		statusText = (TextView) findViewById(R.id.payment_status);

		// The adapter and the item click listener both receive the payment_money_list labels, and
		// the adapter also gets moneyInput.
		paymentProvider = new PayecoChannelSource(this);
		paymentGrid = (GridView) findViewById(R.id.payment_list);
		
		String[] moneyALR = this.getResources().getStringArray(R.array.payment_money_list);
		paymentGrid.setAdapter(new PayecoGridAdapter(this, paymentProvider.getMoneyItems(), new String[] { "number" },
				new int[] { R.id.kk_overview_text }, moneyInput, moneyALR));
		paymentGrid.setOnItemClickListener(new AlipayItemClickListener(this, moneyALR));

		// Defaults to 0 when the caller passes no room.
		roomId = this.getIntent().getIntExtra("PaymentMethods.roomid", 0);
		
		couponTitle = (TextView)findViewById(R.id.title_coupon_amount);
		couponValue = (TextView) findViewById(R.id.coupon_amount);
		rechargeValue = getIntent().getIntExtra("rechargeValue", 0);
		couponId = getIntent().getIntExtra("couponId", 0);
		// A coupon value of 0 hides both coupon views; otherwise the formatted value is shown with
		// a trailing %.
		if (rechargeValue == 0) {
			couponTitle.setVisibility(View.GONE);
			couponValue.setVisibility(View.GONE);
		} else {
			couponValue.setText(getString(R.string.coupon_amount, rechargeValue) + "%");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sessionKey != null) {
			MessageDispatcher.getInstance().unregister(sessionKey);
			sessionKey = null;
		}
		// Runs after unregistering, so tasks still held in orderManager are dropped once this
		// screen no longer receives messages.
		orderManager.flush();// 清除相关的任务
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
