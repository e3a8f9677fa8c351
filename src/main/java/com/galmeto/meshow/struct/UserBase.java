/*
 * Abstract base for a user account, holding uid, name, session key, extra info and a type that
 * starts at 1. Subclasses implement getKind and can read the protected fields directly, while
 * sessionKey is reached only through its accessors. toString prints uid, name and session key.
 */
package com.galmeto.meshow.struct;

import java.io.Serializable;

public abstract class UserBase implements Serializable {
	protected int type = 1;
	
	protected String uid;
	protected String name;
	private String sessionKey;
	protected String extraInfo;

	public abstract int getKind();

	public final void setType(int value) {
		this.type = value;
	}

	public final void setUid(String value) {
		this.uid = value;
	}

	public final String getUid() {
		return this.uid;
	}

	public final void setName(String value) {
		this.name = value;
	}

	public final String getName() {
		return this.name;
	}

	public final void setSessionKey(String value) {
		this.sessionKey = value;
	}

	public final int getType() {
		return this.type;
	}

	public final String getExtraInfo() {
		return this.extraInfo;
	}

	public final String getSessionKey() {
		return this.sessionKey;
	}

	public String toString() {
		return "uid = " + uid + ",name=" + name + ",sessionKey=" + sessionKey;
	}
}
