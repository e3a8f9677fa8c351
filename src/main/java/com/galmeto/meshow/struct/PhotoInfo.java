/*
 * Holds one photo's id, full-size URL and thumbnail URL, and is Serializable so it can sit inside
 * a serialized UserProfile. The copy constructor takes the three fields from another instance;
 * given null, it yields an empty photo with id 0 and null URLs.
 */
package com.galmeto.meshow.struct;

import java.io.Serializable;

public final class PhotoInfo implements Serializable {
	private String thumbUrl;
	private String photoUrl;
	private int photoId;

	public PhotoInfo() {
	}

	public PhotoInfo(PhotoInfo copy) {
		if (copy != null) {
			this.thumbUrl = copy.thumbUrl;
			this.photoUrl = copy.photoUrl;
			this.photoId = copy.photoId;
		}
	}

	/**
	 * 获取缩略图地址
	 */
	public final String getThumbUrl() {
		return this.thumbUrl;
	}

	public final void setPhotoId(int value) {
		this.photoId = value;
	}

	public final void setThumbUrl(String value) {
		this.thumbUrl = value;
	}

	/**
	 * 获取照片地址
	 */
	public final String getPhotoUrl() {
		return this.photoUrl;
	}

	public final void setPhotoUrl(String value) {
		this.photoUrl = value;
	}

	/**
	 * 获取照片ID
	 */
	public final int getPhotoId() {
		return this.photoId;
	}

	public final String toString() {
		return "[thumbUrl=" + thumbUrl + ",photoUrl=" + photoUrl + ",photoId=" + photoId + "]";
	}
}
