/*
 * Applies server results to MessageDetailedImage on the thread whose Looper this handler's
 * no-argument constructor bound to, switching on msg.what. Case 3 replaces or extends the comment
 * list, 4 applies the top list, 5 refreshes the counters and detail view, and 2 asks for the
 * comment list again from offset 0. Cases 5 and 2 also call notifyDynamicChanged.
 */
package com.galmeto.meshow.dynamic;

import android.os.Handler;
import android.os.Message;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.LotteryInfo;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;

import java.util.List;

final class MessageHandler extends Handler {
    MessageHandler(final MessageDetailedImage messageDetailedImage) {
        super();
        this.activity = messageDetailedImage;
    }

    private final MessageDetailedImage activity;

    @Override
    @SuppressWarnings("unchecked")
    public final void dispatchMessage(Message msg) {

        switch (msg.what) {
            case 3:{ // comment list loaded
                List<LotteryInfo> dynamicList = (List<LotteryInfo>) msg.obj;
                if (activity.adapter != null) {
                    // An arg2 of 0 replaces the list instead of appending to it. arg1 is the
                    // total, and it is applied before addDynamicList because that call uses
                    // maxItem to decide whether to count a footer.
                    if (0 == msg.arg2) {
                        activity.adapter.clearList();
                    }
                    activity.maxItem = msg.arg1;
                    activity.adapter.setMaxItem(msg.arg1);
                    activity.adapter.addDynamicList(dynamicList);
                }
                break;
            }
            case 4: // top list loaded
                // setTopList receives activity.topList after onTopListLoaded has run.
                activity.onTopListLoaded();

                activity.adapter.setTopList(activity.topList);
                break;
            case 5: // counters refreshed
                // arg1 is the total count shown with thousands formatting; arg2 is the new maxItem
                // for the adapter's title and footer.
                activity.totalCount = msg.arg1;
                activity.maxItem = msg.arg2;
                activity.detailViews.countView.setText(AppUtils.formatThousands(activity.totalCount));
                if (activity.adapter != null) {
                    activity.adapter.setMaxItem(msg.arg2);
                    activity.adapter.refresh();
                }
                activity.refreshDetail();
                UserManager.getInstance().notifyDynamicChanged();
                break;

            case 2: // reload the comment list from the start
                // Offset 0 requests the first page again, through the activity's own task buffer.
                ServerTask task = HttpManager
                        .getInstance().createTask10006007(
                            activity.userDynamic.getIndex(), 0);
                if (null != task) {
                    activity.taskBuffer
                            .enqueue(task);
                }
                UserManager.getInstance().notifyDynamicChanged();
                break;
        }

    }
}
