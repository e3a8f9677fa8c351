/*
 * Tab container with a VIP tab and a car tab, hosting VipShop and CarShop and passing each the
 * room id. A tab click calls selectTab to switch the content and text colors, then slideIndicator
 * to animate from lastTab to the new tab, then stores the new tab in lastTab. It also listens for
 * server replies: successful replies of some types set RESULT_OK, and others set pendingRefresh,
 * which onResume turns into a payment dialog.
 */
package com.galmeto.meshow.shop;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.PaymentDialog;
import com.galmeto.meshow.util.ServerMessage;

public class Shop extends TabActivity implements MessageListener {
	private final String vipTag = "vip", carTag = "car";
	private TextView titleView;
	private TextView vipTabText;
	private TextView carTabText;
	private View indicatorView;
	private RelativeLayout.LayoutParams indicatorParams;
	private int selectedTab;
	private int lastTab;
	private int selectedColor;
	private int unselectedColor = Color.parseColor("#626262");
	/**
	 * Left margin of the indicator, half of what is left of a half-screen tab after 60 * density;
	 * with shortSide 720 and density 2 it is (360 - 120) / 2 = 120.
	 */
	final int indicatorOffset = (int) ((AppConstants.shortSide / 2 - 60 * AppConstants.density) / 2);
	private boolean pendingRefresh = false;
	private int roomId;

	private String sessionKey;

	private void slideIndicator(int toTab) {
		// A new slide starts only when none is running or the last one has ended.
		if (indicatorView.getAnimation() == null
				|| indicatorView.getAnimation().hasEnded()) {
			// Each tab spans half the short side, so with a short side of 720 a move from tab 0 to
			// tab 1 goes from 0 to 360; fill-after keeps the indicator at the end point.
			TranslateAnimation slide = new TranslateAnimation(lastTab
					* AppConstants.shortSide / 2,
					toTab * AppConstants.shortSide / 2, 0, 0);
			slide.setDuration(250);
			slide.setFillAfter(true);
			slide.setFillEnabled(true);
			indicatorView.startAnimation(slide);
		}
	}

	private void selectTab(int toTab) {
		TabHost host = getTabHost();
		String targetTag = null;

		// Only 0 and 1 are handled; any other value leaves the tab, selectedTab and the colors
		// unchanged.
		switch (toTab) {
		case 0:
			selectedTab = 0;
			targetTag = vipTag;
			vipTabText.setTextColor(selectedColor);
			carTabText.setTextColor(unselectedColor);
			break;
		case 1:
			selectedTab = 1;
			targetTag = carTag;
			vipTabText.setTextColor(unselectedColor);
			carTabText.setTextColor(selectedColor);
			break;
		default:
			break;
		}

		if (targetTag != null) {
			host.setCurrentTabByTag(targetTag);
		}
	}

	@Override
	public final void onMessage(ServerMessage msg) {
		switch (msg.getType()) {
		case 10005010:
			int statusCode = msg.getRc();
			if (statusCode == 0) {
				setResult(RESULT_OK);
			}
			break;
		case 10005012:
			statusCode = msg.getRc();
			if (statusCode == 0) {
				setResult(RESULT_OK);
			}
			break;
		// These two types only flag a refresh for onResume and do not set a result.
		case 10005017:
		case 10005030:
			statusCode = msg.getRc();
			if (statusCode == 0) {
				pendingRefresh = true;
			}
			break;
		case 10005022:
			statusCode = msg.getRc();
			if (statusCode == 0) {
				setResult(RESULT_OK);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when the car tab is already selected; the slide reads lastTab as its start, so
	 * lastTab is updated only after it.
	 */
	public void buyCarClick(View view) {
		if (selectedTab != 1) {
			selectTab(1);
			slideIndicator(selectedTab);
			lastTab = selectedTab;
		}
	}

	public void buyVipClick(View view) {
		if (selectedTab != 0) {
			selectTab(0);
			slideIndicator(selectedTab);
			lastTab = selectedTab;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionKey = MessageDispatcher.getInstance().register(this);

		if (!UserManager.isInitialized())
			AppBootstrap.init(this);

		setContentView(R.layout.shop);

		selectedColor = getResources().getColor(R.color.orange_ec6a18);

		Intent srcIntent = this.getIntent();
		roomId = srcIntent.getIntExtra("roomId", 0);
		selectedTab = srcIntent.getIntExtra("tabIdx", 0);

		titleView = (TextView) findViewById(R.id.titleText);
		indicatorView = findViewById(R.id.indicator);
		titleView.setText(getString(R.string.kk_buycar_title));

		ImageView btn = (ImageView) findViewById(R.id.backBtn);
		btn.setImageResource(R.drawable.btn_back_default);
		btn.setOnClickListener(new ShopCloseListener(this));

		findViewById(R.id.historyBtn).setVisibility(View.INVISIBLE);

		vipTabText = (TextView) findViewById(R.id.vip_tab_indicator);
		carTabText = (TextView) findViewById(R.id.car_tab_indicator);

		TabHost host = getTabHost();

		// Blank views serve as tab indicators; the two text views and the sliding indicator show
		// which tab is selected.
		View vipTabIndicator = new View(this);
		Intent vipIntent = new Intent(Shop.this, VipShop.class);
		vipIntent.putExtra("PaymentMethods.roomid", roomId);
		host.addTab(host.newTabSpec(vipTag).setIndicator(vipTabIndicator)
				.setContent(vipIntent));

		View carTabIndicator = new View(this);
		Intent carIntent = new Intent(Shop.this, CarShop.class);
		carIntent.putExtra("PaymentMethods.roomid", roomId);
		host.addTab(host.newTabSpec(carTag).setIndicator(carTabIndicator)
				.setContent(carIntent));

		// Tabs must be added before one is selected by tag; lastTab is still 0 here, so the first
		// slide starts from tab 0.
		selectTab(selectedTab);
		slideIndicator(selectedTab);
		lastTab = selectedTab;

		indicatorParams = (RelativeLayout.LayoutParams) indicatorView
				.getLayoutParams();
		indicatorParams.leftMargin = indicatorOffset;
		indicatorView.setLayoutParams(indicatorParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sessionKey != null) {
			MessageDispatcher.getInstance().unregister(sessionKey);
		}
		sessionKey = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!isFinishing()) {
			// Unless the activity is finishing, each pause dispatches a type-2000 message with no
			// payload through MessageDispatcher.
			ServerMessage shopMessage = new ServerMessage(
					2000, 0, 0, null, null, null);
			MessageDispatcher.getInstance().dispatch(shopMessage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The refresh runs only when it is flagged and the pay state is not 2; it sets the pay
		// state to 1 and shows PaymentDialog. The flag is cleared in every case.
		if (pendingRefresh && UserManager.getInstance().getPayState() != 2) {
			UserManager.getInstance().setPayState(1);

			if (!isFinishing())
				new PaymentDialog(this).show();
		}
		pendingRefresh = false;
	}
}
