package com.galmeto.meshow.room.chat;

import java.util.Comparator;

/**
 * Orders messages by ascending time. Equal times return 0, and a null on either side returns 0.
 */
public final class ChatItemComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        ChatMessage lfs = (ChatMessage) lhs;
        ChatMessage rft = (ChatMessage) rhs;
        return (lfs == null || rft == null) ? 0 : (rft.getTime() > lfs.getTime() ? -1 : (rft.getTime() < lfs.getTime() ? 1 : 0));
    }
}
