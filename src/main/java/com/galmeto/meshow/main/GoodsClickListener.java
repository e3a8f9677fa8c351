/*
 * Handles taps on goods icons in GoodsAdapter by asking the server to switch an item into use.
 */
package com.galmeto.meshow.main;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.RoomStats;
import com.galmeto.meshow.struct.ServerTask;

final class GoodsClickListener implements View.OnClickListener {
    final GoodsAdapter owner;

    GoodsClickListener(GoodsAdapter adapter) {
        owner = adapter;
    }
    @Override
    public final void onClick(View v) {


        // Only the owner of the shown goods may switch them; for anyone else a tap does nothing.
        if (owner.ownerId == UserManager.getInstance().getUserId()) {
            RoomStats item = (RoomStats)v.getTag();

            // The item must not be expired (getRoomId 0) and must not already be in use (sex 2).
            // Rank-keyed items take precedence over fans-keyed ones.
            if (item.getRoomId() != 0 && item.getSex() == 2) {
                if (item.getRank() > 0) {
                    // GoodsAdapter's update methods dismiss this dialog once a result is applied.
                    owner.progressDialog.setMessage(owner.context.getString(R.string.kk_state_changing));
                    owner.progressDialog.show();

                    ServerTask task = HttpManager.getInstance().createTask10005033(item.getRank());
                    if (task != null) {
                        owner.requestManager.enqueue(task);
                    }

                }  else if (item.getFans() > 0) {
                    owner.progressDialog.setMessage(owner.context.getString(R.string.kk_prop_state_changing));
                    owner.progressDialog.show();

                    ServerTask task = HttpManager.getInstance().createTask10005046(item);
                    if (task != null) {
                        owner.requestManager.enqueue(task);
                    }
                }
            }
            
        }
        
    }

}
