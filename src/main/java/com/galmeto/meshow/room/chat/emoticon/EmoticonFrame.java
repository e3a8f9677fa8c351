/*
 * A plain mutable holder; EmoticonDecoder fills both fields, always with a delay of 100.
 */
package com.galmeto.meshow.room.chat.emoticon;

import android.graphics.Bitmap;

// One frame of an animated emoticon and how long it shows, in ms.
public final class EmoticonFrame {
    public Bitmap bitmap;
    public int delay;
}
