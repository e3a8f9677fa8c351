package com.galmeto.meshow.widget.pick;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;

final class SecondWheelListener implements WheelChangeListener {
	final PickDialog owner;

	SecondWheelListener(PickDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(int selectedIndex) {
		owner.subIndex = selectedIndex;
		owner.selectedSub = owner.subItems[owner.mainWheel.getCurrentItem()][selectedIndex];
		if (owner.mode == 1) {
			try {
				String yuan = owner.context.getResources().getString(R.string.kk_pay_yuan);
				// The price is the unit price times the amount at the sub index. For example, unit
				// price 10 and amount "3" give 30. A parse or index failure is only printed.
				owner.priceText.setText(owner.context.getResources().getString(R.string.kk_guard_dialog_need_pay) + UserManager.getInstance().getUnitPrice() * Long.parseLong(AppUtils.formatNumber(Long.parseLong(owner.amounts[owner.subIndex]))) + yuan);
				owner.balanceText.setText(owner.context.getResources().getString(R.string.kk_guard_dialog_balance) + AppUtils.formatNumber(UserManager.getInstance().getMoney()) + yuan);
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}
}
