/*
 * Describes what PopupManager needs to show a popup: its view, offsets, width, background and
 * animation style, plus cleanup on dismissal.
 */
package com.galmeto.meshow.room.poplayout;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface PopupContent
{

    public abstract View getView();

    public abstract int getOffsetX();

    public abstract int getOffsetY();

    public abstract int getWidth();

    public abstract Drawable getBackground();

    public abstract int getAnimStyle();

    public abstract void release();
}
