/*
 * Finishes the RewardTop20Activity passed in at construction when the view is clicked, closing
 * that screen.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

/**
 * 点击关闭界面
 */
final class CloseClickListener implements View.OnClickListener{
    final RewardTop20Activity activity;

    CloseClickListener(RewardTop20Activity rewardTop20Activity) {
        activity = rewardTop20Activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
