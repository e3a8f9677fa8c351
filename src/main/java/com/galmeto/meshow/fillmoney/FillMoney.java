/*
 * First step of the card top-up flow: the user picks a card type and an amount, and confirmPayment
 * hands amount, type, coupon data and room id to FillMoney2 with request code 256. A RESULT_OK
 * coming back is passed on to this activity's caller and finishes it, so a success at the end of
 * the chain closes every step. onCreate registers with MessageDispatcher and, when a network is
 * present, queues a status request. Its reply fills statusText through onMessage, and onDestroy
 * unregisters and flushes the task buffer.
 */
package com.galmeto.meshow.fillmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.AppFlags;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

public class FillMoney extends Activity implements MessageListener {
	private final String TAG = "FillMoney";
	private TextView statusText;
	private TextView couponTitle, couponValue;
	EditText moneyInput;
	/**
	 * Forced to 0 in onCreate, so the first amount list and the full card type list are used.
	 */
	int payMethod = 0;
	int roomId;
	DrawDownView cardTypeDropdown;
	/**
	 * Index of the chosen card type, set by selectPayType and passed to FillMoney2, which uses it
	 * to index the card type names.
	 */
	int payType;
	int payMoney;
	private GridView paymentGrid;
	private PayecoChannelSource paymentProvider;
	/**
	 * Labels for each card type's amount grid: type 0 uses A, type 1 uses B, anything else uses C.
	 */
	String[] methodLabelsA;
	String[] methodLabelsB;
	String[] methodLabelsC;
	private String sessionKey;
	/**
	 * Shown only while the status request is pending and dismissed when its reply arrives.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Validates the amount and opens FillMoney2; empty input or a parsed amount of 0 or less only
	 * shows a toast. The amount is passed as parsed, without scaling.
	 */
	void confirmPayment() {
		String input = moneyInput.getText().toString();
		if (TextUtils.isEmpty(input)) {
			AppUtils.showToastById(this, R.string.kk_fillmoney_input_money);
		} else {
			int money = AppUtils.parseAmount(input);
			if (money <= 0) {
				AppUtils.showToastById(this, R.string.kk_fillmoney_input_money);
			} else {
				payMoney = money;
				Logger.verbose(TAG, "mPayMoney=" + payMoney + ",mPayType=" + payType);
				Intent intent = new Intent(this, FillMoney2.class);
				intent.putExtra("payMoney", payMoney);
				intent.putExtra("payType", payType);
				intent.putExtra("rechargeValue", rechargeValue);
				intent.putExtra("couponId", couponId);
				intent.putExtra("PaymentMethods.roomid", roomId);
				startActivityForResult(intent, 256);
			}
		}
	}

