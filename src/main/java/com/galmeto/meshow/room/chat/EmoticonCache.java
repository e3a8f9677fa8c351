/*
 * Process-wide store of decoded animated-emoticon frames, keyed by the emoticon text, so spans
 * created after a decode can reuse its frames.
 */
package com.galmeto.meshow.room.chat;

import com.galmeto.meshow.room.chat.emoticon.EmoticonFrame;

import java.util.HashMap;
import java.util.List;

public final class EmoticonCache {

	private static EmoticonCache instance;

	/**
	 * Static, so the map outlives any instance. A miss returns null, which EmoticonSpan takes as
	 * the cue to decode the asset.
	 */
	private static HashMap<String, List<EmoticonFrame>> frameCache = new HashMap<String, List<EmoticonFrame>>();

	public static EmoticonCache getInstance() {
		if (instance == null) {
			instance = new EmoticonCache();
		}
		return instance;
	}

	public final synchronized List<EmoticonFrame> getFrames(String key) {
		return frameCache.get(key);
	}

	/**
	 * A second put for the same key replaces the earlier list.
	 */
	public final synchronized void put(String key, List<EmoticonFrame> frames) {
		frameCache.put(key, frames);
	}
}
