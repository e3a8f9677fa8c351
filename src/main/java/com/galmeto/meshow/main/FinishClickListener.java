/*
 * Closes the UserCars screen when the attached view is clicked.
 */
package com.galmeto.meshow.main;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final UserCars activity;

    FinishClickListener(UserCars cars) {
        activity = cars;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
