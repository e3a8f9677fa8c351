/*
 * Handles a song pick in the song chooser by refusing it, asking the user to recharge, or asking
 * them to confirm a coin price. The price depends on the chooser's actorLevel and is checked
 * against the UserManager balance. The song name travels into SongRequestClickListener, which
 * sends the request only on confirm.
 */
package com.galmeto.meshow.room;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.widget.DialogBuilder;

final class ChoiceSongPayListener implements ChoiceSongSelectListener {
	final ChoiceSong song;
	ChoiceSongPayListener(final ChoiceSong song) {
		this.song = song;
	}


	/**
	 * 
	 * @param name selected song name
	 */
	@Override
	public final void onSongSelected(final String name) {
		// When roomId equals the current user's id, only a toast is shown.
		if (this.song.roomId == UserManager.getInstance().getUserId()) {
			AppUtils.showToastById(this.song, R.string.kk_songer_selectsong_never);
		} else {
			long payCoin;
			// Price tiers: levels up to 6 cost 5000, levels 7 to 11 cost 10000, and 12 and above
			// cost 15000. For example, level 12 gives 15000.
			if (this.song.actorLevel <= 6)
				payCoin = 5000;
			else if (this.song.actorLevel <= 11)
				payCoin = 10000;
			else
				payCoin = 15000;
			// Only a balance strictly below the price leads to the recharge path; an equal balance
			// reaches the confirm dialog.
			if (UserManager.getInstance().getMoney() < payCoin) {
				// The recharge dialog appears only when promptLoginIfVisitor returns false.
				if (!this.song.promptLoginIfVisitor()) {
					DialogBuilder dlg = new DialogBuilder(this.song);
					dlg.setTitle(this.song.getString(R.string.kk_dialog_hint));
					dlg.setMessage(
							this.song
									.getString(R.string.kk_coin_not_enough_tip))
							.setPositiveButton(R.string.kk_recharge,
									new PaymentMethodsClickListener(this))
							.setNegativeButton(R.string.kk_cancel,
									null);

					// The back key cannot cancel the dialog, so a button decides what happens.
					dlg.setCancelable(false);
					dlg.setOnCancelListener(new PaymentCancelListener(this));
					dlg.create().show();
				}
			} else {
				DialogBuilder dlg = new DialogBuilder(this.song);
				dlg.setTitle(this.song.getString(R.string.kk_dialog_hint));
				// The message joins the price string, the number and the confirm string, so level
				// 3 shows 5000 between them.
				dlg.setMessage(
						this.song.getString(R.string.kk_gift_price)
								+ payCoin + this.song.getString(R.string.kk_gift_confirm))
						.setPositiveButton(R.string.kk_ok,
								new SongRequestClickListener(this, name))
						.setNegativeButton(R.string.kk_cancel,
								new PaymentNoopClickListener(this));
				dlg.setCancelable(false);
				dlg.setOnCancelListener(new RoomDialogCancelListener(this));
				dlg.create().show();
			}
		}
	}
}
