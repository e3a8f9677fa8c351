// Stands in for libVLC's MediaList: the items LibVLC.playIndex picks from.
package org.videolan.libvlc;

import java.util.ArrayList;

public class MediaList {
    private final ArrayList<Media> items = new ArrayList<Media>();

    public void clear() {
        items.clear();
    }

    public void add(Media media, boolean noVideo) {
        items.add(media);
    }

    public int size() {
        return items.size();
    }

    Media get(int index) {
        return items.get(index);
    }
}
