/*
 * Plain holder for a page entry's title, subtitle and link, each with a getter and a setter, plus
 * a time value set through setTime.
 */
package com.galmeto.meshow.struct;

public final class PageInfo {

	private long time;

	private String title;

	private String subtitle;

	private String url;

	public final String getTitle() {
		return title;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
	
}
