/*
 * Handler that toggles WeeklyGiftStartView from messages: what 1 shows the view and sets a fixed
 * image resource, what 2 hides it with GONE, and any other code is ignored. It uses the
 * no-argument Handler constructor, so it runs on the looper of the thread that created it.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WeeklyGiftHandler extends Handler
{
    final WeeklyGiftStartView view;

    WeeklyGiftHandler(WeeklyGiftStartView paramWeeklyGiftStartView)
    {
        this.view = paramWeeklyGiftStartView;
    }

    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
            case 1:
                this.view.setVisibility(View.VISIBLE);
                this.view.setImageResource(2130838140);

                break;
            case 2:
                this.view.setVisibility(View.GONE);
                break;
        }
    }
}
