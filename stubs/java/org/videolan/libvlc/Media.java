// Stands in for libVLC's Media: the location (MRL) of one item to play.
package org.videolan.libvlc;

public class Media {
    final String mrl;

    public Media(LibVLC libVLC, String mrl) {
        this.mrl = mrl;
    }
}
