package com.galmeto.meshow.struct;

/**
 * A payment option of the task list: key is its icon's URL, value its label.
 */
public final class KeyValue {

	private String key;
	private String value;

	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setValue(String value) {
		this.value = value;
	}
	
}
