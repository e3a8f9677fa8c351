/*
 * Opens RewardTop20Activity for the current post, passing userDynamic as a Serializable extra
 * under the key "userDynamic", so that type must implement Serializable.
 */
package com.galmeto.meshow.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RewardClickListener implements View.OnClickListener {
    RewardClickListener(final MessageDetailedImage messageDetailedImage) {
        this.activity = messageDetailedImage;
    }

    private final MessageDetailedImage activity;

    @Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				RewardTop20Activity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("userDynamic",
            activity.userDynamic);
		intent.putExtras(mBundle);
		activity.startActivity(intent);
	}
}