	/**
	 * Clears the typed amount and swaps the grid to the chosen type's amounts and labels; any
	 * value other than 0 or 1 falls to the third list. For example, selectPayType(1) loads
	 * getMoneyItems(1) with methodLabelsB.
	 */
	final public void selectPayType(int i) {
		moneyInput.setText("");
		payType = i;
		if (i == 0) {
			PayecoGridAdapter adapter = new PayecoGridAdapter(this, paymentProvider.getMoneyItems(0), new String[] { "number" },
					new int[] { R.id.kk_overview_text }, moneyInput, methodLabelsA);
			paymentGrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else if (i == 1) {
			PayecoGridAdapter adapter = new PayecoGridAdapter(this, paymentProvider.getMoneyItems(1), new String[] { "number" },
					new int[] { R.id.kk_overview_text }, moneyInput, methodLabelsB);
			paymentGrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			PayecoGridAdapter adapter = new PayecoGridAdapter(this, paymentProvider.getMoneyItems(2), new String[] { "number" },
					new int[] { R.id.kk_overview_text }, moneyInput, methodLabelsC);
			paymentGrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles the no-activity code first, then the status reply, and ignores all other message
	 * types. statusText is used without a null check; onCreate assigns it before the request is
	 * queued.
	 */
	@Override
	public final void onMessage(ServerMessage msg) {
		if (msg.getRc() == 30001005) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!isFinishing()) {
				AppUtils.showConfirmDialog(this, this.getString(R.string.kk_fillmoney_title), this.getString(R.string.kk_fillmoney_noactivity), false);
			}
		} else if (msg.getType() == 10005014) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (msg.getRc() == 0) {
				String strParam = (String) msg.getObject();
				if (!TextUtils.isEmpty(strParam)) {
					statusText.setText(strParam);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the FillMoney2 request (256) returning RESULT_OK closes this screen; a cancel
		// leaves the user here to try again.
		if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open card type list, and leaves the screen only when no list is
		// showing.
		if (cardTypeDropdown.isPopupShowing()) {
			cardTypeDropdown.dismissDropDown();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Holds the status request; flushed in onDestroy.
	 */
	private TaskBuffer taskBuffer = new TaskBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Pan mode keeps the focused input visible when the soft keyboard opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		this.setContentView(R.layout.mshow_fill_money);
		// Registered before the request below is queued, so its reply reaches onMessage.
		sessionKey = MessageDispatcher.getInstance().register(this);
		paymentGrid = (GridView) findViewById(R.id.payment_list2);

		paymentProvider = new PayecoChannelSource(this);
		methodLabelsA = this.getResources().getStringArray(R.array.payment_money_list_A);
		methodLabelsB = this.getResources().getStringArray(R.array.payment_money_list_B);
		methodLabelsC = this.getResources().getStringArray(R.array.payment_money_list_C);

		TextView titleText = (TextView) findViewById(R.id.kk_btn_text);
		titleText.setText(R.string.kk_fillmoney_page_title);
		ImageView backButton = (ImageView) findViewById(R.id.kk_btn_back);
		backButton.setImageResource(R.drawable.kk_selector_back);
		backButton.setOnClickListener(new BackClickListener2(this));

		Button confirmButton = (Button) findViewById(R.id.kk_confirm);
		confirmButton.setBackgroundResource(R.drawable.kk_selecton_btn);
		confirmButton.setWidth((int) (51 * AppConstants.density));
		confirmButton.setText(getString(R.string.kk_fillmoney_fill));
		confirmButton.setOnClickListener(new ConfirmClickListener2(this));

		moneyInput = (EditText) findViewById(R.id.kk_et_payment_value);
		statusText = (TextView) findViewById(R.id.payment_status);

		// With payMethod fixed at 0, the branches below always choose selectPayType(0) and keep
		// every card type.
		payMethod = 0;

		if (payMethod == 2) {
			selectPayType(1);
		} else if (payMethod == 3) {
			selectPayType(2);
		} else {
			selectPayType(0);
		}

		paymentGrid.setOnItemClickListener(new MethodItemClickListener(this));

		TextView iDText = (TextView) findViewById(R.id.kk_payment_user_id);
		iDText.setText(UserManager.getInstance().getUserIdString());

		TextView moneyText = (TextView) findViewById(R.id.kk_payment_account_remain);
		moneyText.setText(AppUtils.formatNumber(UserManager.getInstance().getMoney()) + getString(R.string.kk_live_bottem_money));

		// payMethod values 1 to 3 limit the dropdown to that single card type; any other value
		// keeps the whole list. Either way, the first entry becomes the initial text.
		String[] arrayCardType = getResources().getStringArray(R.array.payment_card_type_list);
		String[] cardType = arrayCardType;
		if (payMethod == 1) {
			cardType = new String[] { arrayCardType[0] };
		} else if (payMethod == 2) {
			cardType = new String[] { arrayCardType[1] };
		} else if (payMethod == 3) {
			cardType = new String[] { arrayCardType[2] };
		}

		cardTypeDropdown = (DrawDownView) findViewById(R.id.kk_payment_card_type);
		cardTypeDropdown.setText(cardType[0]);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_dropdown_item, cardType);
		cardTypeDropdown.setAdapter(arrayAdapter);
		cardTypeDropdown.setOnItemClickListener(new CardTypeItemClickListener(this));

		// The account section is visible in debug builds or when the APK source is "108", and
		// hidden otherwise.
		if (AppFlags.isDebug || "108".equals(AppUtils.getApkSource(this))) {
			findViewById(R.id.payment_account_layer).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.payment_account_layer).setVisibility(View.GONE);
		}
		
		couponTitle = (TextView)findViewById(R.id.title_coupon_amount);
		couponValue = (TextView) findViewById(R.id.coupon_amount);
		rechargeValue = getIntent().getIntExtra("rechargeValue", 0);
		couponId = getIntent().getIntExtra("couponId", 0);
		// A coupon value of 0 hides both coupon views; otherwise the value is shown with a
		// trailing %.
		if (rechargeValue == 0) {
			couponTitle.setVisibility(View.GONE);
			couponValue.setVisibility(View.GONE);
		} else {
			couponValue.setText(getString(R.string.coupon_amount, rechargeValue) + "%");
		}

		roomId = this.getIntent().getIntExtra("PaymentMethods.roomid", 0);
		// The loading dialog and status request happen only when getNetworkType reports a value
		// above 0; otherwise statusText keeps its layout text.
		if (AppUtils.getNetworkType(this) > 0) {
			if (!isFinishing()) {
				progressDialog = AppUtils.showProgressDialog(this, getString(R.string.kk_loading), false);
				progressDialog.setCanceledOnTouchOutside(false);
			}

			ServerTask task = HttpManager.getInstance().createTask10005014();
			if (task != null) {
				taskBuffer.enqueue(task);
			}
		}

		AppUtils.setAppContext(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters without a null check, relying on onCreate having set sessionKey.
		MessageDispatcher.getInstance().unregister(sessionKey);
		sessionKey = null;

		taskBuffer.flush();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Opens the card type list if it isn't open already; DrawDownView leaves touches unhandled, so
	 * the list opens through showDropDown here.
	 */
	public void onSetCardTypeClick(View v) {
		Logger.info(TAG, "onSetCardTypeClick :" + cardTypeDropdown.isPopupShowing());
		if (!cardTypeDropdown.isPopupShowing()) {
			cardTypeDropdown.showDropDown();
		}
	}

	/**
	 * Coupon data read from the intent in onCreate and forwarded to FillMoney2; a rechargeValue of
	 * 0 hides the coupon views.
	 */
	int rechargeValue = 0;
	int couponId = 0;
}
