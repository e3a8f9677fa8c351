/*
 * Handles taps on the list footer. With no request outstanding it sets the adapter's hasLoadTask
 * and rebinds the list; otherwise it only logs, so repeated taps change nothing.
 */
package com.galmeto.meshow.dynamic;

import android.view.View;

import com.galmeto.meshow.util.Logger;

final class LoadMoreClickListener implements View.OnClickListener {
    LoadMoreClickListener(final DynamicListAdapter2 dynamicListAdapter2) {
        this.adapter = dynamicListAdapter2;
    }

    private final DynamicListAdapter2 adapter;

    @Override
	public final void onClick(View view) {
		Logger.info(DynamicListAdapter2.TAG, "load more click");
		if (adapter.hasLoadTask) {
			Logger.error(DynamicListAdapter2.TAG,
					"has add task to load more");
		} else {
            adapter.hasLoadTask = true;
            adapter.notifyDataSetChanged();
		}
	}
}
