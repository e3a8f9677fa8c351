/*
 * A grid of emoji whose EmoAdapter and item-click listener are built on the first show() and
 * reused afterwards. Each show() posts a message with what 1 to EmoViewHandler 200 ms later.
 * hide() only sets the view to GONE. release() clears the listener and calls the adapter's
 * destroy() before detaching it.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class RoomEmoView extends GridView {
    private final int rowCount = 2;
    private final int columnCount = 1;

    EmojiSelectListener listener;
    EmoAdapter adapter;
    private final String tag = "RoomEmoView";
    private Context context;
    
    private Handler handler;
    
    public RoomEmoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        handler = new EmoViewHandler(this);
    }
    
    public final void show() {

        if (adapter == null) {

            adapter = new EmoAdapter(this, context);
            setAdapter(adapter);
            setOnItemClickListener(new EmoItemClickListener(this));
        }
        
        Message msg = handler.obtainMessage(1);
        // The 200 ms delay comes from sendMessageDelayed; each call posts a new message, even when
        // one is already pending.
        handler.sendMessageDelayed(msg, 200);
    }

    public final void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }
    
    public final void hide() {
        setVisibility(View.GONE);
    }

    public final void release() {
        listener = null;
        handler.removeMessages(0);
        if (adapter != null) {
            adapter.destroy();
        }
        setAdapter(null);
    }
}
