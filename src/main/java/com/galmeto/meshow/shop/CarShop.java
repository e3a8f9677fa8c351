/*
 * Shows cars in a grid and handles the server replies for loading pages and for buying a car. It
 * registers with MessageDispatcher in onCreate and gets replies in onMessage. A list reply either
 * reveals the grid with its first page, appends to a visible grid, or turns the empty view into an
 * error text with a clickable retry link (CarShopLinkSpan). A purchase reply closes the progress
 * dialog and reports success, an error or a shortage of money. CarShopLinkSpan and
 * PaymentDialogListener read its package-private fields directly.
 */
package com.galmeto.meshow.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.room.poplayout.PopupManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.PaymentDialog;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;
import com.galmeto.meshow.widget.DialogBuilder;

import java.util.ArrayList;

public class CarShop extends Activity implements MessageListener {
	final String logTag = CarShop.class.getSimpleName();
	private String sessionKey;

	GridView carGrid;
	CarListAdapter carAdapter;
	/**
	 * Room id from the "PaymentMethods.roomid" extra, 0 when absent; it is passed on to
	 * PaymentDialog and to the payment screen.
	 */
	int roomId;
	View emptyView;
	TextView emptyText;
	ProgressBar loadingBar;
	ProgressDialog progressDialog;

	ImageLoaderBuilder imageLoader;
	private ImageRequest imageConfig;
	private PopupManager popLayout;

	TaskBuffer requestHelper = new TaskBuffer();

	@Override
	public final void onMessage(ServerMessage msg) {
		Logger.info(logTag, "onMsg->" + msg.getType());

		// Code 30001005 is checked before the type, so a reply carrying it only shows the
		// network-error dialog, whatever its type.
		if (msg.getRc() == 30001005) {
			if (!isFinishing())
				AppUtils.showConfirmDialog(this,
						getString(R.string.kk_dialog_title),
						getString(R.string.kk_pub_error_network), false);
		} else if (msg.getType() == 10005011) {
			int statusCode = msg.getRc();
			ArrayList<Car> cars = (ArrayList<Car>) msg.getObject();
			// The grid stays hidden until a first non-empty page arrives, so this branch handles
			// the first load or a retry from the link. Once the grid is visible, later pages are
			// appended whatever their status code.
			if (carGrid.getVisibility() != View.VISIBLE) {
				if (statusCode == 0) {
					// A successful but empty reply changes nothing, so the loading text stays on
					// screen.
					if (cars != null && cars.size() > 0) {
						Logger.info(logTag, "get cars->" + cars.size());
						carGrid.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						carAdapter.appendCars(cars, msg.getLParam());
						cars.clear();
					}
				} else {
					emptyView.setVisibility(View.VISIBLE);
					loadingBar.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
					String suffix = getString(R.string.kk_car_grid_tail);
					int msgID = ErrorCodeMapper.getErrorResId(statusCode);
					SpannableString desc = new SpannableString(getString(msgID)
							+ suffix);
					// The clickable span runs from the offset localeAdjust gives for the full
					// length to the end of the text; clicking it starts a reload.
					desc.setSpan(new CarShopLinkSpan(this), AppUtils
							.localeAdjust(desc.length()), desc.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					emptyText.setText(desc);
					emptyText.setMovementMethod(LinkMovementMethod.getInstance());
				}
			} else {
				if (cars != null) {
					carAdapter.appendCars(cars, msg.getLParam());
				}
			}
			// The list is emptied once the adapter has been given it.
			if (cars != null)
				cars.clear();
		} else if (msg.getType() == 10005012) {
			int statusCode = msg.getRc();
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			if (statusCode != 0) {
				// With code 5120101, a pay state of 0 opens PaymentDialog directly; any other pay
				// state shows a dialog whose charge button opens the payment screen through
				// PaymentDialogListener.
				if (statusCode == 5120101) {
					boolean showFillMoneyFailDlg = false;
					if (UserManager.getInstance().getPayState() == 0) {
						if (!isFinishing())
							new PaymentDialog(this, roomId).show();
						showFillMoneyFailDlg = true;
					}

					if (!showFillMoneyFailDlg) {
						DialogBuilder dlgBuilder = new DialogBuilder(this);
						dlgBuilder.setTitleRes(R.string.kk_dialog_title);
						dlgBuilder.setMessageRes(R.string.kk_room_not_enought_money);
						dlgBuilder.setPositiveButton(R.string.kk_charge, new PaymentDialogListener(this));
						dlgBuilder.setNegativeButton(R.string.kk_cancel, null);
						dlgBuilder.create().show();
					}
				} else {
					AppUtils.showToast(this, getString(ErrorCodeMapper
							.getErrorResId(statusCode)));
				}
			} else {
				AppUtils.showToastById(this, R.string.kk_buycar_success);
				carAdapter.adjustBalance(msg.getLParam());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.carshop);

		if (!UserManager.isInitialized())
			AppBootstrap.init(this);

		roomId = getIntent().getIntExtra("PaymentMethods.roomid", 0);
		sessionKey = MessageDispatcher.getInstance().register(this);
		progressDialog = new ProgressDialog(this);
		carGrid = (GridView) findViewById(R.id.carShopGrid);
		carAdapter = new CarListAdapter(this, this);
		carGrid.setAdapter(carAdapter);
		// Hidden at first so that the first list reply takes the first-load branch of onMessage.
		carGrid.setVisibility(View.GONE);
		emptyView = findViewById(R.id.commEmptyView);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		loadingBar = (ProgressBar) emptyView
				.findViewById(R.id.emptyProgressBar);
		popLayout = new PopupManager(findViewById(R.id.lyt_container));
		emptyView.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.VISIBLE);
		// A network type above 0 shows the spinner with the loading text; otherwise only the
		// empty-grid text appears.
		if (AppUtils.getNetworkType(this) > 0) {
			loadingBar.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.kk_car_grid_loading);
		} else {
			loadingBar.setVisibility(View.GONE);
			emptyText.setText(R.string.kk_car_grid_empty);
		}
		AppUtils.setAppContext(this);

		imageConfig = new ImageRequest("picture");
		imageConfig.memCacheSize = ImageCacheFactory2.getMemCacheSize(this);

		// Thumbnail size is 93 by 61 scaled by density and truncated: at density 1.5, 139.5
		// becomes 139 and 91.5 becomes 91 pixels.
		int width = (int)(AppConstants.density * 93);
		int height = (int)(AppConstants.density * 61);
		imageLoader = new ImageLoaderBuilder(this.getApplicationContext(), width, height);
		imageLoader.setImageCache(ImageCacheFactory.create(this, imageConfig));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDispatcher.getInstance().unregister(sessionKey);
		imageLoader.getImageCache().clearCache();
		imageLoader = null;
		sessionKey = null;
		// The adapter is detached from the grid before it is released.
		carGrid.setAdapter(null);
		carAdapter.release();
		requestHelper.flush();
	}

	// Called by the adapter's release: closes the progress dialog and drops the page's views.
	final void releaseView() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
		carGrid = null;
		emptyView = null;
		emptyText = null;
		loadingBar = null;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// When this page is hosted by a parent activity, such as a tab of Shop, the key is not
		// consumed here.
		if (getParent() != null)
			return false;
		else
			return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the grid items each time the page comes back to the foreground.
		carAdapter.notifyDataSetChanged();
	}
}
