/*
 * EmoticonDecoder calls exactly one of these, from its own thread rather than the UI thread.
 */
package com.galmeto.meshow.room.chat.emoticon;

import java.util.List;

// Result of an EmoticonDecoder.
public interface ParseCallback {
    void onParseComplete(List<EmoticonFrame> frames);

    void onParseFailed(int resultCode);
}
