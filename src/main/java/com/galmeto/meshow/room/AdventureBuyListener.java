/*
 * Handles a song pick in the adventure activity by refusing it, asking the user to recharge, or
 * asking them to confirm a coin payment. The price comes from the activity's actorLevel and the
 * balance from UserManager. The chosen name is passed to SendTextListener, which acts only if the
 * user confirms.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.widget.DialogBuilder;

final class AdventureBuyListener implements SongSelectListener {
	final AdventureActivity activity;
	AdventureBuyListener(final AdventureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSongSelected(final String name) {
		int dlgId;
		// When roomId equals the current user's id, the user sees only a toast and no dialog is
		// built.
		if (this.activity.roomId == UserManager.getInstance().getUserId()) {
			AppUtils.showToastById(this.activity, 2131362632);
		} else {

			long payCoin;
			// Price tiers: levels up to 6 cost 10000, levels 7 to 11 cost 15000, and 12 and above
			// cost 20000. For example, level 9 gives 15000.
			if (this.activity.actorLevel <= 6)
				payCoin = 10000;
			else if (this.activity.actorLevel <= 11)
				payCoin = 15000;
			else
				payCoin = 20000;
			// Only a balance strictly below the price takes the recharge path, so a balance
			// exactly equal to payCoin reaches the confirm dialog.
			if (UserManager.getInstance().getMoney() < payCoin) {
				dlgId = R.string.kk_coin_not_enough_tip;

				// The recharge dialog is built only when promptLoginIfVisitor returns false.
				if (!this.activity.promptLoginIfVisitor()) {
					DialogBuilder dlg = new DialogBuilder(this.activity);
					dlg.setTitle(this.activity.getString(R.string.kk_dialog_hint));
					dlg.setMessage(
							this.activity.getString(dlgId)).setPositiveButton(R.string.kk_recharge,
							new PaymentClickListener(this))
							.setNegativeButton(R.string.kk_cancel, null);

					// With cancel turned off, the back key cannot close the dialog, so the user
					// has to pick a button.
					dlg.setCancelable(false);
					dlg.setOnCancelListener(new DialogCancelListener(this));
					dlg.create().show();
				}
			} else {
				DialogBuilder dlg = new DialogBuilder(this.activity);
				dlg.setTitle(this.activity.getString(R.string.kk_dialog_hint));
				// The message is built from a resource string, then the price, then the confirm
				// string, so level 9 shows 15000 in the middle.
				dlg.setMessage(
						this.activity.getString(2131362634)
								+ payCoin + this.activity.getString(R.string.kk_gift_confirm))
						.setPositiveButton(R.string.kk_ok,
								new SendTextListener(this, name)).setNegativeButton(
								R.string.kk_cancel,
								new EmptyDialogClickListener(this));
				dlg.setCancelable(false);
				dlg.setOnCancelListener(new EmptyCancelListener(this));
				dlg.create().show();
			}
		}
	}
}
