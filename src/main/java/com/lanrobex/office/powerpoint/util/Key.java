package com.lanrobex.office.powerpoint.util;

import java.io.Serializable;

/**
 * An identifier handed out by a KeyFactory.KeyGenerator: a number within a scope, written with the
 * generator's prefix (e.g. "rId" and 5 give "rId5").
 */
public class Key implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String prefix;
	private final long value;
	private final transient KeyFactory.Scope scope;

	public Key(String prefix, long value, KeyFactory.Scope scope) {
		this.prefix = prefix;
		this.value = value;
		this.scope = scope;
	}

	/**
	 * The number of a key's text: the prefix, where the text starts with it, is dropped, e.g.
	 * ("rId", "rId12") gives 12.
	 */
	public static long getValue(String prefix, String value) {
		String digits = value.trim();
		if (prefix != null && digits.startsWith(prefix)) {
			digits = digits.substring(prefix.length());
		}
		return Long.parseLong(digits.trim());
	}

	public long getValue() {
		return value;
	}

	public String getPrefix() {
		return prefix;
	}

	@Override
	public int hashCode() {
		return (int) (value ^ (value >>> 32)) * 31 + (prefix == null ? 0 : prefix.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Key)) {
			return false;
		}
		Key other = (Key) obj;
		return value == other.value
				&& (prefix == null ? other.prefix == null : prefix.equals(other.prefix));
	}

	@Override
	public String toString() {
		return (prefix == null ? "" : prefix) + value;
	}
}
