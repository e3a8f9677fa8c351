package com.galmeto.meshow.struct;

/**
 * Only getters exist. No code here assigns key or value.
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
	
}
