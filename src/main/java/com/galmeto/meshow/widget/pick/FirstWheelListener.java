/*
 * Links the two wheels: picking a main item loads that item's row of sub items into the sub wheel
 * and records the main choice on the dialog.
 */
package com.galmeto.meshow.widget.pick;

final class FirstWheelListener implements WheelChangeListener {
	final PickDialog owner;

	FirstWheelListener(PickDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(int selectedIndex) {
		// Without a sub wheel nothing is recorded, not even the main index.
		if (owner.subWheel != null) {
			owner.subWheel.setAdapter(new ArrayWheelAdapter(owner.subItems[selectedIndex], (byte) 0));
			owner.subWheel.resetPosition();
			owner.mainIndex = selectedIndex;
			owner.selectedMain = owner.mainItems[selectedIndex];
		}
	}
}
