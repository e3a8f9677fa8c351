/*
 * Confirm-button listener for the dialog from DynamicListAdapter.showDeleteDialog. It asks
 * HttpManager to create task 10006003 with the entry's index, removes the entry from the adapter's
 * list, refreshes the list and dismisses the dialog.
 */
package com.galmeto.meshow.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.struct.PlayerView;

final class DeleteConfirmListener implements View.OnClickListener {
    
    final DynamicListAdapter adapter;
	final PlayerView dynamic;
	final Dialog dialog;
	final Handler handler;
	
	DeleteConfirmListener(DynamicListAdapter adapter, Handler handler, PlayerView dynamic, Dialog dialog) {
    	this.adapter = adapter;
        this.handler = handler;
	    this.dynamic = dynamic;
	    this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// With a null handler the click does nothing at all, and the dialog stays open.
		if( handler != null ){
			HttpManager.getInstance().createTask10006003(dynamic.getIndex());
			adapter.dynamicList.remove(dynamic);
			adapter.notifyDataSetChanged();
			// The adapter's context is cast to Activity here, so the adapter must have been built
			// with an Activity.
			if( adapter.dynamicList.size() == 0 ){
				((Activity) adapter.context).finish();
			}
			
			dialog.dismiss();
		}
	}
}
