/*
 * Sends a comment or a reply on the dynamic shown in MessageDetailedImage; visitors and users
 * without a token are sent to login instead. The send button's label picks the mode: the comment
 * label posts the comment box text, and any other label posts the reply box's hint followed by its
 * text. Blank input shows a toast and sends nothing; otherwise the progress indicator shows and a
 * createTask10006005 task is queued on the screen's task buffer.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;

/**
 * 评论监听类
 */
final class SendCommentListener implements View.OnClickListener{
    final MessageDetailedImage detailedImage;

    SendCommentListener(MessageDetailedImage messageDetailedImage) {
        detailedImage = messageDetailedImage;
    }

    @Override
    public final void onClick(View v) {
        ServerTask task = null;
        if (!UserManager.getInstance().isVisitor() && UserManager.getInstance().getToken() != null) {
            if (detailedImage.emojiPanel.isShown()) {
                detailedImage.emojiPanel.hide();
            }

            // The label is compared case-insensitively with the localized comment text, so the
            // label that InputResetTouchListener restores also serves as the mode flag.
            if (detailedImage.sendButton.getText().toString().equalsIgnoreCase(detailedImage.getString(R.string.kk_send_dynamic_comment))) {
                // trim makes a box holding only whitespace count as empty.
                if(detailedImage.commentEdit.getText().toString().trim().equals("")) {
                    AppUtils.showToastById(detailedImage, R.string.kk_send_dynamic_no_msg);
                    return;
                }
                detailedImage.sendProgress.setVisibility(View.VISIBLE);
                task = HttpManager.getInstance().createTask10006005(UserManager.getInstance().getUserId(), detailedImage.adapter.getSelectedIndex(), UserManager.getInstance().getToken(), detailedImage.userDynamic.getIndex(),detailedImage.commentEdit.getText().toString());

            } else {
                if(detailedImage.replyEdit.getText().toString().trim().equals("")){
                    AppUtils.showToastById(detailedImage, R.string.kk_send_dynamic_no_msg);
                    return;
                }
                detailedImage.sendProgress.setVisibility(View.VISIBLE);
                // For example, hint "@x " and text "hi" send "@x hi".
                task = HttpManager.getInstance().createTask10006005(UserManager.getInstance().getUserId(),detailedImage.adapter.getSelectedIndex(),UserManager.getInstance().getToken(),
                        detailedImage.userDynamic.getIndex(),detailedImage.replyEdit.getHint().toString() + detailedImage.replyEdit.getText().toString());
            }

            if (task != null)
                detailedImage.taskBuffer.enqueue(task);
        } else {
            MessageDetailedImage.openLogin(detailedImage);
        }
    }
}
