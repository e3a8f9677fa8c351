/*
 * Closes the owning pick dialog when the view it is attached to, the gray area outside the panel,
 * is clicked.
 */
package com.galmeto.meshow.widget.pick;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final PickDialog owner;

	DismissClickListener(PickDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.dialog.dismiss();
	}
}
