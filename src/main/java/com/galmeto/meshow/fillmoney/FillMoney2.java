/*
 * Second step of the card top-up flow. It shows the chosen card type, takes a card account and
 * password, and picks a card value that matches the requested amount; confirmCard then passes
 * everything to FillMoney3 with request code 256. A RESULT_OK from FillMoney3 is passed back and
 * finishes this screen. The account is kept in the activity's private preferences between visits,
 * while onDestroy removes the stored password. The discount line appears only in debug builds.
 */
package com.galmeto.meshow.fillmoney;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.AppFlags;
import com.galmeto.meshow.R;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

public class FillMoney2 extends Activity {

	EditText accountInput, pwdInput;
	private TextView discountLabel;
	int payType;
	int payMoney;
	/**
	 * Card value set in onCreate from payMoney or later by the dropdown listener; it must be at
	 * least payMoney to continue.
	 */
	int cardMoney;
	DrawDownView cardMoneyDropdown;
	final private String TAG = "FillMoney2";
	/**
	 * Keys into this activity's own private preferences.
	 */
	private final String accountKey = "account", pwdKey = "pwd";

	int roomId;

	/**
	 * Requires a non-empty account and password and hides the keyboard. It then rejects an amount
	 * larger than the card value; otherwise it opens FillMoney3 with the card data and the values
	 * received from FillMoney.
	 */
	void confirmCard() {
		Logger.verbose(TAG, "mPayMoney=" + payMoney + ",mPayType=" + payType + ",mCardMoney=" + cardMoney);
		String account = accountInput.getText().toString();
		if (TextUtils.isEmpty(account)) {
			AppUtils.showToastById(this, R.string.kk_fillmoney_input_account);
		} else {
			String pwd = pwdInput.getText().toString();
			if (TextUtils.isEmpty(pwd)) {
				AppUtils.showToastById(this, R.string.kk_fillmoney_input_pwd);
			} else {
				AppUtils.hideKeyboard(this, pwdInput);
				AppUtils.hideKeyboard(this, accountInput);
				// For example, payMoney 50 with card value 30 shows the card-too-small toast.
				if (payMoney > cardMoney) {
					AppUtils.showToastById(this, R.string.kk_fillmoney_card_money_less);
				} else {
					Logger.verbose(TAG, "account=" + account);
					Intent intent = new Intent(this, FillMoney3.class);
					intent.putExtra("cardAccount", account);
					intent.putExtra("cardPwd", pwd);
					intent.putExtra("cardMoney", cardMoney);
					intent.putExtra("payMoney", payMoney);
					intent.putExtra("payType", payType);
					intent.putExtra("PaymentMethods.roomid", roomId);
					intent.putExtra("rechargeValue", rechargeValue);
					intent.putExtra("couponId", couponId);
					startActivityForResult(intent, 256);
				}
			}
		}
	}
	
