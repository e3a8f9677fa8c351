/*
 * Callback through which ChoiceSongAdapter reports a picked song's title.
 */
package com.galmeto.meshow.room;

public abstract interface ChoiceSongSelectListener
{
    public abstract void onSongSelected(String paramString);
}
