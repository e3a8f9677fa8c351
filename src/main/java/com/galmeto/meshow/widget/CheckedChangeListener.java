/*
 * Reads and writes the layout's checkedId, where -1 means no button is checked.
 */
package com.galmeto.meshow.widget;

import android.widget.CompoundButton;

/**
 * Keeps one radio button checked across the rows: a newly checked button unchecks the previous one.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ToggleButtonGroupTableLayout layout;

	CheckedChangeListener(ToggleButtonGroupTableLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// An uncheck, including the one made below, changes nothing here. Example: with 5 checked,
		// checking 7 unchecks 5 and records 7.
		if (!isChecked) {
			return;
		}
		if (layout.checkedId != -1 && layout.checkedId != button.getId()) {
			layout.uncheck(layout.checkedId);
		}
		layout.setCheckedId(button.getId());
	}
}
