/*
 * Preference-change callback that only logs the changed key under its owning UserManager's tag,
 * which it reads directly from the owner.
 */
package com.galmeto.meshow;

import android.content.SharedPreferences;

import com.galmeto.meshow.util.Logger;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final UserManager owner;
	
	PrefsChangeListener(UserManager owner_) {
		owner = owner_;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Logger.verbose(owner.tag, "onSharedPreferenceChanged==>" + key);
	}

}
