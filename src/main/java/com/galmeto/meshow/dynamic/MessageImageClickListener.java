/*
 * Handles taps on the items of MessageDetailedImage's more menu. A delete tap is ignored until
 * newsDetail is loaded. Then, if the dynamic's room id equals the logged-in user's id, a
 * confirmation dialog wired to ConfirmDeleteListener and CancelDialogListener opens; otherwise a
 * ReportDialog for that room id and dynamic index opens. Every path that does not return early
 * closes the more menu.
 */
package com.galmeto.meshow.dynamic;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;

/**
 * 消息点击监听类
 */
final class MessageImageClickListener implements View.OnClickListener {
    final MessageDetailedImage detailedImage;

    MessageImageClickListener(MessageDetailedImage messageDetailedImage) {
        detailedImage = messageDetailedImage;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            if (detailedImage.newsDetail == null) {
                return;
            }
            // The user's own dynamic can be deleted, and anyone else's is reported instead.
            if (detailedImage.userDynamic.getRoomId() == UserManager.getInstance().getUserId()) {
                Dialog dialog = new Dialog(detailedImage, R.style.Theme_Dialog_Transparent);
                // Taps outside do not close the dialog, and setCancelable(true) below still lets
                // the back key cancel it.
                dialog.setCanceledOnTouchOutside(false);
                View view = LayoutInflater.from(detailedImage).inflate(R.layout.create_dialog, null);
                TextView tips = (TextView) view.findViewById(R.id.any_tips);
                Button confirm = (Button) view.findViewById(R.id.confirm);
                Button cancel = (Button) view.findViewById(R.id.cancel);
                tips.setText(R.string.kk_charts_reward_delete);
                tips.setGravity(Gravity.CENTER_HORIZONTAL);
                confirm.setText(R.string.kk_confirm);
                confirm.setOnClickListener(new ConfirmDeleteListener(this, dialog));
                cancel.setOnClickListener(new CancelDialogListener(this, dialog));
                dialog.setCancelable(true);
                dialog.setContentView(view);
                dialog.show();
            } else {
                new com.galmeto.meshow.widget.ReportDialog(detailedImage, detailedImage.userDynamic.getRoomId(), detailedImage.userDynamic.getIndex()).show();
            }
        } else {
            // A tap on the more button also waits for newsDetail; any other id falls through to
            // closing the menu.
            if (v.getId() == R.id.iv_more && detailedImage.newsDetail == null) {
                return;
            }
        }
        detailedImage.moreMenu.dismiss();
    }
}
