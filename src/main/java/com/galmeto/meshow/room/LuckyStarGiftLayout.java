/*
 * Keeps a hide timer through HideLayoutHandler and tracks the last robbed order id against the rob
 * button's tag. showGift sets the tag and restarts the 10 s timer, canRob compares the tag with
 * robbedId, and markRobbed stores it.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeto.meshow.R;

/**
 * The lucky-star gift banner of the room layout: who sent which gift and a rob button whose tag is
 * the gift's order id. It hides itself after 10 s or on a tap; one order id is robbed once.
 */
public class LuckyStarGiftLayout extends LinearLayout {
    private final TextView textView;
    private final Button robButton;
    private final HideLayoutHandler handler = new HideLayoutHandler(this);
    private long robbedId;

    public LuckyStarGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        robButton = new Button(context);
        robButton.setText(R.string.kk_lucky_star_rob);
        // Both the tag and robbedId start at 0, so canRob() is false until showGift sets a
        // non-zero order id.
        robButton.setTag(Long.valueOf(0L));
        addView(textView);
        addView(robButton);
        setOnClickListener(new HideLayoutClickListener(this));
        setVisibility(View.GONE);
    }

    public final void setClickListener(View.OnClickListener listener) {
        robButton.setOnClickListener(listener);
    }

    public final void showGift(int orderId, String nickName, String giftName) {
        robButton.setTag(Long.valueOf(orderId));
        textView.setText(getContext().getString(R.string.kk_lucky_star_gift, nickName, giftName));
        setVisibility(View.VISIBLE);
        // Removing the pending hide first makes each new gift get the full 10 s.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10000L);
    }

    public final boolean canRob() {
        // Compares the unboxed values; after markRobbed on order 7, showing order 7 again leaves
        // canRob() false, while order 8 makes it true.
        return (Long) robButton.getTag() != robbedId;
    }

    public final void markRobbed() {
        robbedId = (Long) robButton.getTag();
    }

    public final void pause() {
        handler.removeMessages(1);
        // Hides at once and drops the pending timed hide.
        setVisibility(View.GONE);
    }

    public final void release() {
        // Only cancels the pending hide; the layout keeps its current visibility.
        handler.removeMessages(1);
    }
}
