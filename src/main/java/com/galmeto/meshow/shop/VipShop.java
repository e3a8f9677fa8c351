/*
 * VIP purchase page listing fixed benefit rows, backed by prices fetched from the server. onCreate
 * binds each row with bindVipRow, registers with MessageDispatcher and, when online, requests the
 * price list. The 10009001 reply fills the static commonVipPrice and seniorVipPrice. Each click
 * handler either requests prices while they are still null or opens a ListPanel popup whose
 * callbacks are given this activity. buyVip sends the purchase, and the 10005010 reply reports
 * success, an error code or a shortage of money. onDestroy unregisters, closes the progress dialog
 * and flushes pending requests.
 */
package com.galmeto.meshow.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.room.poplayout.ListPanel;
import com.galmeto.meshow.room.poplayout.PopupManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.PaymentDialog;
import com.galmeto.meshow.util.ServerMessage;
import com.galmeto.meshow.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;

public class VipShop extends Activity implements MessageListener {
	private final String logTag = "VipShop";
	private String sessionKey;

	/**
	 * Static, so prices loaded once stay visible to later instances until another price reply
	 * replaces them.
	 */
	public static CarBundle commonVipPrice;
	public static CarBundle seniorVipPrice;

	int roomId;
	ProgressDialog progressDialog;
	/**
	 * Selection mark of the last row whose click opened a popup.
	 */
	ImageView selectedImage = null;

	TaskBuffer requestHelper = new TaskBuffer();
	PopupManager popLayout;

