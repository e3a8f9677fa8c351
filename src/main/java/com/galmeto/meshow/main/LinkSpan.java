/*
 * Clickable tail of the UserCars empty message. A tap asks the adapter, when one exists, to use a
 * prop for the activity's userId through useProp.
 */
package com.galmeto.meshow.main;

import android.text.style.ClickableSpan;
import android.view.View;

import com.galmeto.meshow.util.Logger;

final class LinkSpan extends ClickableSpan {
    final CarsHandler handler;

    LinkSpan(CarsHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View widget) {
        Logger.info(handler.activity.tag, "txt onClick");
        if (handler.activity.adapter != null) {
            handler.activity.adapter.useProp(handler.activity.userId);
        }
    }
}
