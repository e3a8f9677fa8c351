/*
 * Creates the delete request for the dynamic shown on the parent listener's MessageDetailedImage,
 * keyed by that dynamic's index, through the shared HttpManager. The dialog is dismissed right
 * after, without waiting for any reply.
 */
package com.galmeto.meshow.dynamic;

import android.app.Dialog;
import android.view.View;

import com.galmeto.meshow.http.HttpManager;

/**
 * 确定删除动态消息
 */
final class ConfirmDeleteListener implements View.OnClickListener{
    final MessageImageClickListener parentListener;
    final Dialog d;

    ConfirmDeleteListener(MessageImageClickListener parentListener2, Dialog d2) {
        parentListener = parentListener2;
        d = d2;
    }

    @Override
    public final void onClick(View v) {
        HttpManager.getInstance().createTask10006003(parentListener.detailedImage.userDynamic.getIndex());
        d.dismiss();
    }
}