	/**
	 * Creates the dialog once and reuses it; the title, message and cancel settings are applied
	 * only at creation.
	 */
	private void showProgress() {
		if (!isFinishing()) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle(R.string.kk_dialog_title);
				progressDialog.setMessage(getString(R.string.kk_request_ing));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
			}
			progressDialog.show();
		}
	}

	/**
	 * Fills one row. The description is the label string plus a second line from priceResId,
	 * unless priceResId is -1. labelValue and priceValue are drawable ids when their flag is true
	 * and string ids otherwise.
	 */
	private void bindVipRow(View row, int titleResId, int labelResId,
			int priceResId, boolean isLabelImage, int labelValue,
			boolean isPriceImage, int priceValue) {
		TextView tmpView = (TextView) row.findViewById(R.id.vipRowName);
		tmpView.setText(titleResId);

		String labelStr;
		if (priceResId != -1) {
			labelStr = getString(labelResId) + "\n" + getString(priceResId);
		} else {
			labelStr = getString(labelResId);
		}
		tmpView = (TextView) row.findViewById(R.id.vipRowDesc);
		tmpView.setText(labelStr);

		ImageView vipPriceIcon = (ImageView) row.findViewById(R.id.vipRowIcon);
		tmpView = (TextView) row.findViewById(R.id.vipRowIconIntro);
		if (isLabelImage) {
			vipPriceIcon.setVisibility(View.VISIBLE);
			vipPriceIcon.setImageResource(labelValue);
			// INVISIBLE rather than GONE keeps the hidden view's space, so a row lays out the same
			// in either mode.
			tmpView.setVisibility(View.INVISIBLE);
		} else {
			vipPriceIcon.setVisibility(View.INVISIBLE);
			tmpView.setVisibility(View.VISIBLE);
			tmpView.setText(labelValue);
		}

		vipPriceIcon = (ImageView) row.findViewById(R.id.imageView2);
		TextView vipPrice = (TextView) row.findViewById(R.id.vipRowPrice);
		if (isPriceImage) {
			vipPriceIcon.setVisibility(View.VISIBLE);
			vipPriceIcon.setImageResource(priceValue);
			vipPrice.setVisibility(View.INVISIBLE);
		} else {
			vipPriceIcon.setVisibility(View.INVISIBLE);
			vipPrice.setVisibility(View.VISIBLE);
			vipPrice.setText(priceValue);
		}
	}

	// Shows a progress dialog and sends the buy request for the senior or common VIP
	void buyVip(boolean senior, int optionIndex, int optionValue) {
		// When the user's purchases are blocked, nothing is shown or sent.
		if (!UserManager.getInstance().isPurchaseBlocked()) {
			if (!isFinishing()) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setTitle(R.string.kk_dialog_title);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(true);
				}
				progressDialog.setMessage(getResources().getString(2131362848));
				progressDialog.show();
			}
			// Senior uses code 100001 and common uses 100002, the same codes that sort the price
			// list in onMessage; the task is queued only if it was created.
			ServerTask task = HttpManager.getInstance().createTask10005010(
					senior ? 100001 : 100002, optionIndex, roomId, optionValue);
			if (task != null)
				requestHelper.enqueue(task);
		}
	}

	@Override
	public final void onMessage(ServerMessage msg) {
		Logger.info(logTag, "onMsg->" + msg.getType());
		// As in CarShop, code 30001005 takes precedence over the type and only shows the
		// network-error dialog.
		if (msg.getRc() == 30001005) {
			if (!isFinishing())
				AppUtils.showConfirmDialog(this,
						getString(R.string.kk_dialog_title),
						getString(R.string.kk_pub_error_network), false);
		} else if (10009001 == msg.getType()) {
			// Both price replies and purchase replies close the progress dialog, which may never
			// have been created.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			int statusCode = msg.getRc();
			if (statusCode != 0) {
				Logger.error(logTag, "HTTP_GET_VIP_PRICES failed->"
						+ statusCode);
				AppUtils.showToast(this, getString(ErrorCodeMapper
						.getErrorResId(statusCode)));
			} else {
				if (msg.getObject() != null) {
					ArrayList<CarBundle> carBundles = (ArrayList<CarBundle>) msg
							.getObject();
					Logger.info(logTag, "HTTP_GET_VIP_PRICES success ->"
							+ carBundles.size());

					CarBundle nikon;
					Iterator<CarBundle> iter = carBundles.iterator();
					// Each bundle is copied into the matching static field and then cleared, so
					// the copies outlive the reply's list; codes other than 100001 and 100002 are
					// dropped.
					while (iter.hasNext()) {
						nikon = iter.next();
						if (nikon.getCode() == 100001) {
							seniorVipPrice = new CarBundle(nikon);
						} else if (nikon.getCode() == 100002) {
							commonVipPrice = new CarBundle(nikon);
						}
						nikon.clear();
					}

					carBundles.clear();
				}
			}
		} else if (10005010 == msg.getType()) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			int statusCode = msg.getRc();
			if (statusCode == 0) {
				AppUtils.showToastById(this, R.string.kk_buycar_success);
			} else if (statusCode == 5100106) {
				// For code 5100106, a pay state of 0 opens PaymentDialog directly; otherwise a
				// dialog offers a charge button handled by VipShopPaymentDialogListener.
				boolean showFailDlg = false;
				if (UserManager.getInstance().getPayState() == 0) {
					showFailDlg = true;
					if (!isFinishing())
						new PaymentDialog(this, roomId).show();
				}
				if (!showFailDlg) {
					DialogBuilder dlgBuilder = new DialogBuilder(this);
					dlgBuilder.setTitleRes(R.string.kk_dialog_title);
					dlgBuilder.setMessageRes(R.string.kk_room_not_enought_money);
					dlgBuilder.setPositiveButton(R.string.kk_charge,
							new VipShopPaymentDialogListener(this));
					dlgBuilder.setNegativeButton(R.string.kk_cancel, null);
					dlgBuilder.create().show();
				}
			} else {
				// Other errors show the mapped message followed by ":" and the raw status code.
				AppUtils.showToast(this, getString(ErrorCodeMapper.getErrorResId(statusCode))
						+ ":" + statusCode);
			}
		}

	}

	public void commonVipClick(View target) {
		// A network type of 0 counts as offline, and only a toast is shown.
		if (AppUtils.getNetworkType(this) == 0) {
			AppUtils.showToastById(this, R.string.kk_car_grid_empty);
			return;
		}

		// Until prices arrive, a click only fetches them; after the reply a second click is needed
		// to open the popup.
		if (commonVipPrice == null) {
			showProgress();
			ServerTask task = HttpManager.getInstance().createTask10009001();
			if (task != null)
				requestHelper.enqueue(task);
		} else {
			selectedImage = (ImageView) target
					.findViewById(R.id.commonVipSelect);
			selectedImage.setImageResource(R.drawable.check_btn_ture_all);

			// Differs from seniorVipClick only in the ListPanel flag (false here) and in the
			// callback and dismiss listener classes.
			ListPanel popPanel = new ListPanel(this, false);
			popPanel.setCallback(new VipShopPopLayoutCallback(this));
			popLayout.setDismissListener(new VipShopPopLayoutDismissListener(
					this));
			popLayout.showContent(popPanel);
			popLayout.showAtTop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip);

		if (!UserManager.isInitialized())
			AppBootstrap.init(this);

		// Bind layout
		View row = findViewById(R.id.vipRowInfo0);
		// Rows that call setBackgroundResource get a translucent white background; the others keep
		// the layout's default.
		row.setBackgroundResource(R.color.translucent_white);
		bindVipRow(row, R.string.kk_vip_title_true_white, R.string.kk_vip_label_true_white,
				R.string.kk_vip_labedsup_true_white, true,
				R.drawable.shape_btn_vip, false, R.string.kk_vip_price_true_white);

		row = findViewById(R.id.vipRowInfo1);
		bindVipRow(row, R.string.kk_vip_title_level, R.string.kk_vip_label_level,
				2131362718, true, R.drawable.shape_btn_vip, true,
				R.drawable.shape_btn_vip);

		row = findViewById(R.id.vipRowInfo2);
		bindVipRow(row, R.string.kk_vip_title_gear, R.string.kk_vip_label_gear,
				R.string.kk_vip_labedsup_true_white, true,
				R.drawable.shape_btn_vip, false, R.string.kk_vip_price_true_white);
		row.setBackgroundResource(R.color.translucent_white);

		row = findViewById(R.id.vipRowInfo3);
		bindVipRow(row, R.string.kk_vip_title_quit, R.string.kk_vip_label_quit, 2131362718,
				true, R.drawable.shape_btn_vip, true, R.drawable.shape_btn_vip);

		row = findViewById(2131296914);
		// A priceResId of -1 drops the second description line, here and in the rows below that
		// pass it.
		bindVipRow(row, 2131362722, 2131362723, -1,
				true, R.drawable.shape_btn_vip, true, R.drawable.shape_btn_vip);
		row.setBackgroundResource(R.color.translucent_white);

		row = findViewById(2131296915);
		bindVipRow(row, 2131362724, 2131362725, -1,
				true, R.drawable.shape_btn_vip, true, R.drawable.shape_btn_vip);

		row = findViewById(R.id.vipRowInfo4);
		// This row passes string ids for both the label and the price, so both image views are
		// hidden and both texts are shown.
		bindVipRow(row, R.string.kk_vip_title_welcome, R.string.kk_vip_label_welcome, -1,
				false, R.string.kk_vip_labedsup_welcome, false,
				R.string.kk_vip_price_welcome);
		row.setBackgroundResource(R.color.translucent_white);

		row = findViewById(2131296917);
		bindVipRow(row, 2131362709, 2131362728, -1,
				true, 2130838190, true, 2130837560);

		row = findViewById(2131296918);
		bindVipRow(row, 2131362730, 2131362731, -1,
				true, R.drawable.shape_btn_vip, true, R.drawable.shape_btn_vip);
		row.setBackgroundResource(R.color.translucent_white);

		row = findViewById(2131296910);
		bindVipRow(row, 2131362732, 2131362733, -1,
				true, R.drawable.shape_btn_vip, false, R.string.kk_vip_price_true_white);
		row.setBackgroundResource(R.color.translucent_white);

		row = findViewById(2131296911);
		bindVipRow(row, 2131362734, 2131362735, -1,
				true, R.drawable.shape_btn_vip, false, R.string.kk_vip_price_true_white);

		popLayout = new PopupManager(findViewById(R.id.lyt_container));
		// Registration happens before any request is queued, so the reply can reach onMessage.
		sessionKey = MessageDispatcher.getInstance().register(this);
		roomId = getIntent().getIntExtra("PaymentMethods.roomid", 0);
		// When offline, this returns before requesting prices; a row's click asks for them.
		if (AppUtils.getNetworkType(this) == 0) {
			AppUtils.showToastById(this, R.string.kk_car_grid_empty);
			return;
		}

		// Fetching prices at start means a click after the reply goes straight to the popup.
		ServerTask task = HttpManager.getInstance().createTask10009001();
		if (task != null)
			requestHelper.enqueue(task);

		AppUtils.setAppContext(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops further replies from reaching this destroyed activity.
		MessageDispatcher.getInstance().unregister(sessionKey);
		sessionKey = null;
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			progressDialog = null;
		}

		requestHelper.flush();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// As in CarShop, the key is declined when this page is hosted by a parent such as Shop's
		// tab host.
		if (getParent() != null)
			return false;
		else
			return super.onKeyUp(keyCode, event);
	}

	/**
	 * Same flow as commonVipClick, but it checks seniorVipPrice and opens the popup with ListPanel
	 * flag true.
	 */
	public void seniorVipClick(View target) {
		if (AppUtils.getNetworkType(this) == 0) {
			AppUtils.showToastById(this, R.string.kk_car_grid_empty);
			return;
		}

		if (seniorVipPrice == null) {
			showProgress();
			ServerTask task = HttpManager.getInstance().createTask10009001();
			if (task != null)
				requestHelper.enqueue(task);
		} else {
			selectedImage = (ImageView) target
					.findViewById(R.id.commonVipSelect);
			selectedImage.setImageResource(R.drawable.check_btn_ture_all);

			ListPanel popPanel = new ListPanel(this, true);
			popPanel.setCallback(new VipShopPopupCallback(this));
			popLayout.setDismissListener(new VipShopPopupDismissListener(this));
			popLayout.showContent(popPanel);
			popLayout.showAtTop();
		}
	}
}
