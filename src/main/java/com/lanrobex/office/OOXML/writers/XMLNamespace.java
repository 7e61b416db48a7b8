package com.lanrobex.office.OOXML.writers;

/**
 * An XML namespace: the prefix its elements and attributes are written with, and its URI.
 */
public class XMLNamespace {

	private final String prefix;
	private final String uri;

	public XMLNamespace(String prefix, String uri) {
		this.prefix = prefix;
		this.uri = uri;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getUri() {
		return uri;
	}
}
