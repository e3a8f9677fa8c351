/*
 * Carries one gift request (type, count, source URL) from GiftPlayer.playGift through the download
 * or unzip step to playback. errorCode holds a string resource id when fetching fails.
 */
package com.galmeto.meshow.room;

final class PlayTask {
	int type;
	
	int count;
	
	String zipUrl;
	
	int errorCode;
	
	final GiftPlayer owner;

	PlayTask(GiftPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null || !(o instanceof PlayTask)) {
			return false;
		}
		PlayTask task = (PlayTask) o;
		
		// Equal only when type and count match and both zipUrls are equal; a null zipUrl on the
		// other task never matches.
		boolean iEquals = task.type == type && task.count == count;
		
		if (iEquals) {
			if (task.zipUrl != null && task.zipUrl.equals(zipUrl)) {
				return iEquals;
			}
		}
		return false;
	}

	@Override
	public final String toString() {
		return "[PlayTask:type = " + type + ", count = " + count + ", zipUrl = " + zipUrl + "]";
	}
}
