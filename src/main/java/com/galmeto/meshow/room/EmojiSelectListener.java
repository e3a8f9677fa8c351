/*
 * Callback that receives the asset file name of an emoji picked in the emoji view.
 */
package com.galmeto.meshow.room;

public interface EmojiSelectListener {
	public abstract void onEmojiSelected(String emojiName);
}