	/**
	 * Opens the card value list on click, because the dropdown leaves touches unhandled.
	 */
	public void cardMoneyClick(View v) {
		if (!cardMoneyDropdown.isPopupShowing()) {
			cardMoneyDropdown.showDropDown();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes FillMoney3's success upward, so FillMoney also closes.
		if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (cardMoneyDropdown.isPopupShowing()) {
			cardMoneyDropdown.dismissDropDown();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mshow_fill_money2);
		Intent intent = getIntent();
		payMoney = intent.getIntExtra("payMoney", 0);
		payType = intent.getIntExtra("payType", 0);
		roomId = intent.getIntExtra("PaymentMethods.roomid", 0);
		
		rechargeValue = getIntent().getIntExtra("rechargeValue", 0);
		couponId = getIntent().getIntExtra("couponId", 0);
		Logger.verbose(TAG, "mPayType = " + payType);
		Logger.verbose(TAG, "mPayMoney = " + payMoney);

		TextView titleText = (TextView) findViewById(R.id.kk_btn_text);
		// payType indexes payment_card_type_list, so it must lie within that array.
		titleText.setText(getResources().getStringArray(R.array.payment_card_type_list)[payType]);
		ImageView backButton = (ImageView) findViewById(R.id.kk_btn_back);
		backButton.setImageResource(R.drawable.kk_selector_back);
		backButton.setOnClickListener(new BackClickListener3(this));

		Button confirmButton = (Button) findViewById(R.id.kk_confirm);
		confirmButton.setBackgroundResource(R.drawable.kk_selecton_btn);
		confirmButton.setWidth((int) (51 * AppConstants.density));
		confirmButton.setText(getString(R.string.kk_fillmoney_fill));
		confirmButton.setOnClickListener(new ConfirmClickListener3(this));

		accountInput = (EditText) findViewById(R.id.kk_account_input);
		pwdInput = (EditText) findViewById(R.id.kk_pwd_input);

		// Restores the saved account and password; onDestroy removes the password key, so a
		// password is filled only when that key is present.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		accountInput.setText(settings.getString(accountKey, ""));
		pwdInput.setText(settings.getString(pwdKey, ""));

		cardMoneyDropdown = (DrawDownView) findViewById(R.id.kk_payment_card_money);
		cardMoneyDropdown.setText(payMoney + getString(R.string.kk_fillmoney_money_unit));

		String[] arrayCardType = getResources().getStringArray(R.array.payment_card_money_list);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, arrayCardType);
		// Maps payMoney to a card value and its position in payment_card_money_list; amounts other
		// than 20, 30, 50, 100, 300 and 500 fall to 10 at index 0. For example, 100 gives index 4.
		// 200 gives cardMoney 10, so confirmCard then shows the card-too-small toast.
		int index = 0;
		switch (payMoney) {
		default:
			cardMoney = 10;
			break;
		case 20:
			cardMoney = 20;
			index = 1;
			break;
		case 30:
			cardMoney = 30;
			index = 2;
			break;
		case 50:
			cardMoney = 50;
			index = 3;
			break;
		case 100:
			cardMoney = 100;
			index = 4;
			break;
		case 300:
			cardMoney = 300;
			index = 5;
			break;
		case 500:
			cardMoney = 500;
			index = 6;
			break;
		}
		// Replaces the text set above with the array entry at index.
		cardMoneyDropdown.setText(arrayCardType[index]);

		cardMoneyDropdown.setAdapter(arrayAdapter);
		cardMoneyDropdown.setOnItemClickListener(new CardItemClickListener(this));

		discountLabel = (TextView) findViewById(R.id.kk_discount_label);

		if (AppFlags.isDebug) {
			findViewById(R.id.kk_discount_line).setVisibility(View.VISIBLE);
			discountLabel.setVisibility(View.VISIBLE);
			if (rechargeValue != 0) {
				// The color span runs from character 7 up to, but not including, the final colon,
				// so the tip must be longer than 7 characters.
				String tip = getString(R.string.kk_fillmoney_discount, getString(R.string.kk_fillmoney_discount_rate, rechargeValue) + "%)") + ":";
				@SuppressWarnings("static-access")
				SpannableString sp = new SpannableString(tip);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(getString(R.color.discount_recharge_amount)));
				sp.setSpan(colorSpan, 7, 
						tip.length()-1,sp.SPAN_EXCLUSIVE_INCLUSIVE);
				discountLabel.setText(sp);
			} 
		} else {
			findViewById(R.id.kk_discount_line).setVisibility(View.GONE);
			discountLabel.setVisibility(View.GONE);
		}
		AppUtils.setAppContext(this);
	}

	@Override
	protected void onDestroy() {
		// Saves the account and removes the password before calling super; commit writes
		// synchronously.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(accountKey, accountInput.getText().toString());
		editor.remove(pwdKey);
		editor.commit();

		super.onDestroy();
	}

	/**
	 * Coupon data from the intent, forwarded to FillMoney3; 0 when absent.
	 */
	int rechargeValue = 0;

	int couponId = 0;
}
