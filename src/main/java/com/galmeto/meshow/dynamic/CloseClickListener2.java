package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.util.AppUtils;

final class CloseClickListener2 implements View.OnClickListener {
    CloseClickListener2(final MessageDetailedImage messageDetailedImage) {
        this.activity = messageDetailedImage;
    }

    private final MessageDetailedImage activity;

    @Override
    public final void onClick(View v) {
        AppUtils.noOp();
        // The voice player may be null; when present it is stopped before the activity finishes.
        if (null != activity.voicePlayer) {
            activity.voicePlayer.stop();
        }
        activity.finish();
    }
}
